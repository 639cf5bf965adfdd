package com.evtetra.app

import l0.z3_2

class MainActivityCoroutine30(private val drawerState: z3_2) {
    suspend fun invoke() {
        // Suspends the caller until drawerState.c() returns; nothing else runs here.
        drawerState.c()
    }
}
