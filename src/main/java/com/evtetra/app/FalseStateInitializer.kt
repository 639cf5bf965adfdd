package com.evtetra.app

import androidx.compose.ui.platform.j2_2

/**
 * Stateless singleton used as an initializer; every call passes false, so the starting value is
 * never true.
 */
internal object FalseStateInitializer : Function0<Any?> {
    override fun invoke(): Any? {
        return j2_2.H(false)
    }
}
