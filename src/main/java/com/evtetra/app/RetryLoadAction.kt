package com.evtetra.app

import kotlinx.coroutines.CoroutineScope

class RetryLoadAction(private val viewModel: MainViewModel, private val scope: CoroutineScope) : () -> Unit {
    override fun invoke() {
        // Retry action for the error screen; reloads remote config with true.
        viewModel.loadRemoteConfig(scope, true);
    }
}
