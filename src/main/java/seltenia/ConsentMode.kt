/*
 * Pairs each consent mode with a lowercase text form that is visible only inside its module.
 */
package seltenia

enum class ConsentMode(internal val text: String) {
    EXPLICIT("explicit"),
    IMPLICIT("implicit"),
    ;

    companion object
}
