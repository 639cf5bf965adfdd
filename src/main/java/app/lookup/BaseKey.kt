package app.lookup

/** What a fetch gives; a [LookupKey] (a source still to decode) is one kind. */
abstract class BaseKey
