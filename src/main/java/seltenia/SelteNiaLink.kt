package seltenia

import com.usercentrics.sdk.UsercentricsAnalyticsEventType as EventType

data class SelteNiaLink(
    val label: String,
    val url: String?,
    val linkType: LinkType,
    val eventType: EventType
) {
    // True when the label is blank, or a URL link has no usable url
    fun isInvalid(): Boolean =
        label.isBlank() || (linkType == LinkType.URL && url.isNullOrBlank())

    companion object {
        // Always builds a URL link, so isInvalid() then flags it whenever url is null or blank, or
        // label is blank.
        fun create(eventType: EventType, label: String, url: String?): SelteNiaLink =
            SelteNiaLink(
                label = label,
                url = url,
                linkType = LinkType.URL,
                eventType = eventType,
            )
    }
}
