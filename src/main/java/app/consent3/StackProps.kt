/*
 * Pairs a TCF stack with whether it starts checked.
 */
package app.consent3

import com.usercentrics.sdk.services.tcf.interfaces.TCFStack

internal data class StackProps(
    val checked: Boolean,
    val stack: TCFStack
)
