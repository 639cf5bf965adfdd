/*
 * Holds one dialog's theme and storage info, plus the AlertDialog being shown, which is null when
 * none is.
 */
package app.cookie.ui

import androidx.appcompat.app.AlertDialog
import gv.UiTheme
import seltenia.SelteNiaStorageInformationButtonInfo

class DialogState(
    val theme: UiTheme,
    val storageInformation: SelteNiaStorageInformationButtonInfo
) {
    var dialog: AlertDialog? = null
}
