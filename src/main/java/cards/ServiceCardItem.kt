package cards

import switches.SwitchEntry

/** A service listed in a card's header, with its consent switch when it has one. */
data class ServiceCardItem(
    val serviceId: String,
    val serviceName: String,
    val mainSwitch: SwitchEntry?,
) : CardEntry
