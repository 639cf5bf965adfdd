package app.consent

import seltenia.SelteNiaSwitchSettingsUI

/** Links each service's switch to its category's switch. */
interface ToggleStore {
    /** The service's switch within the category; null for a disabled switch. */
    fun switchFor(categoryId: String, service: SelteNiaSwitchSettingsUI): ParentToggle?
}
