package clicks

/** A click handler that lets one click through per 500 ms: ThrottledAction. */
typealias ClickHandler = ui.render.ThrottledAction
