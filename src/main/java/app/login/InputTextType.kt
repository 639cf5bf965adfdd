/*
 * Lists the kinds of text a login input can hold.
 */
package app.login

enum class InputTextType {
    TEXT, PASSWORD, EMAIL, PHONE
}
