/*
 * Invokes content inside a lazy list item with the themed content colour provided, then through
 * ScaffoldContentWrapper, so the content also gets the body1 text style.
 */
package app.ui.structure

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.ui.theme.themedContentColor

class LazyItemScaffoldWrapper(private val content: @Composable () -> Unit) {

    @Composable
    operator fun LazyItemScope.invoke() {
        CompositionLocalProvider(LocalContentColor provides themedContentColor()) {
            ScaffoldContentWrapper(content)()
        }
    }
}
