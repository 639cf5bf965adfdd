package app.json

import kotlinx.serialization.json.Json

/** The consent module's JSON parser, handed to the services that decode JSON. */
class JsonParser2(val json: Json = JsonDefaults.json)
