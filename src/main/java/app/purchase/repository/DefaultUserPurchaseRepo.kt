/*
 * Implements OfferRemoteSource over the auth data source. Each call makes one remote request and
 * turns the remote result into domain types through an injected mapper, so no state is kept
 * between calls.
 */
package app.purchase.repository

import app.auth.models.DynamicOptions
import app.auth.source.AuthDataSource
import app.data.mapper.Mapper
import app.login.DynamicField
import dynamic.remote.models.RemoteDynamicField as DynamicRemoteModel
import purchase.OneTimePurchaseRequest
import purchase.PaymentOptionsRequest
import data.offers.OfferRemoteSource
import app.auth5.RemoteDynamicOptions as PaymentOption

class DefaultUserPurchaseRepo(
    private val dataSource: AuthDataSource,
    private val oneTimeMapper: Mapper<DynamicRemoteModel, DynamicField>,
    private val optionsMapper: Mapper<List<PaymentOption>, List<DynamicOptions>>
) : OfferRemoteSource {
    override suspend fun fetchOffer(request: OneTimePurchaseRequest): DynamicField {
        return oneTimeMapper.toDomain(dataSource.getAuthToken(request))
    }

    override suspend fun fetchOfferList(request: PaymentOptionsRequest): List<DynamicOptions> {
        val authToken = dataSource.refreshAuthToken(request)
        // A null option list becomes an empty list, so the mapper never gets null here.
        return optionsMapper.toDomain(authToken.optionList ?: emptyList())
    }
}
