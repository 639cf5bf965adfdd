/*
 * Names the token type; Bearer is its only constant.
 */
package app.auth.models

enum class TokenType {
  Bearer;

}
