@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.connector

import app.core.DrawCache
import appcontainer.AppComponent
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [block] with the stored connector inside withContext.
 */
internal class LaunchWithConnectorLambda(
    private val block: Function3<CoroutineScope, AppComponent, Continuation<kotlin.Unit>, kotlin.Any?>,

) : suspend (CoroutineScope) -> kotlin.Unit {

    suspend fun invokeSuspend(`$result`: kotlin.Any?): kotlin.Any? {
        // The connector is read each time this runs, not when the lambda is built.
        val connector = DrawCache.connector
        val connect = connector
        // block runs on Dispatchers.Default, and the caller suspends until it finishes.
        val dispatcher = Dispatchers.Default
        val runOnConnector = ConnectorRunner(block, connect)
        val block2 = runOnConnector
        withContext(dispatcher, block2)
        return Unit
    }

    override suspend fun invoke(p1: CoroutineScope) {
        // create gives each call its own instance, so runs share no state.
        val connectorLambda = create(p1) as LaunchWithConnectorLambda
        connectorLambda.invokeSuspend(kotlin.Unit)
    }

    fun create(value: kotlin.Any?): LaunchWithConnectorLambda {
        return LaunchWithConnectorLambda(block)
    }

    internal class ConnectorRunner(
        private val block: Function3<CoroutineScope, AppComponent, Continuation<kotlin.Unit>, kotlin.Any?>,
        private val connector: AppComponent,

    ) : suspend (CoroutineScope) -> kotlin.Unit {

        private var label: kotlin.Int = 0
        var p1: CoroutineScope? = null
        suspend fun invokeSuspend(result: Any?): Any? {
            val scope = p1
            // The scope is the withContext scope, and the stored connector is passed as the
            // AppComponent. block is a suspend function in its compiled form: it gets this call's
            // continuation.
            suspendCoroutineUninterceptedOrReturn { continuation -> block.invoke(scope!!, connector, continuation) }
            return Unit
        }

        override suspend fun invoke(
            p1: CoroutineScope,
        ) {
            val onConnector = create(p1)
            onConnector.invokeSuspend(kotlin.Unit)
        }

        // invoke starts the block through create with the scope as value
        fun create(value: kotlin.Any?): ConnectorRunner {
            val onConnector = ConnectorRunner(block, connector)
            // A value that is not a CoroutineScope throws ClassCastException, and a null one fails
            // at p1!! on the next step.
            onConnector.p1 = value as CoroutineScope?
            return onConnector
        }

    }

}
