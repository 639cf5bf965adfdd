package uikit

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalContext

/** Shows [message] as a short toast once the composition that calls this is applied. */
@Composable
fun ToastMessage(message: String) {
    val context = LocalContext.current
    SideEffect {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
