/*
 * Receives buffer updates with common params and can be asked to flush.
 */
package app.consent.buffer

import seltenia.CommonParamsApplier

internal interface ConsentsBufferWriter {
    fun onBufferUpdate(params: CommonParamsApplier)
    fun flush()
}
