package app.proto

/**
 * Marks a factory that opens the wallet's local storage.
 */
interface StorageSpec
