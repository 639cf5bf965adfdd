package app.dataprotection

/**
 * Uses the accent-tinted close icon, not the iconTint one behind closeIcon.
 */
@JvmField
var popupCloseIcon: x0.a_2 = x0.a_2(1838283567, AltCloseIconContent, false)
