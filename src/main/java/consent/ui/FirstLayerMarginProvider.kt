package consent.ui

import ro.orange.games.R

/** Margin for first-layer popups from resources. */
internal val PopupContainer.firstLayerMargin: Int get() = resources.getDimensionPixelOffset(R.dimen.ucFirstLayerPopupMargin)
