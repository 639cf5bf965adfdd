/*
 * Lists three consent outcomes: accepted, rejected and a default.
 */
package analytics.adjust

enum class ConsentChoice {
    ACCEPTED,
    REJECTED,
    DEFAULT,
}
