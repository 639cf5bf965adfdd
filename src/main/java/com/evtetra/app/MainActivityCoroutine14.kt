package com.evtetra.app

import l0.z3_2

class MainActivityCoroutine14(private val drawerState: z3_2) {
    suspend fun invoke() {
        // Suspends the caller until drawerState.e() returns; nothing else runs here.
        drawerState.e()
    }
}
