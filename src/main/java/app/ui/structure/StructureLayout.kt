package app.ui.structure

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.modifiers.paddingOf as parsePaddingWithDefault
import messages.PendingMessage
import json.layout.toRowModifier as alignModifier
import app.modifiers.then
import app.pages.UiStructureProperties
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Render une Row de structures avec un scroll.
 *
 * Chaque sous-structure est rendue avec le modifier
 * correspondant a son alignement parent.
 *
 * @param uiStructure
 * La structure principale a rendre,
 *
 * @param modifier
 * un modifier s'il y a besoin.
 *
 * @param argument
 * represente un argument de parametre externe,
 * transmis tel quel aux sous-structures.
 *
 *  @param onEvent
 *  Le dispaptcheur d'evenement
 *
 */

@Composable
fun renderStructure(
    uiStructure: UIStructure,
    modifier: Modifier = Modifier,
    argument: Any? = null,
    onEvent: ((PendingMessage) -> Unit)? = null
) {
    // The caller's modifier comes before the structure's own modifier, and horizontalScroll is
    // added after both, so the Row scrolls when its children are wider than it.
    Row(
        modifier = modifier.then(
            modifier = UiStructureProperties.getModifier(uiStructure)
        ).horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        for (subStructure in uiStructure.substructures) {
            // Each child receives only its own parent-alignment modifier, not this Row's modifier.
            // The argument and onEvent values are passed on unchanged.
            renderSingleStructure(
                uiStructure = subStructure,
                modifier = alignModifier(UiStructureProperties.getParentAlignment(subStructure)),
                argument = argument,
                onEvent = onEvent
            )
        }
    }
}

/**
 * Render un UIStructure en l'envoyant dans un LazyColumn
 *
 * La difference notable avec [renderStructure] est l'absence de scroll et la
 * presence d'un LazyListState qui est soit regeneré, soit mis a jour avec l'objet
 * transmis en argument.
 *
 * Les structures sont rendus dans des ITEMS.
 *
 * @param uiStructure
 * La structure principale a rendre,
 *
 * @param modifier
 * un modifier s'il y a besoin.
 *
 * @param argument
 * represente un argument de parametre externe:
 *      - Il peut representer le LazyListState;
 *      - Il est transmis tel quel aux items.
 *
 *  @param onEvent
 *  Le dispaptcheur d'evenement
 *
 */
@Composable
fun renderLazyStructures(
    uiStructure: UIStructure,
    modifier: Modifier = Modifier,
    argument: Any? = null,
    onEvent: ((PendingMessage) -> Unit)? = null
) {
    // This is null when data is absent, the key is missing, or asBoolean throws. That null is
    // passed on to parsePaddingWithDefault as is.
    val isInTabScreen = runCatching {
        uiStructure.data?.get("inTabScreen")?.asBoolean
    }.getOrNull()
    // When the argument is a LazyListState, the caller owns the scroll position. Otherwise a state
    // is remembered here and kept across recompositions.
    val lazyListState = (argument as? LazyListState) ?: rememberLazyListState()
    val contentInsets = parsePaddingWithDefault(
        UiStructureProperties.getContentPadding(uiStructure),
        isInTabScreen,
        false
    )
    LazyColumn(
        modifier = modifier.then(
            modifier = UiStructureProperties.getModifier(uiStructure)
        ),
        state = lazyListState,
        contentPadding = contentInsets
    ) {
        // Each substructure becomes its own item. The argument is still forwarded to every item,
        // even when it was used above as the list state.
        for (subStructure in uiStructure.substructures) {
            item {
                // An exception while building the item's content is discarded and leaves the item
                // empty; drawing it happens outside, as composable calls can't be caught.
                runCatching {
                    StructureItemContent(
                        structure = subStructure,
                        argument = argument,
                        content = onEvent ?: {}
                    )

                }.getOrNull()?.invoke(this)
            }
        }
    }
}
