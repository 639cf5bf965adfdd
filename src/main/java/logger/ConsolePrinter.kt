package logger

/** The Printer the console logger writes through (LoggerProvider): each message on the console. */
class ConsolePrinter : Printer {
    override fun println(message: String) = kotlin.io.println(message)
}
