/*
 * Declares the start and stop calls that refresh schedulers provide.
 */
package timer

interface RefreshScheduler {

    fun stop()

    fun start()

}
