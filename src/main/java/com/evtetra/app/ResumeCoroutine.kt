package com.evtetra.app

import l0.z3_2

/**
 * Suspend wrapper so that service.e() can serve as the body of a launched coroutine.
 */
suspend fun resumeCoroutine(service: z3_2) {
    service.e()
}
