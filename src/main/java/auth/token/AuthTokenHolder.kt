package auth.token

import kotlinx.atomicfu.atomic

/**
 * T excludes null, so a null result only ever means no token.
 */
internal class AuthTokenHolder<T: Any>(
    val loadTokens: suspend () -> T?
) {
    private val initialized = atomic(false)
    private val cachedBearerTokens = atomic<T?>(null)

    internal suspend fun loadToken(): T? {
        // Only the first caller loads the tokens; later callers get the cached value
        val shouldLoadTokens = initialized.compareAndSet(expect = false, update = true)
        if (!shouldLoadTokens) {
            return cachedBearerTokens.value
        }

        // Concurrent callers read the cache meanwhile, possibly before this result is stored.
        val result = loadTokens()
        cachedBearerTokens.value = result

        return result
    }

    /**
     * Sets initialized, so a later loadToken call returns this value instead of running loadTokens.
     */
    internal suspend fun setToken(provider: suspend () -> T?): T? {
        val result = provider()
        cachedBearerTokens.value = result
        initialized.value = true

        return result
    }
}
