/*
 * Fetches a remote login result for a DynamicLoginRequest and maps it to a DynamicField. Any
 * failure other than coroutine cancellation is printed, then rethrown as a CauseException that
 * carries the stack trace text and the original cause.
 */
package app.login2

import app.login.DynamicField
import dynamic.remote.models.DynamicLoginRequest
import dynamic.remote.models.RemoteDynamicField as FeatureFlags
import app.exceptions.CauseException
import app.data.mapper.Mapper
import app.remote2.RemoteFetcher
import repository.MssLoginRepository
import kotlin.coroutines.cancellation.CancellationException

class DefaultMssLoginRepository(
    private val loginService: RemoteFetcher,
    private val contentMapper: Mapper<FeatureFlags, DynamicField>
) : MssLoginRepository {

    override suspend fun dynamicLogin(request: DynamicLoginRequest): DynamicField {
        return try {
            val dto = loginService.fetch(request)
            contentMapper.toDomain(dto)

        } catch (t: Throwable) {
            // Cancellation is rethrown unwrapped so the calling coroutine still stops instead of
            // seeing an ordinary error.
            if (t is CancellationException) throw t
            println(t)
            throw CauseException(t.stackTraceToString(), t)
        }
    }
}
