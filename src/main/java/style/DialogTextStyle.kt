package style

import androidx.compose.ui.graphics.Color

/**
 * The colour the purchase dialog hands to its option items (PurchaseOptionItem's backgroundColor and
 * textColor), as a subscription plan gives it (buttonBackgroundColor, buttonTextColor).
 */
typealias DialogTextStyle = Color
