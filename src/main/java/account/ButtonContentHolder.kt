/*
 * Exposes the shared discover-label button content as a composable row lambda.
 */
package account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ButtonContentHolder {
  val buttonContent: @Composable RowScope.() -> Unit = DiscoverButtonContent.instance
}
