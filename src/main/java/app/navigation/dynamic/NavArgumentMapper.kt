/*
 * Converts a NavArgumentSpec into a NamedNavArgument using the navArgument builder.
 */
package app.navigation.dynamic

import android.content.Context
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation.spec.NavArgumentSpec

class NavArgumentMapper(context: Context) {
    fun createNavArgument(argument: NavArgumentSpec): NamedNavArgument {
        // The argument's type, nullability and default value are applied to the builder.
        return navArgument(argument.argName) {
            type = NavType.fromArgType(argument.argType, null)
            nullable = argument.isArgNullable
            // A null default leaves the argument without one. Otherwise the resolved NavType
            // parses the text, so a default of "5" on an integer type becomes 5.
            argument.argDefaultValue?.let { defaultValue = type.parseValue(it) }
        }
    }
}
