/*
 * Wraps the numeric email id of a newsletter entry as a value.
 */
package app.newsletter

data class NewsLetter(val emailId: Long)
