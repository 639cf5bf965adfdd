/*
 * Wraps plain reads and writes of Compose MutableState values in named functions, so the handlers
 * that hold those states go through one object. The top-level extension functions at the end
 * forward to the object, and a change there reaches both call styles. A write goes straight to
 * state.value, which makes Compose recompose every reader of that state.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState
import app.auth.models.ConfigFeatures
import evtetra.artifact.rendering.ui.model.ArticleModel

/**
 * Reads and writes of the main screen's remembered states, for the handlers that hold them.
 */
object MainScreenHelper {
    /**
     * Gives null when no article is current.
     */
    fun getCurrentArticle(state: MutableState<ArticleModel?>): ArticleModel? = state.value

    fun getUserState(state: MutableState<ConfigFeatures>): ConfigFeatures = state.value

    /**
     * Has the same body as setConfirmState and setConfirmVisible. The three differ only in name.
     */
    fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    fun setConfirmState(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    fun setConfirmVisible(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /** Plays [article] from its downloaded file, or asks for its media URI (see MainScreenContent2.handleArticleDownload). */
    fun openArticle(
        viewModel: app.musicplayer.MusicPlayerViewModel,
        mainViewModel: MainViewModel,
        article: ArticleModel,
        onSuccess: Boolean,
        showToast: Boolean = false,
        extras: List<String>? = null,
        options: Int? = null
    ) = MainScreenContent2.handleArticleDownload(viewModel, mainViewModel, article, onSuccess, showToast, extras, options)
}

/**
 * Only these three helpers have receiver forms. getUserState and setConfirmState are called
 * through the object.
 */
fun MutableState<ArticleModel?>.getCurrentArticle(): ArticleModel? = MainScreenHelper.getCurrentArticle(this)

fun MutableState<Boolean>.setBooleanState(value: Boolean) = MainScreenHelper.setBooleanState(this, value)

fun MutableState<Boolean>.setConfirmVisible(value: Boolean) = MainScreenHelper.setConfirmVisible(this, value)
