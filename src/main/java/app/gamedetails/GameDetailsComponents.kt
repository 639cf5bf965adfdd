/*
 * Supplies composable slots and a lazy-list item builder for the game details screen. Labels take
 * their text from string resources and their styles from AppTheme. gameDetailsItem reads the
 * current GameDetailsState and passes it, together with onAction and the view model, to
 * GameDetailsContent. It also passes a block that dispatches Load and then tracks an analytics
 * event.
 */
package app.gamedetails

import messages.PendingMessage as UiAction
import app.analytics.analyticsEvents
import app.analytics.trackEvent
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.subscription.PageUtils.formatTitle
import androidx.compose.material.Text as AppText
import json.layout.ageRatingLabel as labelFor
import app.articledetails.ArticleCommand as GameDetailsEvent
import app.articledetails.ArticleDetailsState as GameDetailsState
import evtetra.artifact.rendering.ui.model.ArticleModel
import ro.orange.games.R
import app.ui.theme.AppTheme

/**
 * The resource string goes through formatTitle before it is shown, so the displayed title can
 * differ from the raw resource.
 */
val gameDetailsTitle: @Composable () -> Unit = {
    AppText(
        text = formatTitle(stringResource(R.string.gameDetailsTitle)),
        style = AppTheme.typography.h2
    )
}

/**
 * The RowScope receiver means this slot can only be invoked inside a Row-like scope, such as a
 * button's content.
 */
val rateThisGameLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.rateThisGame),
        style = AppTheme.typography.h4.copy(color = AppTheme.colors.buttonText)
    )
}

/**
 * maxLines = 1 keeps the label on a single line however narrow the space.
 */
val viewAllLabel: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.viewAll),
        maxLines = 1,
        style = AppTheme.typography.h2.copy(color = AppTheme.colors.accent)
    )
}

// Outlined chip showing the given value
fun valueChip(value: Int): @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .border(1.dp, AppTheme.colors.accent, RoundedCornerShape(with(LocalDensity.current) { 2.dp.toPx() }))
            .height(18.dp)
            .padding(horizontal = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        // The text is whatever labelFor returns for value, not the number itself.
        Text(
            text = labelFor(value),
            style = AppTheme.typography.h6.copy(color = AppTheme.colors.accent)
        )
    }
}

/**
 * Returns a new lambda on each call that forwards to onClick.
 */
fun clickAction(onClick: () -> Unit): () -> Unit = { onClick() }

/**
 * The returned item reads state.value when it composes, so a later change to the state recomposes
 * it with fresh data.
 */
fun gameDetailsItem(
    onAction: (UiAction) -> Unit,
    viewModel: GameDetailsViewModel,
    state: State<GameDetailsState>,
    model: ArticleModel
): @Composable LazyItemScope.() -> Unit = {
    GameDetailsContent(state.value, onAction, viewModel) {
        // The block asks the view model to load, and only after that is the analytics event sent.
        viewModel.onEvent(GameDetailsEvent.Load)
        // The event is labelled "Game Details" and carries the model's title and the model itself.
        trackEvent(analyticsEvents().articleEvent("Game Details", model.title, model))
    }
}
