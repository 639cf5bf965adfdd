package app.util

import android.content.Context

/** True on a phone-sized screen (smallest width under 600 dp); tablets and larger screens give false. */
fun Context.isPhone(): Boolean = resources.configuration.smallestScreenWidthDp < 600
