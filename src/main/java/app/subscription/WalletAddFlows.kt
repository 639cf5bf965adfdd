package app.subscription

import app.wallet2.AddAlbumTracksToWalletCase
import app.wallet2.AddAudiobookChaptersToWalletCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// The wallet additions of the retry workers, as cold flows that emit once per added item.

internal fun AddAlbumTracksToWalletCase.AddAlbumTracksToWalletCoroutine(trackIds: List<String>): Flow<Unit> =
    flow { app.wallet2.AddAlbumTracksToWalletCoroutine(this@AddAlbumTracksToWalletCoroutine, trackIds, this) }

internal fun AddAudiobookChaptersToWalletCase.AddAudiobookChaptersToWalletCoroutine(chapterIds: List<String>): Flow<Unit> =
    flow { app.wallet2.AddAudiobookChaptersToWalletCoroutine(this@AddAudiobookChaptersToWalletCoroutine, chapterIds, this) }
