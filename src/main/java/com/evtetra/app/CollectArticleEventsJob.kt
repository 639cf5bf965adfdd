package com.evtetra.app

import app.musicplayer.MusicPlayerViewModel
import l0.z3_2

/**
 * Suspends for as long as playerEvents() keeps emitting, feeding every event to one
 * ArticleEventCollector.
 */
internal suspend fun collectArticleEvents(
    musicPlayerViewModel: MusicPlayerViewModel,
    bottomSheetState: z3_2,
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
