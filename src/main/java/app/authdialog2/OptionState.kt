/*
 * Models authentication option states as a closed set: several options, one option with its field,
 * activation, failure, inactive, or authenticated.
 */
package app.authdialog2

import app.auth.models.DynamicOptions
import app.login.DynamicField

sealed class OptionState() {
    data class MultiOptions(val options: List<DynamicOptions>) : OptionState()
    data class SingleOption(val option: DynamicOptions, val field: DynamicField) : OptionState()
    data class Activation(val dynamicField: DynamicField?) : OptionState()
    /**
     * Failed may carry no field, since the field defaults to null.
     */
    data class Failed(val dynamicField: DynamicField? = null) : OptionState()
    object Inactive : OptionState()
    object Authenticated : OptionState()

}
