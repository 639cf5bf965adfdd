/*
 * Composable wrapper that renders SearchEmptyState with the stored navigation controller and the
 * optional serializable payload each time it is invoked.
 */
package app.search

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import java.io.Serializable

class SearchContentRenderer(
    private val session: NavController,
    private val payload: Serializable?,
) {
    @Composable
    operator fun invoke() {
        SearchEmptyState(
            session = session,
            payload = payload
        )
    }
}
