// Stand-in for the Usercentrics consent SDK's mediation result payload (not served).
package com.usercentrics.sdk.mediation.data

class MediationResultPayload
