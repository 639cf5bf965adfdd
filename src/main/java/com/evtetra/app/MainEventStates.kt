package com.evtetra.app

import androidx.compose.runtime.MutableState

/** Shows the main screen's reward notice (its toast) on the next composition. */
fun showNotice(noticeVisible: MutableState<Boolean>) {
    noticeVisible.value = true
}

/** Records that the reward's image failed to load. */
fun markRewardImageError(rewardImageError: MutableState<Boolean>) {
    rewardImageError.value = true
}
