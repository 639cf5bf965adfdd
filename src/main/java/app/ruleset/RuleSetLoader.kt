/*
 * Contract for loading a rule set by id together with a location.
 */
package app.ruleset

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import com.usercentrics.sdk.v2.ruleset.data.RuleSet

interface RuleSetLoader {
    fun loadRuleSet(id: String): Pair<RuleSet, UsercentricsLocation>
}
