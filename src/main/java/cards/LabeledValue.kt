package cards

/** A button of a settings card: its label and what pressing it does. */
class LabeledValue(val label: String, val value: () -> Unit)
