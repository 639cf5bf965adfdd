package app.dataprotection

/**
 * Each value wraps a singleton content object with a distinct number.
 */
@JvmField
var closeIcon: x0.a_2 = x0.a_2(-1852899162, CloseIconContent, false)

@JvmField
var confirmButtonText: x0.a_2 = x0.a_2(-1839377115, ConfirmButtonContent, false)

@JvmField
var cancelButtonText: x0.a_2 = x0.a_2(-1077495804, CancelButtonContent, false)
