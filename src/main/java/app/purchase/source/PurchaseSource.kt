/*
 * Declares fetching and saving whole purchase lists, plus a Flow for observing them.
 */
package app.purchase.source

import kotlinx.coroutines.flow.Flow
import app.purchase.model.Purchase

interface PurchaseSource {
    suspend fun fetchPurchases(): List<Purchase>
    suspend fun savePurchases(purchases: List<Purchase>)
    fun observePurchases(): Flow<List<Purchase>>
}
