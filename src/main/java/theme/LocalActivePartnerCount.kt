package theme

import androidx.compose.runtime.compositionLocalOf

/** How many partners are active for each content type; a type missing from the map has none. */
val LocalActivePartnerCount = compositionLocalOf<Map<String?, Int>> { emptyMap() }
