/*
 * Logs a user in, verifies one-time codes, refreshes, restores and clears a user token by
 * combining a remote token service, a local logout API and a token store. Remote DTOs become Token
 * through clientTokenMapper, and most token-returning calls then write that token to tokenStorage
 * through userTokenMapper.toDto, so loadProfile and storedTokens read the newest value. Most
 * remote failures are printed and rethrown as CauseException, while CancellationException is
 * rethrown unchanged so coroutine cancellation still propagates.
 */
package app.auth4

import app.auth.models.DynamicOptions
import app.auth.models.Token
import app.auth5.LogoutApi
import app.auth5.LogoutResponse
import app.auth5.RemoteDynamicOptions as PaymentOption
import app.auth5.RemoteToken
import app.auth5.TokenSource
import app.content.api.ContentRepository
import app.data.mapper.Mapper
import app.exceptions.CauseException
import authentication.AuthOptionsRequest
import authentication.FetchUserTokenRequest
import authentication.LogoutRequest
import authentication.RefreshUserTokenRequest
import authentication.SendOTPRequest
import authentication.SendOTPResponse
import authentication.VerifyOTPRequest
import authentication2.PersistenceToken
import authentication2.TokenStore
import clientmapping.ClientTokenMapper
import data.mapping.list.SubscriptionListMapper
import app.network.LogoutService
import app.network.SecurityService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import persistence2.AuthPersistenceSource
import usermapping.UserTokenMapper

// * This repository is responsible for
// * handling authentication operations like:
// * login,
// * token refresh and logout.
// * It uses both remote and local data sources and maps DTOs to domain models.

class AuthRepository(
    securityService: SecurityService,
    valueStore: LogoutService,
    clientTokenMapper: ClientTokenMapper,
    authPersistenceSource: AuthPersistenceSource,
    LogoutService: UserTokenMapper,
    authFlowOptionsMapper: SubscriptionListMapper,
) : ContentRepository {
    /**
     * Constructor parameters are kept under other names and declared types: valueStore becomes
     * localSource, and the parameter named LogoutService becomes userTokenMapper.
     */
    private val remoteSource: TokenSource = securityService
    private val localSource: LogoutApi = valueStore
    private val clientTokenMapper: Mapper<RemoteToken, Token> = clientTokenMapper
    private val tokenStorage: TokenStore = authPersistenceSource
    private val userTokenMapper: Mapper<PersistenceToken, Token> = LogoutService
    private val authFlowOptionsMapper: Mapper<List<PaymentOption>, List<DynamicOptions>> = authFlowOptionsMapper

    /** The stored token's source and mapper, for the token stream (streamTokens). */
    internal val dataSource: TokenStore get() = tokenStorage
    internal val tokenMapper: Mapper<PersistenceToken, Token> get() = userTokenMapper
    /**
     * A cold flow: streamTokens runs again, with this collector, every time the flow is collected.
     */
    override fun storedTokens(): Flow<Token?> = flow { streamTokens(this) }

    /**
     * Nothing runs until collection; each collection makes one refresh call, saves the result and
     * emits exactly one token.
     */
    override fun flowState(): Flow<Token> = flow {
        try {
            val response = remoteSource.refreshToken()
            val result = clientTokenMapper.toDomain(response)
            tokenStorage.save(userTokenMapper.toDto(result))
            emit(result)
        } catch (ez : CancellationException){
            throw ez
        } catch (ez : Throwable){
            println(ez)
            // The wrapped exception's message is the original's full stack trace text, and the
            // original is kept as the cause.
            throw CauseException(ez.stackTraceToString(),ez)
        }

    }

    override suspend fun fetchStream(body: RefreshUserTokenRequest, offset: String): Token {
        val result = try {
            val response = remoteSource.updateOptions(body)
            clientTokenMapper.toDomain(response)
        } catch (ez : CancellationException){
            throw ez
        } catch (ez : Throwable){
            println(ez)
            throw CauseException(ez.stackTraceToString(),ez)
        }
        // Saving sits outside the try, so a storage failure reaches the caller unwrapped rather
        // than as CauseException.
        tokenStorage.save(userTokenMapper.toDto(result))
        return result
    }

    override suspend fun fetchDetails(body: LogoutRequest): LogoutResponse {
        // The store is cleared only after logout returns normally; if logout throws, the saved
        // token stays.
        return localSource.logout(body).also {
            tokenStorage.save(null)
        }
    }

    override suspend fun submitRating(token: Token) {
        tokenStorage.save(userTokenMapper.toDto(token))
    }

    // Falls back to a fresh client token when nothing is stored
    override suspend fun loadProfile(): Token {
        // A stored token is mapped and returned without any network call; when load gives null,
        // refreshSession(false) fetches a token and also saves it.
        return tokenStorage.load()?.let {
            userTokenMapper.toDomain(it)
        } ?: refreshSession(false)
    }

    override suspend fun fetchPurchase(request: SendOTPRequest): SendOTPResponse {
        // Not wrapped, so any exception from getStatus reaches the caller as thrown.
        return remoteSource.getStatus(request)
    }

    override suspend fun fetchHistory(body: AuthOptionsRequest): List<DynamicOptions> {
        return try {
            val response = remoteSource.fetchOptions(body)
            authFlowOptionsMapper.toDomain(response)
        } catch (ez : CancellationException){
            throw ez
        } catch (ez : Throwable){
            println(ez)
            throw CauseException(ez.stackTraceToString(),ez)
        }

    }

    override suspend fun refreshSession(cache: Boolean): Token {
        val result = try {
            val response = remoteSource.refreshToken()
            clientTokenMapper.toDomain(response)
        } catch (ez : CancellationException){
            throw ez
        } catch (ez : Throwable){
            println(ez)
            throw CauseException(ez.stackTraceToString(),ez)
        }
        // With cache true the fresh token is only returned, leaving the stored token as it was;
        // with false it replaces the stored one.
        if (!cache) {
            tokenStorage.save(userTokenMapper.toDto(result))
        }
        return result
    }

    override suspend fun fetchSubscription(body: FetchUserTokenRequest): Token {
        val result = try {
            val response = remoteSource.login(body)

            clientTokenMapper.toDomain(response)
        } catch (ez : CancellationException){
            throw ez
        } catch (ez : Throwable){
            println(ez)
            throw CauseException(ez.stackTraceToString(),ez)
        }

        tokenStorage.save(userTokenMapper.toDto(result))

        return result
    }

    override suspend fun saveProfile(body: VerifyOTPRequest): Token {
        val result = try {
            val response = remoteSource.authenticate(body)
            clientTokenMapper.toDomain(response)
        } catch (ez : Throwable){
            println(ez)
            throw ez
        }
        tokenStorage.save(userTokenMapper.toDto(result))
        return result
    }

}
