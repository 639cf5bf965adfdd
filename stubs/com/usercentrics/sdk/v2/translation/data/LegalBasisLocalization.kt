// Stand-in for the Usercentrics consent SDK's legal-basis texts (not served).
package com.usercentrics.sdk.v2.translation.data

class LegalBasisLocalization
