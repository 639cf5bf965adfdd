package app.serialization

import com.google.gson.Gson

/** The app's shared Gson, for reading the JSON the server sends (navigation graphs, for instance). */
val gson: Gson = Gson()
