package app.wallet2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Fetches the purchased articles for [articleIds] and emits the result once.
 */
suspend fun FetchPurchasedArticlesCoroutine(
    case: FetchPurchasedArticlesCase,
    articleIds: List<String>,
    collector: FlowCollector<Any?>
) {
    collector.emit(case.walletRepository.fetchItemsByIds(articleIds))
}
