package normero

import app.auth.models.ConfigFeatures
import app.state.InternalState
import com.evtetra.business.content.models.ConsumeOption
import com.evtetra.business.content.models.DataItem
import com.evtetra.business.content.models.PaymentOptions
import com.evtetra.business.content.models.UpgradeOption

// The names the purchase steps read the article's payment options and the session's features by.

/** The data item the article is consumed with when it needs no choice. */
internal val PaymentOptions.defaultDataItem: DataItem? get() = dataItem

/** The subscriptions the user may upgrade to for the article. */
internal val PaymentOptions.upgradeToPaymentOptions: List<UpgradeOption> get() = upgradeTo

/** The options the article can be consumed with under the user's subscriptions. */
internal val PaymentOptions.consumePaymentOptions: List<ConsumeOption> get() = consumeOptions

/** The configured features of the session. */
internal val InternalState.features: ConfigFeatures get() = configFeatures

/** Whether purchases go through the external subscription page instead of the app's dialogs. */
internal val ConfigFeatures.isEnabled: Boolean get() = isExternalSubscriptionEnabled
