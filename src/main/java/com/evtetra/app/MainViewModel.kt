/*
 * Holds the app's store and managers on the view model scope and turns outside requests into store
 * actions. loadRemoteConfig fetches and activates Firebase Remote Config, then hands
 * ConfigLoadCallback, wrapped, to ConfigValueLookup together with the Firebase instance; the
 * callback launches FetchRemoteConfigCoroutine. checkArticleWalletStatus watches a wallet flow
 * until it reports no wallet. dispatchAction maps a loosely typed map, keyed by actionName, onto
 * one of five actions.
 */
package com.evtetra.app

import androidx.lifecycle.viewModelScope
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import app.subscription.BaseViewModel

import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.PaymentOptions

import java.util.HashMap
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.favorites2.FavoritesManager
import app.favorites2.UserWalletManager

import remoteconfig.ConfigValueLookup
import remoteconfig.RemoteConfigCallback

import store.BaseStore

import unnamed.RemoteConfiguration

import app.store.Action
import app.store.AppState
import app.store.AppStore
import app.store.NavigationEvent

class MainViewModel : BaseViewModel<AppState, Action, NavigationEvent>() {
    /**
     * Not assigned in this class; once it is non-null, loadRemoteConfig starts no new fetch, and
     * while it is null fetchConfiguration falls back to empty content type lists.
     */
    var remoteConfig: RemoteConfiguration? = null

    /** The remote configuration under the name the splash and the main screen read it by. */
    val remoteConfiguration: RemoteConfiguration? get() = remoteConfig

    /**
     * The store and both managers share viewModelScope, so their coroutines are cancelled when the
     * view model is cleared.
     */
    override val store: BaseStore<AppState, Action, NavigationEvent> = AppStore(viewModelScope)

    val favoritesManager: FavoritesManager = FavoritesManager(viewModelScope)
    val userWalletManager: UserWalletManager = UserWalletManager(viewModelScope)

    /**
     * Takes the loaded configuration, or null, and starts FetchRemoteConfigCoroutine in the scope
     * given to loadRemoteConfig rather than in viewModelScope, passing forceUpdate through
     * unchanged.
     */
    class ConfigLoadCallback(
        private val coroutineScope: CoroutineScope,
        private val viewModel: MainViewModel,
        private val forceUpdate: Boolean
    ) : (RemoteConfiguration?) -> Unit {
        override fun invoke(configuration: RemoteConfiguration?) {
            coroutineScope.launch {
                FetchRemoteConfigCoroutine(viewModel, configuration, forceUpdate, coroutineScope)()
            }
        }
    }

    /**
     * articleId and contentType select the wallet flow to watch; intent is the action dispatched
     * once that flow reports no wallet.
     */
    data class CheckWalletStateData(val articleId: String, val contentType: String, val intent: Action)

    /**
     * The launched coroutine's own scope goes to checkWalletStateCoroutine, so cancelling it ends
     * only this check. If the flow emits true and then false, nothing happens on true; on false
     * the intent is dispatched and collection stops.
     */
    fun checkArticleWalletStatus(data: CheckWalletStateData) {
        viewModelScope.launch {
            checkWalletStateCoroutine(this@MainViewModel, data, this)
        }
    }

    /**
     * Returns at once when remoteConfig is already set; otherwise the result arrives later through
     * task listeners.
     */
    fun loadRemoteConfig(coroutineScope: CoroutineScope, forceUpdate: Boolean) {
        if (remoteConfig != null) {
            return
        }
        val callback = ConfigLoadCallback(coroutineScope, this, forceUpdate)
        val callbackWrap = RemoteConfigCallback(callback)
        val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
        // Minimum fetch interval in seconds
        settingsBuilder.setMinimumFetchIntervalInSeconds(60L)
        val remoteConfigSettings = settingsBuilder.build()
        firebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings)
        // The value is read once the fetched configuration is activated: a second, plain fetch's
        // success could come before the activation and read no configuration.
        val fetchTask: com.google.android.gms.tasks.Task<Void> = firebaseRemoteConfig.fetchAndActivate().onSuccessTask { com.google.android.gms.tasks.Tasks.forResult(null) }
        // ConfigValueLookup receives the Firebase instance itself, and the success listener passes
        // it the null result produced by onSuccessTask.
        val configValueLookup = ConfigValueLookup(callbackWrap, firebaseRemoteConfig)
        // Both chained steps hold callbackWrap, the wrapper around ConfigLoadCallback; a failed
        // fetch hands it no value.
        fetchTask.addOnSuccessListener { configValueLookup(it) }.addOnFailureListener { callbackWrap(null) }
    }

    /**
     * A null map, or an actionName other than the five handled here, is ignored. Non-null casts
     * throw when a key is missing or holds another type, while nullable casts accept absent keys.
     * The List<String> cast checks no elements.
     */
    fun dispatchAction(actionMap: HashMap<*, *>?) {
        if (actionMap != null) {
            val actionName = actionMap["actionName"]
            if (actionName == "subscribe") {
                dispatch(
                    Action.Subscribe(
                        actionMap["subscriptionId"] as Long,
                        actionMap["silentSubscription"] as Boolean,
                        actionMap["migrateSubId"] as Long?,
                        actionMap["selectedOptions"] as List<String>?
                    )
                )
            } else if (actionName == "prepareArticle") {
                dispatch(
                    Action.PrepareArticle(
                        actionMap["articleId"] as String,
                        actionMap["articleName"] as String,
                        actionMap["type"] as ContentType,
                        actionMap["articlePaymentOption"] as PaymentOptions?
                    )
                )
            } else if (actionName == "fetchArticleWallet") {
                dispatch(
                    Action.FetchArticleWallet(
                        actionMap["articleId"] as String,
                        actionMap["articleName"] as String
                    )
                )
            } else if (actionName == "fetchContentDeliveryUrl") {
                val action = Action.FetchContentDeliveryUrl(
                    actionMap["articleId"] as String,
                    null,
                    actionMap["articleName"] as String,
                    null
                )
                dispatch(action)
            } else if (actionName == "fetchConfiguration") {
                // When http.agent is unset, an empty user agent is sent.
                val property = System.getProperty("http.agent")
                val userAgent = property ?: ""
                val language = Locale.getDefault().language
                // The language is a code such as "en" from the default locale; the content types
                // are the remote configuration's, as at the start.
                dispatch(Action.InitAppState(userAgent, favsContentTypes = remoteConfig?.favsContentTypes ?: emptyList(), walletContentTypes = remoteConfig?.walletContentTypes ?: emptyList(), deviceLanguage = language))
            }
        }
    }
}
