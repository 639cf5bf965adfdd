package app.version

import app.exceptions.CauseException
import kotlin.coroutines.cancellation.CancellationException
import app.loader.DataLoader
import app.data.mapper.Mapper
import app.update.VersionUpdate
import versionupdate.RemoteVersionUpdate
import app.network.VersionUpdateService

class DefaultVersionUpdateRepository(
    private val remoteService: VersionUpdateService,
    private val cache: Mapper<RemoteVersionUpdate, VersionUpdate>,
) : DataLoader {

    override suspend fun load(): VersionUpdate {
        return try {
            val model = remoteService.fetchVersionUpdate()
            cache.toDomain(model)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            println(e)
            // Any other failure, from the fetch or the mapping, is printed and rethrown as
            // CauseException carrying its stack trace text.
            throw CauseException(e.stackTraceToString(), e)
        }
    }
}
