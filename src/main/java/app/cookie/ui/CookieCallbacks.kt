package app.cookie.ui

import seltenia.SelteNiaDeviceStorageContent

/** Closes the storage-information dialog when its entries can't be loaded. */
internal typealias DismissCallbackAdapter = () -> Unit

/** Receives the loaded storage-information entries. */
internal typealias ListResultCallback = (List<SelteNiaDeviceStorageContent>) -> Unit
