/*
 * Lists the kinds of update URL, each paired with its string value.
 */
package app.update

enum class UrlType(val type: String) {
    BINARY_DOWNLOAD("binaryDownload"),
    LINK("link"),
    APP_STORE("appStore")
}
