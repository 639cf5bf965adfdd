/*
 * Chooses the spinner's rotation: LEFT counterclockwise, RIGHT clockwise.
 */
package progress

enum class Direction {
    LEFT,
    RIGHT
}
