/*
 * Supplies a new JsonParser2 per call; the vendorList holder caches it.
 */
package app.core

import app.json.JsonParser2
import kotlin.jvm.internal.Lambda

object DefaultEntryProvider : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        return JsonParser2()
    }
}
