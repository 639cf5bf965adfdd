package com.evtetra.app

import l0.z3_2

/**
 * Suspend wrapper so that service.c() can serve as the body of a launched coroutine.
 */
suspend fun paymentStateCoroutine(service: z3_2) {
    service.c()
}
