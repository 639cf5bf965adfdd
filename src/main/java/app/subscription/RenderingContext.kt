package app.subscription

import android.app.Activity
import app.structure3.ContentSource
import ui.render.StructureRenderer

/**
 * The renderer that draws server structures in this activity: the application's (it is the
 * ContentSource), built fresh with its own handlers.
 */
@JvmName("renderingContextOf")
fun Activity.renderingContext(): StructureRenderer = (application as ContentSource).getContent()

fun renderingContext(activity: Activity): StructureRenderer = activity.renderingContext()
