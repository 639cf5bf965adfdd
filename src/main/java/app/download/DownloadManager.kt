package app.download

/** The screens' download manager: DownloadViewModel starts and follows their downloads. */
typealias DownloadManager = app.download.state.DownloadViewModel
