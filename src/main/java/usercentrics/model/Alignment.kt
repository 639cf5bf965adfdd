/*
 * Defines three alignment constants, LEFT, CENTER and RIGHT, with no other behaviour.
 */
package usercentrics.model

enum class Alignment {
    LEFT,

    CENTER,

    RIGHT;
}
