package app.store

// The download request of an [Action.ArticleDownloadUrl], as its wallet item lookup reports it
// (ProcessIntentCollector): the address the file is fetched from and the file it is saved as.
val Action.ArticleDownloadUrl.requestKey: String get() = downloadUrl

val Action.ArticleDownloadUrl.requestTag: String get() = fileNameWithPath
