/*
 * Lets a lazy list item invoke its content with LocalContentColor set to the themed content
 * colour, so text and icons inside pick that colour up.
 */
package app.ui.structure

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.ui.theme.themedContentColor

class LazyItemContentWrapper(private val content: @Composable () -> Unit) {

    @Composable
    operator fun LazyItemScope.invoke() {
        CompositionLocalProvider(LocalContentColor provides themedContentColor()) {
            content()
        }
    }
}
