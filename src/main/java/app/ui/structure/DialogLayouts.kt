package app.ui.structure

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

object DialogLayouts {
/**
 * Affiche un dialog personnalisé
 *
 * @param onDismissRequest
 * Une lambda qui correspond a la fermeture du Dialog lors du click de dehors
 *
 * @param modifier
 * un modifier pour le contenu du dialog s'il y a besoin.
 *
 * @param surfaceModifier
 * un modifier pour la surface du dialog s'il y a besoin.
 *
 * @param confirmButton
 * Le bouton de validation a inserer
 *
 * @param dismissButton
 * Un bouton de rejet s'il y a lieu,
 *
 * @param orientation
 * La position des bouton si retrouve dans un Column ou un row.
 * Par defaut, les buttons seront dans un Row.
 *
 * @param shape
 * La forme du dialog
 *
 * @param spacing
 * L'espacement entre les boutons en colonne
 *
 * @param containerColor
 * La couleur de fond du dialog
 *
 * @param contentColor
 * La couleur du contenu du dialog
 *
 * @param borderColor
 * La couleur de bordure du dialog
 * Par defaut, la bordure est transparente.
 *
 * @param properties
 * Les propriétés du Dialog
 * Par defaut, il prend les proprietes du systeme.
 *
 * @param content
 * Le contenu du corps au dessus des boutons
 * Par defaut, aucun contenu au dessus des boutons.
 */
@Composable
fun showConfirmDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    surfaceModifier: Modifier = Modifier,
    icon: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    text: (@Composable () -> Unit)? = null,
    supportingContent: (@Composable () -> Unit)? = null,
    confirmButton: @Composable () -> Unit,
    dismissButton: (@Composable () -> Unit)? = null,
    neutralButton: (@Composable () -> Unit)? = null,
    orientation: Orientation = Orientation.HORIZONTAL,
    shape: Shape = MaterialTheme.shapes.small,
    spacing: Int = 24,
    containerColor: Color = MaterialTheme.colorScheme.surface,
    contentColor: Color = contentColorFor(containerColor),
    borderColor: Color = Color.Transparent,
    verticalArrangement: Arrangement.Vertical = Arrangement.SpaceBetween,
    content: (@Composable () -> Unit)? = null,
    properties: DialogProperties = DialogProperties()
) {
    // The properties decide whether a back press or an outside click triggers onDismissRequest.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        Surface(
            modifier = surfaceModifier,
            shape = shape,
            color = containerColor,
            contentColor = contentColor,
            border = BorderStroke(width = 1.dp, color = borderColor),
        ) {
            Column(
                modifier = modifier,
                verticalArrangement = verticalArrangement
            ) {
                // Slots render in a fixed order: icon, title, text, supportingContent, content,
                // then the buttons. A null slot emits nothing.
                icon?.invoke()
                title?.invoke()
                text?.invoke()
                supportingContent?.invoke()
                //Contenu principal du corps
                content?.invoke()
                //Boutons et layout qui les contiendra
                when (orientation) {
                    // neutralButton is ignored in this orientation. Only the confirm and dismiss
                    // buttons appear.
                    Orientation.HORIZONTAL -> TwoSlotRow(
                        first = confirmButton,
                        second = dismissButton
                    )

                    Orientation.VERTICAL -> ThreeSlotColumn(
                        first = confirmButton,
                        second = dismissButton,
                        third = neutralButton,
                        spacing = spacing
                    )
                }
            }
        }
    }
}

@Composable
fun TwoSlotRow(
    first: @Composable () -> Unit,
    second: (@Composable () -> Unit)?,
) {
    // The 8 dp padding surrounds the whole button row. Because of End arrangement, the buttons sit
    // against the right edge, with confirm placed left of dismiss.
    Box(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            first()
            second?.let { it() }
        }
    }
}

@Composable
fun ThreeSlotColumn(
    first: @Composable () -> Unit,
    second: (@Composable () -> Unit)?,
    third: (@Composable () -> Unit)?,
    spacing: Int,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(spacing.dp)
    ) {
        first()
        // From top to bottom the order is confirm, neutral, dismiss. This differs from the
        // parameter order.
        third?.let { it() }
        second?.let { it() }
    }
}
}

/** The two slots one under the other, across the full width. */
@Composable
fun TwoSlotColumn(
    first: @Composable () -> Unit,
    second: @Composable () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        first()
        second()
    }
}
