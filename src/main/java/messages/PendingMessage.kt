package messages

/**
 * What a screen hands to its action callback: a tap, a navigation or a state change, each its own
 * class (app.ui.action and others) carrying its data. Handlers tell them apart by type, as
 * MainActionHandler does.
 */
interface PendingMessage
