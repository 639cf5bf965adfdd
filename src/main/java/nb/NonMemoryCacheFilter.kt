package nb

/**
 * Matches successful results that were not loaded from the memory cache,
 * as long as [skipMemoryCache] is set.
 */
internal class NonMemoryCacheFilter(
    private val skipMemoryCache: Boolean,
) : (ImageResult) -> Boolean {

    /**
     * Loading and Error never match, and nothing matches while skipMemoryCache is false.
     */
    override fun invoke(result: ImageResult): Boolean {
        return skipMemoryCache && result is ImageResult.Success && result.dataSource != ImageDataSource.MEMORY
    }
}
