package app.consent

import seltenia.SelteNiaSwitchSettingsUI

/**
 * Keeps the switches of one banner: turning a category on or off turns all its services the same
 * way, and the category is on while any of its services is on.
 */
class ToggleStoreImpl : ToggleStore {
    private val categories = LinkedHashMap<String, ParentToggle>()
    private val services = LinkedHashMap<String, MutableList<ParentToggle>>()

    private fun categoryFor(categoryId: String, initialValue: Boolean): ParentToggle =
        categories.getOrPut(categoryId) {
            ParentToggle(initialValue).also { category ->
                category.addListener { value -> services[categoryId]?.forEach { it.setValue(value) } }
            }
        }

    override fun switchFor(categoryId: String, service: SelteNiaSwitchSettingsUI): ParentToggle? {
        if (service.disabled) return null
        val toggle = ParentToggle(service.currentValue)
        val category = categoryFor(categoryId, service.currentValue)
        val siblings = services.getOrPut(categoryId) { ArrayList() }
        siblings.add(toggle)
        toggle.addListener { category.setValue(siblings.any { it.value }) }
        return toggle
    }

    fun clear() {
        categories.values.forEach { it.clear() }
        services.values.flatten().forEach { it.clear() }
        categories.clear()
        services.clear()
    }
}
