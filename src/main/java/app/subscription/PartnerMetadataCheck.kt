package app.subscription

import androidx.compose.runtime.Composable
import app.remote.models.RemoteAttributes

/** Whether [attributes] hold the partner product metadata of a subscription. */
@Composable
internal fun hasPartnerProductMetadata(attributes: List<RemoteAttributes>): Boolean = ArrayList(attributes).hasPartnerProductMetadata()
