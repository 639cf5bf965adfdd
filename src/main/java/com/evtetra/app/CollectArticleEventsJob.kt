/*
 * Collects the view model's player event flow into a new ArticleEventCollector. The call suspends
 * until the flow completes or the calling coroutine is cancelled.
 */
package com.evtetra.app

import app.musicplayer.MusicPlayerViewModel
import androidx.compose.material.ModalBottomSheetState

internal suspend fun collectArticleEvents(
    musicPlayerViewModel: MusicPlayerViewModel,
    bottomSheetState: ModalBottomSheetState,
    activity: MainActivity,
    mainViewModel: MainViewModel
) = musicPlayerViewModel.playerEvents().collect(
    ArticleEventCollector(
        bottomSheetState,
        activity,
        musicPlayerViewModel,
        mainViewModel
    )
)
