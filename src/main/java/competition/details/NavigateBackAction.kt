/*
 * Returns a callback that navigates the given controller up.
 */
package competition.details

import androidx.navigation.NavController

fun NavigateBackAction(navController: NavController): () -> Unit = { navController.navigateUp() }
