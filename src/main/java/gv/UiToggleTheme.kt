package gv

/** The consent switches' colours (ARGB), off and on. */
class UiToggleTheme(
    val notActiveTrackColor: Int,
    val notActiveThumbColor: Int,
    val notActiveBorderColor: Int,
    val activeTrackColor: Int,
    val activeThumbColor: Int,
    val activeBorderColor: Int,
)
