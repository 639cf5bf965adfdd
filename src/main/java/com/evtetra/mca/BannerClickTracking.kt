package com.evtetra.mca

import evtetra.artifact.rendering.ui.model.ButtonOptionClickTracker

/*
 * A banner button's click tracker as the banner-click event reads it: the tracker's category,
 * action and label name the banner, its name and its position.
 */

/** A click is tracked only when the tracker names a category and an action. */
val ButtonOptionClickTracker?.isTrackable: Boolean get() = this?.hasCategoryAndAction() == true

val ButtonOptionClickTracker?.bannerId: String? get() = this?.category

val ButtonOptionClickTracker?.bannerName: String? get() = this?.action

val ButtonOptionClickTracker?.bannerPosition: String? get() = this?.label
