package persistence2

import java.security.KeyStore

/**
 * Loads the Android key store; the Android key store has to be loaded with a null parameter before
 * any entry can be read.
 */
internal class KeyStoreSetup : () -> KeyStore {
    override fun invoke(): KeyStore = KeyStore.getInstance("AndroidKeyStore").also { it.load(null) }
}

/** Wraps [setup] in a lazy value: the key store is loaded on the first read only, never before. */
internal fun setUpKeyStore(setup: () -> KeyStore): Lazy<KeyStore> = lazy(setup)
