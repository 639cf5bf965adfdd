package app.details

import app.ui.action.SetActiveAction
import messages.PendingMessage

// Suspending effect body: sends a [SetActiveAction] with `true` to the callback, if one is set.
class FilterBottomSheetEffect(
  private val databaseSeeder: ((PendingMessage) -> Unit)?
) {
  suspend operator fun invoke() {
    var seeder = databaseSeeder
    seeder?.invoke(SetActiveAction(true))
  }
}
