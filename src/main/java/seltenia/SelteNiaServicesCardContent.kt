/*
 * Wraps a list of c_2 values as UiContent for a card.
 */
package seltenia

import app.ui.UiContent
import com.usercentrics.sdk.models.settings.c_2

internal data class SelteNiaServicesCardContent(
    val services: List<c_2>
) : UiContent()
