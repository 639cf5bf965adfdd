/*
 * Lists item states, each paired with its stored text. fromValue looks that text up exactly and
 * returns null for any unknown text.
 */
package app.wallet.local

enum class ItemStatus(val value: String) {
  Purchasable("PURCHASABLE"),
  Downloadable("DOWNLOADABLE"),
  Pending("PENDING"),
  Downloading("DOWNLOADING"),
  Paused("PAUSED"),
  Installable("INSTALLABLE"),
  Playable("PLAYABLE"),
  Updatable("UPDATABLE");

  companion object {
    fun fromValue(value: String): ItemStatus? = entries.find { it.value == value }
  }
}
