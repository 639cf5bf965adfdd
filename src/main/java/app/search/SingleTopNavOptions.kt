/*
 * Navigation options block that only sets launchSingleTop, so a destination already on top is
 * reused instead of stacked again.
 */
package app.search

import androidx.navigation.NavOptionsBuilder
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Intrinsics

@Suppress("ParameterWrapping", "MaxLineLength")
object SingleTopNavOptions : Lambda<Any?>(1),
    Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any {
        val navigate = o as NavOptionsBuilder
        Intrinsics.checkNotNullParameter(navigate, "\$this\$navigate")
        navigate.launchSingleTop = true

        return Unit
    }
}
