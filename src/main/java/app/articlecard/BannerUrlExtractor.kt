package app.articlecard

import com.google.gson.JsonObject

// Helper to extract banner URL from additionalArtworks
val BannerUrlExtractor = { data: JsonObject ->
    data["additionalArtworks"].asJsonArray
        .firstOrNull {
            // The match is exact and case-sensitive; the first BANNER wins, and none gives null. A
            // missing additionalArtworks array throws.
            it.asJsonObject["artworkClass"].asString == "BANNER"
        }?.asJsonObject
        ?.get("templateUrl")
        ?.asString
}
