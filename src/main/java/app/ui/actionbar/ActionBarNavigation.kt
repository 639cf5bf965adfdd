package app.ui.actionbar

/** The action bar's navigation icon: what a tap on the back chevron does. */
class ActionBarNavigation(val onClick: () -> Unit)
