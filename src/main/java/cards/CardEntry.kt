package cards

/** One row of a settings card's header: a text section or a service with its switch. */
sealed interface CardEntry
