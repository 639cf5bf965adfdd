package com.evtetra.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RetryLoadAction(private val viewModel: MainViewModel, private val scope: CoroutineScope) : () -> Unit {
    override fun invoke() {
        // Retry action for the error screen: initialises the app state again from the remote
        // config, which is loaded first if there is none yet.
        scope.launch { FetchRemoteConfigCoroutine(viewModel, viewModel.remoteConfig, true, scope)() }
    }
}
