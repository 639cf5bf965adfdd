/*
 * Supplies a Unit flow collector that ignores every emitted value.
 */
package app.subscription

import kotlinx.coroutines.flow.FlowCollector

fun WalletSyncResultCollector() = FlowCollector<Unit> { }
