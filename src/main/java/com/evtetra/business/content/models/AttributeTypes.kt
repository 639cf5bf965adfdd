/*
 * Gives each attribute kind a fixed string key, held in value, and adds no behaviour of its own.
 */
package com.evtetra.business.content.models

/**
 * Keys are stored exactly as written and mix styles: lowercase with a ment_ prefix, camel case,
 * and uppercase. Eleven of them end in an underscore, so any comparison against value must match
 * that text exactly.
 */
enum class AttributeTypes(val value: String) {
    CATEGORY("ment_category"),
    SORT("ment_sort"),
    BEST_VALUE("ment_best_value"),
    DEFAULT("ment_default"),
    SERVICE_TITLE("DISPLAY_SERVICE_TITLE_TEXT_"),
    SERVICE_CURRENCY("DISPLAY_SERVICE_CURRENCY_TEXT_"),
    SERVICE_BULLETS("DISPLAY_SERVICE_BULLETS_TEXT_"),
    SERVICE_ABOVE_PURCHASE_OPTIONS("DISPLAY_SERVICE_ABOVE_PURCHASE_OPTIONS_"),
    SERVICE_NAME("DISPLAY_SERVICE_NAME_TEXT_"),
    SERVICE_NAME_HTML("DISPLAY_SERVICE_NAME_HTML_TEXT_"),
    SERVICE_INFO("DISPLAY_SERVICE_INFO_TEXT_"),
    SERVICE_UPGRADE_INFO("DISPLAY_SERVICE_INFO_UPGRADE_TEXT_"),
    SERVICE_ABOVE_CTA("DISPLAY_SERVICE_ABOVE_CTA_"),
    SERVICE_CTA("DISPLAY_SERVICE_CTA_"),
    SERVICE_DESC("DISPLAY_SERVICE_DESC_TEXT_"),
    CANCEL_URL("cancelUrl"),
    PARTNER_PRODUCT_METADATA("ment_partner_product_metadata"),
    DOUBLE_OPT("ment_subscription_doubleOpt"),
    PARTNER_SUCCESS_POPUP_TITLE("MENT_PARTNER_SUCCESS_POPUP_TITLE"),
    PARTNER_SUCCESS_POPUP_BODY("MENT_PARTNER_SUCCESS_POPUP_BODY"),
    PARTNER_SUCCESS_POPUP_CTA_TEXT("MENT_PARTNER_SUCCESS_POPUP_CTA_TEXT"),
    /**
     * The comma after the last constant is allowed in Kotlin, so a new entry can be added below it
     * without editing this line.
     */
    SERVICE_TNC_DATA_POPUP("DISPLAY_SERVICE_TNC_DATA_POPUP"),
}
