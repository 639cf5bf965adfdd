/*
 * Maps each of the three alignment values to the matching Android Gravity constant for layout
 * parameters.
 */
package app.consent3

import android.view.Gravity

enum class Alignment {
    START, CENTER, END;

    companion object {
        fun toGravity(alignment: Alignment): Int {
            return when (alignment) {
                START -> Gravity.START
                CENTER -> Gravity.CENTER
                END -> Gravity.END
            }
        }
    }
}
