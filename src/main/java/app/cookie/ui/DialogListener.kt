/*
 * Contract between the cookie dialog and the code that loads its storage data and handles
 * dismissal.
 */
package app.cookie.ui

import seltenia.SelteNiaDeviceStorageContent

interface DialogListener {

    fun loadStorageInfo(
        dismissDialog: () -> Unit,
        onLoaded: (List<SelteNiaDeviceStorageContent>) -> Unit
    )

    fun onDismiss()
}
