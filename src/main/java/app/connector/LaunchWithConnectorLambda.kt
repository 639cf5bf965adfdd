@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.connector

import app.core.DrawCache
import appcontainer.AppComponent
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [block] with the stored connector inside withContext.
 */
internal class LaunchWithConnectorLambda(
    private val block: Function3<CoroutineScope, AppComponent, Continuation<kotlin.Unit>, kotlin.Any?>,

    completion: Continuation<kotlin.Any?>?

) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<kotlin.Unit>, kotlin.Any?> {

    override fun invokeSuspend(`$result`: kotlin.Any?): kotlin.Any? {
        // The connector is read each time this runs, not when the lambda is built.
        val connector = DrawCache.connector
        val connect = connector
        // block runs on Dispatchers.Default, and the caller suspends until it finishes.
        val dispatcher = Dispatchers.Default
        val runOnConnector = ConnectorRunner(block, connect, null)
        val block2 = runOnConnector
        withContext(dispatcher, block2, this as Continuation<kotlin.Unit>)
        return Unit
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<kotlin.Unit>): kotlin.Any? {
        // create gives each call its own instance, so runs share no state.
        val connectorLambda = create(p1, p2) as LaunchWithConnectorLambda
        return connectorLambda.invokeSuspend(kotlin.Unit)
    }

    override fun create(value: kotlin.Any?, completion: Continuation<*>): Continuation<kotlin.Unit> {
        return LaunchWithConnectorLambda(block, completion as Continuation<kotlin.Any?>)
    }

    internal class ConnectorRunner(
        private val block: Function3<CoroutineScope, AppComponent, Continuation<kotlin.Unit>, kotlin.Any?>,
        private val connector: AppComponent,
        completion: Continuation<kotlin.Any?>?

    ) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<kotlin.Unit>, kotlin.Any?> {

        private var label: kotlin.Int = 0
        var p1: CoroutineScope? = null
        override fun invokeSuspend(result: Any?): Any? {
            val scope = p1
            // The scope is the withContext scope, and the stored connector is passed as the
            // AppComponent.
            block.invoke(scope!!, connector, this as Continuation<kotlin.Unit>)
            return Unit
        }

        override fun invoke(
            p1: CoroutineScope,
            p2: Continuation<kotlin.Unit>
        ): kotlin.Any? {
            val onConnector = ConnectorRunner(block, connector, p2 as Continuation<kotlin.Any?>)
            onConnector.p1 = p1
            return onConnector.invokeSuspend(kotlin.Unit)
        }

        // withContext starts the block through create with the scope as value
        override fun create(value: kotlin.Any?, completion: Continuation<*>): Continuation<kotlin.Unit> {
            val onConnector = ConnectorRunner(block, connector, completion as Continuation<kotlin.Any?>)
            // A value that is not a CoroutineScope throws ClassCastException, and a null one fails
            // at p1!! on the next step.
            onConnector.p1 = value as CoroutineScope?
            return onConnector
        }

    }

}
