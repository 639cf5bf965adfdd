package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.Flow

/** The latest event of [events] while in composition; null until the first one arrives. */
@Composable
fun <T : Any> collectAsEventState(events: Flow<T>): State<T?> = events.collectAsState(initial = null)
