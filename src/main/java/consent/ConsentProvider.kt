package consent

/** The consent clients the remote config's cookie section can name ("client"). */
enum class ConsentProvider {
    Usercentrics
}
