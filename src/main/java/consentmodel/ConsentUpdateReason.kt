package consentmodel

/** Why the stored consents are being written again. */
enum class ConsentUpdateReason {
    TCF_STRING_CHANGE
}
