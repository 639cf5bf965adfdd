package com.evtetra.app

import androidx.compose.runtime.MutableState
import app.store.Action

/**
 * The device limit dialog closed without freeing a device: the session can't stay on a device over
 * the limit, so the user is logged out (as when the device list can't be fetched), then the flag
 * is cleared.
 */
internal class DeviceLimitDismiss(
    private val viewModel: MainViewModel,
    private val flag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(Action.Logout)
        flag.value = false
    }
}
