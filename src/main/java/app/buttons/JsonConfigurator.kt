package app.buttons

import z00.c_2

/**
 * This is a stateless singleton, so one instance can be applied to any number of builders.
 */
object JsonConfigurator : (c_2) -> Unit {
    override fun invoke(builder: c_2) {
        builder.c = true
    }

}
