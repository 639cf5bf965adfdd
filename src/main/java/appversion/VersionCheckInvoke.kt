/*
 * Loads one VersionUpdate through the check's loader and emits it. A failing load throws before
 * any emit happens.
 */
package appversion

import app.update.VersionUpdate
import kotlinx.coroutines.flow.FlowCollector

class VersionCheckInvoke(
    private val check: AppVersionUpdateCheck
) {
    suspend operator fun invoke(
        collector: FlowCollector<VersionUpdate>
    ) {
        collector.emit(value = check.check.load())
    }
}
