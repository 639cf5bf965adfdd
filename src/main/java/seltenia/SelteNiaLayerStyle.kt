/*
 * Groups one layer's styling: a shaded color, styles for five buttons and the tabs, and colors
 * plus an overlay opacity. Colors are kept as strings and are not parsed or checked here.
 */
package seltenia

import com.usercentrics.sdk.ui.color.UsercentricsShadedColor

internal class SelteNiaLayerStyle(
    val shadedColor: UsercentricsShadedColor,
    val acceptButton: UploadScheduler,
    val rejectButton: UploadScheduler,
    val saveButton: UploadScheduler,
    val settingsButton: UploadScheduler,
    val closeButton: UploadScheduler,
    val tabs: AbstractTask,
    val layerBackgroundColor: String,
    val layerBackgroundSecondaryColor: String,
    val primaryTextColor: String,
    val secondaryTextColor: String,
    val baseOverlayColor: String,
    val overlayOpacity: Double,
    val tabsBorderColor: String,
) {
    companion object
}
