/*
 * Names the three time states an event can be in.
 */
package arcade

enum class EventStatus {
    ACTIVE, UPCOMING, PAST,
}
