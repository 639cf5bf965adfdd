/*
 * Fixed error texts for TCF failures, read through getMessage.
 */
package tcf

enum class ErrorMessage(private val message: String) {
    INIT_TCF_ERROR("Usercentrics: Unable to init TCF"),
    RESET_GVL_FAILURE("Usercentrics: Unable to reset Global Vendor List");

    fun getMessage(): String = message
}
