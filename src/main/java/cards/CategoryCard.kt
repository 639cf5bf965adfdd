package cards

import switches.SwitchEntry

/** A consent category's card: its switch, its services' switches and its header rows. */
data class CategoryCard(
    val id: String,
    val name: String,
    val description: String?,
    val mainSwitch: SwitchEntry?,
    val services: List<SwitchEntry>?,
    val header: List<CardEntry>,
)
