/*
 * Lists four user actions: accept all, deny all, more, and save.
 */
package app.consent3

enum class UserAction { ACCEPT_ALL, DENY_ALL, MORE, SAVE }
