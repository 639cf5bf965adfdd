/*
 * Groups CardItem cards under a title and a controller ID setting, and either of those two may be
 * null.
 */
package seltenia

import com.usercentrics.sdk.models.settings.CardItem

data class SelteNiaCardUISection(
    val title: String?,
    val cards: List<CardItem>,
    val controllerID: SelteNiaControllerIDSettings?
)
