/*
 * Reduces subscription and account actions into MyAccountState updates and SubscriptionNavigation
 * effects on top of BaseStore. reduce either turns an action straight into one navigation effect
 * or hands it to a private handler. Most handlers run a helper job on Dispatchers.IO through
 * runWithDispatcher and give it the store itself plus the publishers. Those helpers and the job
 * started in init share the internal fields below, which refreshSubscriptions later copies into
 * one published state. Some results come back as new actions through sendIntent, so one fetch can
 * lead to further reduce passes such as RestorePurchases.
 */
package app.account2

import appcontainer.projectDetails
import appcontainer.config
import appcontainer.application
import app.connector.runWithDispatcher
import app.di.ServiceLocator
import app.store.Action
import appcontainer.AppComponent
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.PartnerMetaData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import userdata.model.UserProfileData
import store.BaseStore
import structure.Structure
import subscription.remote.models.RedirectionSubscription as OptionsResponse

/** The store's publishers, typed for this store. */
private typealias StatePublisher = (MyAccountState) -> Unit
private typealias EffectPublisher = (SubscriptionNavigation) -> Unit

/**
 * scope12 is BaseStore's scope and also the scope for the init job and for coroutines launched by
 * helpers, for example the no-internet dialog in UpdatePartnerOptionsContinuation; the first state
 * is a default MyAccountState().
 */
