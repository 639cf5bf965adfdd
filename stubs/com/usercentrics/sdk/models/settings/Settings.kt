// Stand-in for the Usercentrics consent SDK's predefined-UI card models (not served).
package com.usercentrics.sdk.models.settings

import seltenia.LinkType
import seltenia.SelteNiaProcessingCompany
import seltenia.SelteNiaSwitchSettingsUI

typealias PredefinedUIHtmlLinkType = LinkType

class CardItem

class a_2(
    val a: String,
    val b: String,
    val c: String?,
    val d: SelteNiaSwitchSettingsUI?,
    val e: Any?,
    val f: List<SelteNiaSwitchSettingsUI>?,
)

class c_2(
    val a: String,
    val b: SelteNiaSwitchSettingsUI?,
    val d: String,
    val e: List<String>,
    val g: List<String>,
    val h: List<String>,
    val i: String,
    val j: SelteNiaProcessingCompany?,
    val o: DataCollection?,
) {
    class DataCollection(val items: List<Item>?)

    class Item(val title: String, val description: String, val hasIcon: Boolean)
}
