package consent2

/**
 * Log texts shared by the US privacy frameworks: "##us_framework##" stands for the framework's
 * name, CCPA unless another one is given.
 */
object FrameworkMessage {
    fun format(message: String, frameworkName: String?): String =
        message.replace("##us_framework##", frameworkName ?: "CCPA")
}
