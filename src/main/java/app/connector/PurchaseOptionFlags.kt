package app.connector

import com.evtetra.business.content.models.PurchaseOption

/** [isBestValue] with the option as receiver, as [isDtoType] has it. */
@JvmName("bestValue")
fun PurchaseOption?.isBestValue() = isBestValue(this)
