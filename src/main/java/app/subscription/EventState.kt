package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.Flow

/**
 * The latest event of [events] while in composition; null until the first one arrives. The flow
 * of the first composition is kept: callers pass a new wrapper of the same view model's effects at
 * each recomposition, and collecting anew would drop the effects sent in between (none is replayed).
 */
@Composable
fun <T : Any> collectAsEventState(events: Flow<T>): State<T?> = remember { events }.collectAsState(initial = null)
