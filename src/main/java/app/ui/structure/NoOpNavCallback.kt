package app.ui.structure

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController

// Local no-op lambda for navigation graph builder
internal val NoOpNavCallback: NavGraphBuilder.(NavHostController) -> Unit = { }
