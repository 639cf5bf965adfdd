/*
 * Shows the progress overlay, imported here under the DataProtectionContent alias.
 */
package app.dataprotection

import androidx.compose.runtime.Composable
import app.dataprotection.ProgressOverlayContent as DataProtectionContent

@Composable
fun PlaceholderContent() {
    DataProtectionContent()
}
