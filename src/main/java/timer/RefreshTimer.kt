package timer

import java.util.Timer
import java.util.TimerTask

class RefreshTimer(refreshAction: SettingsRefresher) : RefreshScheduler {

    // Refresh interval in milliseconds (3 minutes)
    private val interval = 3 * 60 * 1000L

    // Action run once on start and then on every tick
    private val refreshAction: () -> Unit = refreshAction

    // Timer instance used for scheduling refresh actions
    private var timer: Timer? = null

    // Function to stop the timer
    override fun stop() {
        timer?.cancel()
        timer = null
    }

    // Function to start the timer with a refresh action callback
    override fun start() {
        // Runs at once on the caller's thread; the first timed run follows one interval later.
        refreshAction()

        // Daemon thread, so a running timer does not keep the JVM alive.
        val newTimer = Timer(true)
        // Fixed rate: after a delay, missed runs execute back to back to catch up.
        newTimer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                refreshAction()
            }
        }, interval, interval)

        timer = newTimer
    }
}
