package ui.vector

import storage.KeyValueStorage

/**
 * The consent module's two stores: its own file (sdkStorage, also called primaryStorage) and the
 * app's default preferences, where the IAB TCF keys are kept for other SDKs.
 */
class StorageContext(val sdkStorage: KeyValueStorage, val defaultStorage: KeyValueStorage) {
    val primaryStorage: KeyValueStorage get() = sdkStorage
}
