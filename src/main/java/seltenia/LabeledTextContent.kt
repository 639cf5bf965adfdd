package seltenia

import app.ui.UiContent

/** A card's text section headed by a "name: value" line. */
class LabeledTextContent(val label: Label, val section: SelteNiaTextSection) : UiContent() {
    class Label(val name: String, val value: String)
}
