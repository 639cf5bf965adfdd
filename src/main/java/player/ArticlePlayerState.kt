package player

/** The session state the purchase store's steps read, as normero.PermissionExceptionHandler names it. */
typealias ArticlePlayerState = app.state.InternalStore
