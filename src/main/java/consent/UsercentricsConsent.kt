package consent

import android.app.Activity

/** The Usercentrics consent client for [activity], set up with the remote config's settings id. */
class UsercentricsConsent(val activity: Activity, val settingId: String)
