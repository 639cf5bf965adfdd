/*
 * Wraps a list of card sections, kept in their given order, as one UiElement.
 */
package seltenia

class CardSectionList(
    val sections: List<SelteNiaCardUISection>
) : UiElement
