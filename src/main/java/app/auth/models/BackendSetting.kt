package app.auth.models

/**
 * The one setting that points the backend hosts at another machine: the system property
 * `program.backend` (a base such as `http://127.0.0.1:8080`) replaces the scheme and host of each
 * given URL, keeping its path. Without it the given hosts stay.
 */
fun backendUrl(url: String): String =
    System.getProperty("program.backend")?.let { url.replaceFirst(Regex("^https?://[^/]+"), it) } ?: url
