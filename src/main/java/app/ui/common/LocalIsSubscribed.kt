package app.ui.common

import androidx.compose.runtime.Composable
import uistructure.LocalSubscribedTypeIds

/** Whether the user holds any subscription, read from the subscription type ids provided above. */
object LocalIsSubscribed {
    val current: Boolean
        @Composable get() = LocalSubscribedTypeIds.current.isNotEmpty()
}
