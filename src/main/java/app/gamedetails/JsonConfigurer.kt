package app.gamedetails

import z00.c_2

/**
 * A builder lambda that sets only c and leaves other settings untouched.
 */
object JsonConfigurer : (c_2) -> Unit {
    override fun invoke(builder: c_2) {
        builder.c = true
    }

}
