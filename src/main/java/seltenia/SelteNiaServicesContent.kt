package seltenia

/**
 * A UiElement listing SelteNiaServiceItem entries, unlike the UiContent card types.
 */
internal class SelteNiaServicesContent(
    val services: List<SelteNiaServiceItem>
) : UiElement
