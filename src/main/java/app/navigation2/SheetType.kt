/*
 * Lists the six bottom-sheet kinds, from InfoSheet to MoreNavSheet.
 */
package app.navigation2

enum class SheetType {
    InfoSheet,
    LanguageSheet,
    MoreSheet,
    FilterSheet,
    FullPlayerSheet,
    MoreNavSheet
}