class MyAccountStore(val scope12: CoroutineScope) :
    BaseStore<MyAccountState, SubscriptionAction, SubscriptionNavigation>(
        scope12, MyAccountState()
    ) {

    /**
     * Working data shared with the helper jobs, which receive this store and can read or replace
     * these fields. refreshSubscriptions copies all five into the published state; for example,
     * subscriptionPairs becomes typeSubscriptionPartnerSelectionRange. Until they are filled they
     * hold empty lists, a default UserProfileData and null.
     */
    internal var subscriptionPairs: List<Pair<IntRange, String>> = emptyList()
    internal var subscriptions: List<CurrentUserSubscription> = emptyList()
    internal var purchaseState: UserProfileData = UserProfileData()
    internal var partnerMetaData: List<PartnerMetaData>? = null
    internal var paymentInfo: Structure? = null

    /** The session store, as the store's jobs name it. */
    fun getInternalStore() = getSubscriptionScope()

    // --- INIT / EMITTERS ---
    init {
        // Starts CollectInternalStateJob in its own coroutine on scope12 as soon as the store is
        // built, so construction does not wait for it; the job gets the store itself, not a state
        // snapshot.
        scope12.launch { CollectInternalStateJob(this@MyAccountStore)() }

    }


    /**
     * BaseStore calls this with the state current at that moment, and handlers publish copies of
     * that snapshot. A handler that publishes twice therefore builds both states from the same
     * base. Actions not listed fall to else and change nothing.
     */
    override suspend fun reduce(
        currentState: MyAccountState,
        action: SubscriptionAction,
        publishState: StatePublisher,
        publishEffect: EffectPublisher
    ) {
        val state = currentState
        val action = action

        // Actions mapped directly to an effect publish a single navigation event and leave state
        // untouched; the others go to the handlers below.
        when (action) {
            is SubscriptionAction.FetchMyAccountData -> {
                refreshSubscriptions(action, state, publishState, publishEffect)
            }

            is SubscriptionAction.CancelSubscription -> cancelSubscription(
                publishState, state, action, publishEffect
            )

            is SubscriptionAction.RestorePurchases -> restorePurchases(state, publishState, publishEffect)
            is SubscriptionAction.UpdateSubscriptionPartnerOptions -> updateUserSubscriptionPartnerOptions(
                publishState, state, action, publishEffect
            )

            is SubscriptionAction.LoadAccount -> loadAccount(publishState, state, publishEffect, action)
            is SubscriptionAction.OpenStatusSubscriptionDialog ->
                openStatusSubscriptionDialog(publishEffect, action)

            is SubscriptionAction.LoadSubscriptionOptions -> publishEffect(SubscriptionNavigation.Reload)
            is SubscriptionAction.ShowLoading -> subscriptions(publishState, state, publishEffect, action)
            is SubscriptionAction.ClearSubscriptions -> publishEffect(SubscriptionNavigation.Refresh)
            is SubscriptionAction.UpdateUserSubscription -> updateUserSubscription(
                publishState, state, action, publishEffect
            )

            is SubscriptionAction.ReloadAccount -> publishEffect(SubscriptionNavigation.Back)
            is SubscriptionAction.RefreshSubscriptions -> publishEffect(SubscriptionNavigation.Cancel)
            is SubscriptionAction.OpenSubscriptionPackage -> openSubscriptionPackage(action, publishEffect)
            is SubscriptionAction.OpenSubscriptionConfirmationDialog -> publishEffect(
                SubscriptionNavigation.OpenSubscriptionConfirmDialog(
                    action.purchasableSubscriptionId, action.silentSubscription
                )
            )

            // ClearError, CloseDialog and Back are matched as single objects, without an is check.
            SubscriptionAction.ClearError -> publishEffect(SubscriptionNavigation.Retry)
            is SubscriptionAction.OpenSubscriptionWebView -> publishEffect(
                SubscriptionNavigation.OpenSubscriptionWebView(action.url)
            )

            is SubscriptionAction.Subscribe -> publishSubscription(
                publishState, state, action.silentSubscription, action.purchaseId, action.migrateSubId, publishEffect
            )

            SubscriptionAction.CloseDialog -> publishEffect(SubscriptionNavigation.CloseDialog)
            SubscriptionAction.Back -> publishEffect(SubscriptionNavigation.Back)

            else -> {}
        }
    }


    /**
     * ShowLoading, LoadAccount and RestorePurchases all run the same subscription fetch with
     * ignoreCheck false; only updateUserSubscription passes true.
     */
    private suspend fun subscriptions(
        publishState: StatePublisher,
        state: MyAccountState,
        publishEffect: EffectPublisher,
        action: SubscriptionAction.ShowLoading
    ) {
        handSubscriptions(publishEffect, action, publishState, state, false)
    }

    private suspend fun loadAccount(
        publishState: StatePublisher,
        state: MyAccountState,
        publishEffect: EffectPublisher,
        action: SubscriptionAction.LoadAccount
    ) {
        handSubscriptions(publishEffect, action, publishState, state, false)
    }

    private suspend fun restorePurchases(
        state: MyAccountState, publishState: StatePublisher, publishEffect: EffectPublisher
    ) {
        handSubscriptions(
            publishEffect, SubscriptionAction.RestorePurchases, publishState, state, false
        )
    }

    private suspend fun cancelSubscription(
        publishState: StatePublisher,
        state: MyAccountState,
        action: SubscriptionAction.CancelSubscription,
        publishEffect: EffectPublisher
    ) {
        // Loading is raised before the IO work so the view can show progress during the cancel.
        // Refresh is published only after the CancelUserSubscription call, inside the same IO
        // block.
        publishState(state.copy(isLoading = true))

        runWithDispatcher(Dispatchers.IO) { appComponent ->
            val config = appComponent.config

            CancelUserSubscription(action, this@MyAccountStore, publishState, state, publishEffect)(appComponent)
            publishEffect(SubscriptionNavigation.Refresh)
        }
    }

    /**
     * Runs four steps in a fixed order: subscription fetch, purchasable subscriptions, account
     * data, then content. It then publishes one state built from the store's shared fields. That
     * final copy starts from the incoming snapshot, so it replaces any state the steps published
     * in between. Every field not named here goes back to its value when the action arrived, and
     * isLoading ends false.
     */
    private suspend fun refreshSubscriptions(
        action: SubscriptionAction.FetchMyAccountData,
        state: MyAccountState,
        publishState: StatePublisher,
        publishEffect: EffectPublisher
    ) {
        handSubscriptions(
            publishEffect, action, publishState, state, false
        )

        getPurchasableSubscriptionFlow(state, publishState, publishEffect)


        getAccountIn(state, publishState, publishEffect)

        loadContent(action, publishEffect)

        publishState(
            state.copy(
                isLoading = false,
                userProfileData = purchaseState,
                currentUserSubscription = subscriptions,
                structure = paymentInfo,
                configStructure = action.configStructure,
                partnerOptions = partnerMetaData,
                typeSubscriptionPartnerSelectionRange = subscriptionPairs
            )
        )
    }

    private suspend fun loadContent(
        action: SubscriptionAction.FetchMyAccountData, publishEffect: EffectPublisher
    ) {
        runWithDispatcher(Dispatchers.IO) {
            LoadContentBlock(action, this@MyAccountStore, publishEffect)(this, it)
        }
    }

    private suspend fun getAccountIn(
        state: MyAccountState, publishState: StatePublisher, publishEffect: EffectPublisher
    ) {
        runWithDispatcher(Dispatchers.IO) {
            // The fetch gets sendIntent instead of a publisher, so its outcome comes back into the
            // store as a new action.
            fetchUserMyAccountData(it, this@MyAccountStore, state, publishState, ::sendIntent)
        }

    }

    private suspend fun getPurchasableSubscriptionFlow(
        state: MyAccountState, publishState: StatePublisher, publishEffect: EffectPublisher
    ) {


        runWithDispatcher(Dispatchers.IO) {
            fetchPurchasableSubscription(it, this@MyAccountStore, state, publishState, ::sendIntent)
        }
    }

    private suspend fun updateUserSubscription(
        publishState: StatePublisher,
        state: MyAccountState,
        action: SubscriptionAction.UpdateUserSubscription,
        publishEffect: EffectPublisher
    ) {
        // The new subscriptions are published at once with loading cleared, before the fetch runs
        // with ignoreCheck true.
        val newState =
            state.copy(isLoading = false, currentUserSubscription = action.subscriptions)
        publishState(newState)

        handSubscriptions(
            publishEffect, action, publishState, state, true
        )
    }

    private fun openStatusSubscriptionDialog(
        publishEffect: EffectPublisher, action: SubscriptionAction.OpenStatusSubscriptionDialog
    ) {
        Action.UpdateUserSubscription(null, null)
        publishEffect(
            SubscriptionNavigation.OpenStatusSubscriptionDialog(status = action.status)
        )
    }

    private fun openSubscriptionPackage(
        action: SubscriptionAction.OpenSubscriptionPackage, publishEffect: EffectPublisher
    ) {
        publishEffect(
            SubscriptionNavigation.NavigateToSubscriptionPackage(action.path)
        )
    }

    private suspend fun publishSubscription(
        publishState: StatePublisher,
        state: MyAccountState,
        silentSubscription: Boolean,
        purchaseId: Long,
        migration: Long?,
        publishEffect: EffectPublisher
    ) {

        // migration carries the action's migrateSubId and may be null.
        runWithDispatcher(Dispatchers.IO) {
            SubscribeBlock(
                publishState, state, silentSubscription, purchaseId, migration, this@MyAccountStore, publishEffect
            )(this, it)
        }

    }


    private suspend fun updateUserSubscriptionPartnerOptions(
        publishState: StatePublisher,
        state: MyAccountState,
        action: SubscriptionAction.UpdateSubscriptionPartnerOptions,
        publishEffect: EffectPublisher
    ) {
        // Loading is raised here. UpdatePartnerOptionsContinuation clears it only on failure,
        // while success only sends RestorePurchases.
        publishState(state.copy(isLoading = true))
        runWithDispatcher(Dispatchers.IO) { appComponent ->
            UpdatePartnerOptionsContinuation(action, this@MyAccountStore, publishState, state, publishEffect).invoke(
                this, appComponent
            )
        }

    }

    /**
     * Shared entry point for the subscription fetch. FetchSubscriptionJob runs on IO with the
     * component and receives the triggering action, the store and both publishers.
     */
    private suspend fun handSubscriptions(
        publishEffect: EffectPublisher,
        action: SubscriptionAction,
        publishState: StatePublisher,
        state: MyAccountState,
        ignoreCheck: Boolean
    ) {
        runWithDispatcher(Dispatchers.IO) {
            FetchSubscriptionJob(ignoreCheck, publishState, state, this@MyAccountStore, publishEffect, action)(
                it
            )
        }
    }

    private suspend fun loadPaymentOption(
        response: OptionsResponse, appComponent: AppComponent, publishEffect: (SubscriptionNavigation) -> Unit
    ) {

        // Only the first option of the response is used. Example: null or empty options, or a
        // first option with a null identifier, leave this false and CloseDialog is published. With
        // an identifier, the identifier goes in both as the argument and as the paymentOptionUUID
        // map entry. Each emission sends RestorePurchases, and a flow failure publishes
        // CloseDialog instead.
        var validOption = false

        response.options?.getOrNull(0)?.let { option ->
            option.identifier?.let { identifier ->
                val projectDetails = appComponent.projectDetails
                val paymentRepository = ServiceLocator.provideRemoteApi(appComponent.application, projectDetails)
                paymentRepository.selectPaymentOption(identifier, mapOf("paymentOptionUUID" to identifier))
                    .catch { publishEffect(SubscriptionNavigation.CloseDialog) }
                    .collect { sendIntent(SubscriptionAction.RestorePurchases) }
                // Set only after collect returns, that is, after the flow completes or its error
                // is caught. A caught error has already closed the dialog, so the check below does
                // not publish CloseDialog a second time.
                validOption = true
            }
        }

        // No usable payment option in the response
        if (validOption.not()) {
            publishEffect(SubscriptionNavigation.CloseDialog)
        }
    }

    /**
     * Lets code outside the class reach the private loadPaymentOption by forwarding to the given
     * store instance.
     */
    companion object {
        /** [loadPaymentOption] of [store], for the subscribe step's result handler. */
        suspend fun loadPaymentOption(
            store: MyAccountStore, response: OptionsResponse, appComponent: AppComponent, publishEffect: (SubscriptionNavigation) -> Unit
        ) = store.loadPaymentOption(response, appComponent, publishEffect)
    }
}
