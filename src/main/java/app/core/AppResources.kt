package app.core

import android.content.res.Resources
import app.subscription.ComposeHelper

/** The application's resources, as MainApplication.onCreate hands them to ComposeHelper. */
val appResources: Resources get() = ComposeHelper.resources

/** Reaches the application's resources for code that takes them through a holder. */
object ApplicationGetter {
    val appResources: Resources get() = ComposeHelper.resources
}
