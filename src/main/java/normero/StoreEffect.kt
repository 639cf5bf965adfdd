package normero

import appcontainer.AppComponent
import kotlinx.coroutines.CoroutineScope

/**
 * One step of the purchase store, run with the app's services through [runWithDispatcher].
 */
abstract class StoreEffect : suspend (CoroutineScope, AppComponent) -> Unit {
    abstract override suspend fun invoke(scope: CoroutineScope, component: AppComponent)
}
