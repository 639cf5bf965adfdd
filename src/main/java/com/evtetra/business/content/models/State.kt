/*
 * Defines a fixed set of content states as singleton objects, each holding its own bit value in
 * `hex`; equality and hashing of any two states depend only on that value.
 */
package com.evtetra.business.content.models

/**
 * Each constant sets a different single bit, so no two states share a `hex` value.
 */
private const val PURCHASABLE_HEX = 0x1
private const val PURCHASED_HEX = 0x2
private const val NOT_AVAILABLE_HEX = 0x4
private const val DOWNLOADABLE_HEX = 0x8
private const val DOWNLOADING_HEX = 0x10
private const val DOWNLOADED_HEX = 0x20
private const val PLAYABLE_HEX = 0x40
private const val UPDATABLE_HEX = 0x80

/**
 * Class representing content and other state.
 */
sealed class State(
	val hex: Int
) {
	object Purchasable: State(PURCHASABLE_HEX)
	object Purchased: State(PURCHASED_HEX)
	object NotAvailable: State(NOT_AVAILABLE_HEX)
	object Downloadable: State(DOWNLOADABLE_HEX)
	object Downloading: State(DOWNLOADING_HEX)
	object Downloaded: State(DOWNLOADED_HEX)
	object Playable: State(PLAYABLE_HEX)
	object Updatable: State(UPDATABLE_HEX)

	override fun equals(other: Any?): Boolean {
		return other is State && other.hex == this.hex
	}

	/**
	 * Returning `hex` keeps hashing consistent with `equals`, which compares only `hex`.
	 */
	override fun hashCode(): Int {
		return hex
	}

	companion object
}
