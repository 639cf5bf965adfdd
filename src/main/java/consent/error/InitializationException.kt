/*
 * Wraps a failed online initialization error in one SdkException with no cause. Its message maps
 * the wrapped error to a user-facing reason. The companion extension toReason matches the wrapped
 * exception's exact message text. Two known fetch failures become a network reason, and two lookup
 * failures become a configuration reason. Any other text, including a slightly reworded one, falls
 * through to a generic reason.
 */
package consent.error

class InitializationException(initializeOnlineError: SdkException) : SdkException("Usercentrics initialization failed: ${initializeOnlineError.toReason()}", null) {

    companion object {
        fun SdkException.toReason(): String = when (message) {
            "Unable to find available languages, please make sure your settingsID and version are correct." -> "Unable to initialise due to wrong configuration, please make sure your settingsID/ruleSetID is correct."
            "Something went wrong while fetching the Rule Set." -> "Unable to initialise due to poor or no network connection."
            "Something went wrong while fetching the available languages." -> "Unable to initialise due to poor or no network connection."
            "Unable to find the Rule Set, please make sure your ruleSetID is correct." -> "Unable to initialise due to wrong configuration, please make sure your settingsID/ruleSetID is correct."
            else -> "Something went wrong during the initialisation."
        }
    }

}
