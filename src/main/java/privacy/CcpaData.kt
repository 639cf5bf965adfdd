package privacy

/** The user's CCPA choice: true when opted out of the sale of data, null when never asked. */
data class CcpaData(val optedOut: Boolean?)
