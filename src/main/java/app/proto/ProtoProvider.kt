package app.proto

/** Marks a provider the action layer can hand out; it declares no members of its own. */
interface ProtoProvider
