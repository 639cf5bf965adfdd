/*
 * A view model that exposes a bottom-sheet store working with sheet state, intents and language
 * actions.
 */
package app.details

import androidx.lifecycle.viewModelScope
import app.navigation2.BottomSheetIntent
import app.navigation2.BottomSheetState
import app.navigation2.LanguageAction
import app.navigation2.SheetLoadUseCase
import app.subscription.BaseViewModel
import store.BaseStore

class BottomSheetViewModel : BaseViewModel<BottomSheetState, BottomSheetIntent, LanguageAction>() {

    /**
     * The store gets viewModelScope, which is cancelled when the view model is cleared.
     */
    override val store: BaseStore<BottomSheetState, BottomSheetIntent, LanguageAction> =
        SheetLoadUseCase(viewModelScope)
}
