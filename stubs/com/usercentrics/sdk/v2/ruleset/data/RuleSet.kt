// Stand-in for the Usercentrics consent SDK's rule set model (not served), decoded from JSON by the app.
package com.usercentrics.sdk.v2.ruleset.data

import kotlinx.serialization.Serializable

@Serializable
class RuleSet
