package appversion

import kotlinx.coroutines.flow.FlowCollector

class VersionCheckInvoke(
    private val check: AppVersionUpdateCheck
) {
    suspend operator fun invoke(
        collector: FlowCollector<Result<Boolean>>
    ) {
        // Emits one value per call: the result of a single load.
        collector.emit(value = check.check.load())
    }
}
