/*
 * Navigation options block that sets launchSingleTop and pops the back stack to "recentSearch",
 * the route SearchNavGraphBuilder registers. The default popUpTo is not inclusive, so that
 * destination stays.
 */
package app.search

import androidx.navigation.NavOptionsBuilder
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Intrinsics

@Suppress("ParameterWrapping", "MaxLineLength")
object NavigateToRecentSearch : Lambda<Any?>(1),
    Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any {
        val navigate = o as NavOptionsBuilder
        Intrinsics.checkNotNullParameter(navigate, "\$this\$navigate")
        navigate.launchSingleTop = true
        navigate.popUpTo("recentSearch")

        return Unit
    }
}
