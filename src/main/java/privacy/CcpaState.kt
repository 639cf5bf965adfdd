package privacy

/** The stored CCPA (US privacy) choice. */
interface CcpaState {
    fun getCcpaData(): CcpaData

    fun reset()
}
