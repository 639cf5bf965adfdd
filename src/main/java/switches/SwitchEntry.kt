package switches

import app.consent.ParentToggle
import seltenia.SelteNiaSwitchSettingsUI

/**
 * A consent switch as the settings cards show it. With a resolver the switch follows it and
 * passes the user's changes on; without one it only keeps its own value.
 */
class SwitchEntry(
    val source: SelteNiaSwitchSettingsUI,
    val consentResolver: ParentToggle?,
) {
    private var ownValue = source.currentValue

    var checked: Boolean
        get() = consentResolver?.value ?: ownValue
        set(value) {
            ownValue = value
            consentResolver?.setValue(value)
        }
}
