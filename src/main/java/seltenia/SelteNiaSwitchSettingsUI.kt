/*
 * Switch state; the service constructor fixes the id as "consent" and leaves the label null.
 */
package seltenia

data class SelteNiaSwitchSettingsUI(val id: String, val label: String?, val disabled: Boolean, val currentValue: Boolean) {

	constructor(service: ServiceViewData) : this("consent", null, service.disabled, service.settings.currentValue)
}
