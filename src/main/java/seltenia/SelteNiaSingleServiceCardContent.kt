/*
 * Wraps one c_2 value as UiContent for a single-service card.
 */
package seltenia

import app.ui.UiContent
import com.usercentrics.sdk.models.settings.c_2

internal data class SelteNiaSingleServiceCardContent(
    val service: c_2
) : UiContent()
