/*
 * Returns a no-argument lambda that does nothing when invoked.
 */
package app.subscription

fun WalletDefaultAction() = {}
