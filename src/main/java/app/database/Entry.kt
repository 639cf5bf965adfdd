package app.database

/** An entry that [EntryComparator] orders; it reads nothing of it, as every pair compares equal. */
interface Entry
