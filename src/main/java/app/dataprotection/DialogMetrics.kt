package app.dataprotection

import android.content.Context
import androidx.compose.ui.text.font.FontWeight
import app.util.AppUtils

/** Whether the device is a tablet: its smallest screen width is at least 600 dp. */
fun AppUtils.isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

/** The font weight a resource names by its number (400 normal, 700 bold). */
fun AppUtils.boldWeight(weight: Int): FontWeight = FontWeight(weight)
