package app.navigation.dynamic

import android.content.Context
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.navigation.spec.NavArgumentSpec

class NavArgumentMapper(context: Context) {
    /**
     * Produces one named argument per spec, keyed by its argName.
     */
    fun createNavArgument(argument: NavArgumentSpec): NamedNavArgument {
        // The argument's properties are only read; the builder is left unchanged.
        return navArgument(argument.argName) {
            argument.argType
            argument.argDefaultValue
            argument.isArgNullable
        }
    }
}
