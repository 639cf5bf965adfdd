/*
 * Loads a structure, the purchasable subscriptions and the user's current subscriptions from three
 * stores obtained through ServiceLocator, then publishes one combined state. Each flow is
 * collected until it completes before the next one starts, so the final state appears only after
 * all three have ended. Results stay in local variables until that final publish. A failure in the
 * first two flows emits StructureLoadState.Failed and a non-loading state, but the remaining steps
 * still run. Active subscriptions, and inactive ones not marked canceled, are also passed to the
 * store's subscriptionScope.
 */
package app.structure

import appcontainer.config
import appcontainer.application
import rules.LengthRule
import app.connector.convertSubscriptions
import app.connector.groupByCategory
import app.connector.toRange
import app.di.ServiceLocator
import app.state.InternalState
import appcontainer.AppComponent
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.PartnerMetaData
import com.evtetra.business.content.models.PurchaseOption
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import store.BaseStore
import structure.Structure
import subscription.remote.models.PurchasableSubscription
import subscription.cases.observe

/**
 * Every state this class publishes is a copy of newState, the state captured when the action was
 * reduced. Changes published elsewhere in the meantime are therefore overwritten.
 */
internal class LoadStructureForSubscriptionPackage(internal val item : LoadAction.LoadStructureForSubscriptionPackage,
                                                   internal val loadState : (GenericStructureState) -> Unit,
                                                   internal val storeEffect: (StructureLoadState) -> Unit,
                                                   internal val newState : GenericStructureState,
                                                   internal val store : GenericStructureStore) {

    suspend operator fun invoke(source : AppComponent) {
        val params = source.config
        var structure : Structure? = null
        var domainPurchasableSubscription : List<PurchasableSubscription>? = null
        var purchasableSubscription : List<PurchaseOption>? = null
        var partnerOption : List<PartnerMetaData>? = null
        // These start empty rather than null, so the final state carries empty collections if the
        // feed flow emits nothing.
        var optionsByPartner : Map<String,Set<PurchaseOption>>? = emptyMap()
        var typeSubscriptionPartnerSelectionRange :List<Pair<LengthRule,String>>? = emptyList()
        var currentUserSubscription : List<CurrentUserSubscription>? = emptyList()
        //observe the structures

        ServiceLocator.initInboxStore(source.application,params)
            .fetch(item.structure,item.params)
            .onStart {
                // The loading flag is set only here, when the structure fetch starts; the later
                // flows do not set it again.
                newState.copy(isLoading = true).also(loadState)
            }.catch { error ->
                BaseStore.handlePermissionException(error,store.subscriptionScope, null) {
                }
                // After a failure, structure stays null and execution continues with the feed and
                // subscription flows.
                StructureLoadState.Failed.also(storeEffect)
                newState.copy(isLoading = false).also(loadState)
            }.collect { value ->
                structure = value
            }
        //load purchasable subscriptions
        ServiceLocator.initFeedStore(source.application,params).observe(true)
            .catch { error ->
                BaseStore.handlePermissionException(error,store.subscriptionScope, null) {

                }
                StructureLoadState.Failed.also(storeEffect)
                newState.copy(isLoading = false).also(loadState)

            }.collect { entries ->
                domainPurchasableSubscription = entries
                // Each emission replaces the previous results instead of adding to them, so only
                // the last emitted list is kept.
                purchasableSubscription = convertSubscriptions(entries)
                optionsByPartner = purchasableSubscription?.groupByCategory()
                // Fresh ArrayLists are created for each emission, which is why the MutableList
                // casts below succeed.
                partnerOption = arrayListOf<PartnerMetaData>()
                typeSubscriptionPartnerSelectionRange = arrayListOf<Pair<LengthRule, String>>()
                purchasableSubscription?.forEach {
                    // The selection range from toRange is paired with the purchase identifier as
                    // text. An option without partnerMetaData adds neither a pair nor a partner
                    // option.
                    it.partnerMetaData?.apply {
                        val listPartnerKey = Pair(this@apply.toRange(),it.purchaseIdentifier.toString())
                        (typeSubscriptionPartnerSelectionRange as? MutableList)?.add(listPartnerKey)
                    }
                    it.partnerMetaData?.let { metaData ->
                        (partnerOption as? MutableList)?.add(metaData)
                    }
                }

            }
        //observe the current user subscriptions
        ServiceLocator.initCommentStore(source.application,params).observe(false)
            .catch { error ->
                println("exception --> " + error)
            }.collect { entries ->
                val activeSub = entries.filterTo(ArrayList<CurrentUserSubscription>()) { it.isActive }
                // Only active entries reach the state; errors in this flow are only printed and
                // emit no Failed effect.
                currentUserSubscription = activeSub
                // For example, an inactive entry with canceled null or false lands in this list,
                // while an inactive entry with canceled true is left out of both lists.
                val canceledSubs = entries.filterTo(ArrayList<CurrentUserSubscription>()) { !it.isActive  && it.canceled != true }
                store.subscriptionScope.updateSubscriptions(activeSub,canceledSubs)
            }
        // This is read after updateSubscriptions has run, and the cast throws ClassCastException
        // if the scope's state is not an InternalState.
        val isConnected = (store.subscriptionScope.state.value as InternalState).isSubscribed
        //update state
        newState.copy(isLoading = false,
            structure = structure,
            purchasableSubscription = domainPurchasableSubscription,
            domainPurchasableSubscription = purchasableSubscription,
            partnerOptions = partnerOption,
            typeSubscriptionPartnerSelectionRange = typeSubscriptionPartnerSelectionRange ?: emptyList(),
            subscriptionsGroups = optionsByPartner ?: emptyMap(),
            currentUserSubscription = currentUserSubscription ?: emptyList(),
            isSubscribed =  isConnected
        ).also(loadState)
    }
}
