package app.ui

import app.pages.LocalKeyedStateSource

/** The user's wallet (owned and downloaded articles) under the name the media sheets read it by; see LocalKeyedStateSource. */
val LocalDownloadRepository get() = LocalKeyedStateSource
