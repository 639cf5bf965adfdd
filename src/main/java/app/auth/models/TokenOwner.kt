/*
 * Names the token owner; the empty companion permits companion extensions.
 */
package app.auth.models

enum class TokenOwner {
  Client,
  User;

  companion object
}
