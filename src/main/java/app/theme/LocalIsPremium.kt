package app.theme

import androidx.compose.runtime.Composable
import uistructure.LocalSubscribedTypeIds

/** Whether the user is a premium (subscribed) user, read from the subscription type ids provided above. */
object LocalIsPremium {
    val current: Boolean
        @Composable get() = LocalSubscribedTypeIds.current.isNotEmpty()
}
