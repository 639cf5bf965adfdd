/*
 * Sends each load action from the store's reducer to one of two loaders. Each loader runs on
 * Dispatchers.Default through runWithDispatcher. The reducer hands the loader the current state,
 * the state and effect publishers, and the store itself, so the loader publishes its own states
 * and failure effects.
 */
package app.structure

import store.StatePublisher
import store.EffectPublisher
import app.connector.runWithDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import store.BaseStore

/**
 * Loads structures and, for subscription packages, the purchase options and the user's subscriptions.
 */
class GenericStructureStore(scope: CoroutineScope) : BaseStore<GenericStructureState, LoadAction, StructureLoadState>(scope,
    GenericStructureState()
) {
    override suspend fun reduce(
        state: GenericStructureState,
        action: LoadAction,
        loadState: StatePublisher<GenericStructureState>,
        storeEffect: EffectPublisher<StructureLoadState>
    ) {
        when(action){
            is LoadAction.LoadStructure -> {
                // LoadStructure goes to LoadStructureCoroutine, which is invoked with the block's
                // receiver and the value the block receives.
                runWithDispatcher(Dispatchers.Default) {LoadStructureCoroutine(action,loadState,state,this@GenericStructureStore,storeEffect).invoke(this, it)}
            } else->{
                // Any action other than the two handled here is ignored.
                if(action is LoadAction.LoadStructureForSubscriptionPackage){
                    runWithDispatcher(Dispatchers.Default){ source->
                       LoadStructureForSubscriptionPackage(action,loadState,storeEffect,state,this@GenericStructureStore).invoke(source)
                    }
                }

            }
        }
    }
}
