/*
 * Handles an OpenPathAction for the help screen by recording a page view for its path, then
 * opening the path in an external browser or asking the view model for a static content page.
 */
package help2

import androidx.compose.ui.platform.UriHandler
import app.analytics.AppUtils
import app.ui.action.OpenPathAction
import messages.PendingMessage
import help.HelpIntent

class HelpActionHandler(
    private val uriHandler: UriHandler,
    private val  viewModel: HelpViewModel
): (PendingMessage)->Unit{
    override fun invoke(act: PendingMessage) {
        when(act){
            is OpenPathAction->{
                // Tracking happens before routing, so every opened path is recorded, whichever way
                // it goes.
                val op = AppUtils.getAnalyticsManager().trackPageView(act.path)
                AppUtils.dispatchEvent(op)
                // Web links open externally, other paths are static content pages
                if(act.path.startsWith("http")){
                    uriHandler.openUri(act.path)
                }else{
                    viewModel.dispatch(HelpIntent.OpenStaticContent(act.path))
                }
            }
        }
    }


}
