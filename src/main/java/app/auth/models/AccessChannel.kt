/*
 * Names the two channels, web and API, that an option is reached through.
 */
package app.auth.models

enum class AccessChannel {

  WEB, API
}
