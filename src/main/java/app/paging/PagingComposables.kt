package app.paging

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.composables.LanguageDropdown

/**
 * footerButtonContent and progressContent both render LanguageDropdown; spacerContent and
 * dividerContent both render the same empty full-width Box.
 */
object PagingComposables {
    // Footer and placeholder composables
    val footerButtonContent: @Composable d0.b0_2.() -> Unit = LoadingIndicatorItem
    val spacerContent: @Composable d0.b0_2.() -> Unit = EmptySpacerItem
    val progressContent: @Composable d0.b0_2.() -> Unit = ScaledProgressItem
    val dividerContent: @Composable d0.b0_2.() -> Unit = DividerItem
    val boxContent: @Composable c0.b_2.() -> Unit = ScaledBoxItem
    val fillContent: @Composable c0.b_2.() -> Unit = FillWidthItem
}

object LoadingIndicatorItem : @Composable d0.b0_2.() -> Unit {
    @Composable
    override fun invoke(p1: d0.b0_2) {
        with(p1) {
            LanguageDropdown(Modifier.fillMaxWidth())
        }
    }
}

object EmptySpacerItem : @Composable d0.b0_2.() -> Unit {
    @Composable
    override fun invoke(p1: d0.b0_2) {
        with(p1) {
            // With no children, this Box takes the minimum incoming height, often zero.
            Box(Modifier.fillMaxWidth())
        }
    }
}

object ScaledProgressItem : @Composable d0.b0_2.() -> Unit {
    @Composable
    override fun invoke(p1: d0.b0_2) {
        with(p1) {
            // The padding sits inside height(56.dp), so at 56 dp the dropdown gets 40 dp after 8
            // dp top and bottom.
            LanguageDropdown(Modifier.fillMaxHeight().height(56.dp).padding(vertical = 8.dp))
        }
    }
}

object DividerItem : @Composable d0.b0_2.() -> Unit {
    @Composable
    override fun invoke(p1: d0.b0_2) {
        with(p1) {
            Box(Modifier.fillMaxWidth())
        }
    }
}

object ScaledBoxItem : @Composable c0.b_2.() -> Unit {
    @Composable
    override fun invoke(p1: c0.b_2) {
        with(p1) {
            // c(1f) resolves on the c0.b_2 receiver, so this only compiles within that scope.
            LanguageDropdown(c(1f))
        }
    }
}

object FillWidthItem : @Composable c0.b_2.() -> Unit {
    @Composable
    override fun invoke(p1: c0.b_2) {
        with(p1) {
            LanguageDropdown(Modifier.fillMaxHeight())
        }
    }
}
