/*
 * Pairs a wallet entry's required numeric id with its non-null Article.
 */
package com.evtetra.business.content.models

data class WalletItem(
    val id: Long,
    val article: Article
)
