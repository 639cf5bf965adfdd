package help

// Helper: no-op callback
internal val NoOpCallback: () -> Unit = {}
