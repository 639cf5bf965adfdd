package persistence2

import java.security.KeyStore
import javax.crypto.KeyGenerator

class KeyStoreHolder {
    // Runs before the key store name is set and the loaders are created.
    init {
        setUpKeyStore(KeyStoreSetup())
    }
    val keyStoreName = "AndroidKeyStore"
    /**
     * The Android key store has to be loaded with a null parameter before any entry can be read.
     */
    private val keyStoreLoader = lazy { KeyStore.getInstance(keyStoreName).also { it.load(null) } }
    private val keyGeneratorLoader = lazy { KeyGenerator.getInstance("AES", keyStoreName) }
}
