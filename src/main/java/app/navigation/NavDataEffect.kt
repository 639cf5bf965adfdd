package app.navigation

import com.evtetra.app.MainViewModel as ArticleViewModel
import app.ui.action.ActionCallback as SerializableAction
import androidx.navigation.NavHostController
import java.io.Serializable
import java.util.HashMap

/**
 * A callable run once on demand. It leaves the current destination, then acts on data according to
 * its type.
 */
class NavDataEffect(
    private val navController: NavHostController,
    private val data: Serializable?,
    private val viewModel: ArticleViewModel
) : () -> Unit {
    override fun invoke() {
        // The pop runs first, so an action it runs works from the previous destination. Null or
        // other data gets only the pop.
        navController.popBackStack()
        // A callback is run directly; a map of values is handed to the view model.
        data?.takeIf { it is SerializableAction }?.let { (it as SerializableAction).invoke() }
            ?: kotlin.run {
                if (data is HashMap<*, *>) {
                    viewModel.dispatchAction(data)
                }
            }
    }
}
