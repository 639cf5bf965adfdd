package app.dataprotection

import androidx.compose.foundation.layout.HorizontalAlignElement
import com.evtetra.business.content.models.AttributeTypes
import com.evtetra.business.content.models.PurchaseOption
import l0.g7_2
import l0.h7_2
import ro.orange.games.R

// Dismissing the dialog does nothing; the caller hides it through the button callbacks
private val dismissAction = object : uz.m_2(0), tz.a_2<gz.b0_2> {
    override fun w(): gz.b0_2 = gz.b0_2.a
}

/**
 * Used to show partner confirmation dialog
 * @param option optional option that initiates purchase, confirmation info are placed in its attributes
 * @param onConfirmBtnClicked called when confirm action is triggered, implementation has to hide dialog itself
 * @param onCancelBtnClicked called when the close button is clicked, implementation has to hide dialog itself
 */
fun showPurchaseOptionDialog(
    option: PurchaseOption?,
    onConfirmBtnClicked: tz.a_2<gz.b0_2>,
    onCancelBtnClicked: tz.a_2<gz.b0_2>,
    composer: p0.j_2,
    changed: Int,
) {
    // Opens the restart group that Z() closes at the end; everything emitted between them belongs
    // to this dialog.
    val composerImpl: p0.k_2 = composer.r(-2004638929)
    composerImpl.e(1912851912)
    var doubleOptKey: String? = null
    val confirmationTexts: PartnerConfirmationInfo?
    if (option == null) {
        confirmationTexts = null
    } else {
        // This group is opened only when an option exists, and the V(false) below closes it. Both
        // branches must leave the composer balanced.
        composerImpl.e(1874583084)
        val doubleOptType = AttributeTypes.DOUBLE_OPT.value
        val attributes = option.attributes
        if (attributes != null) {
            // The first attribute with the double opt key wins. doubleOptKey stays null when
            // attributes are null or none match.
            val attribute = attributes.find { it.key == doubleOptType }
            if (attribute != null) {
                doubleOptKey = attribute.value
            }
        }
        // Localization keys of the texts are derived from the double opt attribute value
        confirmationTexts = PartnerConfirmationInfo(
            androidx.activity.z.b(doubleOptKey, ".title"),
            androidx.activity.z.b(doubleOptKey, ".description"),
            androidx.activity.z.b(doubleOptKey, ".ctaText"),
        )
        composerImpl.V(false)
    }
    composerImpl.V(false)

    val fillWidth = androidx.compose.foundation.layout.h_2.h(androidx.compose.ui.e_2.a_2.b)
    composerImpl.e(-503446673)
    val localColors = w10.x_2.q_2
    val borderColors = composerImpl.z(localColors) as b20.b_2
    composerImpl.V(false)
    // The full-width dialog gets a border of width 1 in the theme colour e1. The corner value is
    // derived through the composition local read here.
    val bordered = androidx.activity.a0_2.f(
        fillWidth,
        1f,
        borderColors.e1,
        h0.g_2.a((composerImpl.z(androidx.compose.ui.platform.k1_2.e_4) as r2.c_2).s0(2f))
    )
    val horizontalPadding = 16f
    // The padding is 16 on each side, 10 on top and 24 at the bottom.
    val dialogModifier =
        androidx.compose.foundation.layout.g_2.j(bordered, horizontalPadding, 10f, horizontalPadding, 24f)
    // The same colour local is read again for each colour. Each read sits in its own group that is
    // closed right after.
    composerImpl.e(-503446673)
    val backgroundColors = composerImpl.z(localColors) as b20.b_2
    composerImpl.V(false)
    val backgroundColor = backgroundColors.Q0
    composerImpl.e(-503446673)
    val contentColors = composerImpl.z(localColors) as b20.b_2
    composerImpl.V(false)
    val contentColor = contentColors.e1
    val orientation = x10.m_2.VERTICAL

    // Header content: a full-width column holding the close button at the top end, then an inner
    // column with the warning icon and the title.
    val headerContent = object : uz.m_2(2), tz.p_2<p0.j_2, Int, gz.b0_2> {
        override fun r(innerComposer: p0.j_2, innerChanged: Int): gz.b0_2 {
            if ((innerChanged and 0xb) == 2 && innerComposer.u()) {
                innerComposer.A()
            } else {
                val companion = androidx.compose.ui.e_2.a_2.b
                val columnModifier = androidx.compose.foundation.layout.h_2.h(companion)
                innerComposer.e(-483455358)
                val arrangement = b0.d_2.c
                val horizontalAlignment = b1.a_2.a_3.m
                val measurePolicy = b0.p_2.a(arrangement, horizontalAlignment, innerComposer)
                innerComposer.e(-1323940314)
                val compositeKeyHash = innerComposer.F()
                val localMap = innerComposer.C()
                val nodeConstructor = w1.e_2.a_2.b_4
                val skippableContent = u1.t_2.c(columnModifier)
                // The branch runs only when the applier is not of the expected node type.
                if (innerComposer.y() !is p0.d_2<*>) {
                    b1.f_2.o()
                }
                innerComposer.t()
                // A new node is created only while inserting; otherwise the existing node is
                // reused.
                if (innerComposer.m()) {
                    innerComposer.x(nodeConstructor)
                } else {
                    innerComposer.D()
                }
                val setMeasurePolicy = w1.e_2.a_2.f_4
                p0.q3_2.a(innerComposer, measurePolicy, setMeasurePolicy)
                val setLocalMap = w1.e_2.a_2.e_4
                p0.q3_2.a(innerComposer, localMap, setLocalMap)
                val setCompositeKeyHash = w1.e_2.a_2.i
                // The key hash is written only on insertion or when the stored value differs,
                // which avoids a redundant update.
                if (innerComposer.m() || !uz.k_2.a(innerComposer.f(), compositeKeyHash)) {
                    c5.j_2.b(compositeKeyHash, innerComposer, compositeKeyHash, setCompositeKeyHash)
                }
                l0.o_2.a(0, skippableContent, p0.r2_2<w1.e_2>(innerComposer), innerComposer, 2058660585)

                // Close button in the top end corner
                val topEnd = b1.a_2.a_3.o
                val closeModifier =
                    androidx.compose.foundation.layout.h_2.p(HorizontalAlignElement(topEnd), 30f)
                innerComposer.e(-495186328)
                val onCancelChanged = innerComposer.l(onCancelBtnClicked)
                var rememberedClick = innerComposer.f()
                // The click lambda is rebuilt only when onCancelBtnClicked changes or the slot is
                // still empty. Otherwise the button receives the same instance across
                // recompositions.
                if (onCancelChanged || rememberedClick == p0.j_2.a_2.a) {
                    rememberedClick = CancelClickAction(onCancelBtnClicked)
                    innerComposer.E(rememberedClick)
                }
                @Suppress("UNCHECKED_CAST")
                val onCloseClick = rememberedClick as tz.a_2<gz.b0_2>
                innerComposer.I()
                l0.q2_2.a(
                    onCloseClick,
                    closeModifier,
                    false,
                    null,
                    ConfirmationDialogLambdas.closeButtonIcon,
                    innerComposer,
                    24576,
                    12
                )

                val innerModifier = androidx.compose.foundation.layout.h_2.h(companion)
                innerComposer.e(-483455358)
                val innerMeasurePolicy = b0.p_2.a(arrangement, horizontalAlignment, innerComposer)
                innerComposer.e(-1323940314)
                val innerCompositeKeyHash = innerComposer.F()
                val innerLocalMap = innerComposer.C()
                val innerContent = u1.t_2.c(innerModifier)
                if (innerComposer.y() !is p0.d_2<*>) {
                    b1.f_2.o()
                }
                innerComposer.t()
                if (innerComposer.m()) {
                    innerComposer.x(nodeConstructor)
                } else {
                    innerComposer.D()
                }
                // The key hash is rewritten when the combined update reports it is needed or the
                // stored hash differs.
                if (bi.q.c(innerComposer, innerMeasurePolicy, setMeasurePolicy, innerComposer, innerLocalMap, setLocalMap)
                    || !uz.k_2.a(innerComposer.f(), innerCompositeKeyHash)
                ) {
                    c5.j_2.b(innerCompositeKeyHash, innerComposer, innerCompositeKeyHash, setCompositeKeyHash)
                }
                l0.o_2.a(0, innerContent, p0.r2_2<w1.e_2>(innerComposer), innerComposer, 2058660585)

                // Warning icon followed by the title
                val warningIcon: k1.c_2 = a2.b_2.a(R.drawable.ic_warning_dialog, innerComposer)
                val iconModifier = androidx.compose.foundation.layout.h_2.h(companion)
                val bottomSpacing = 14f
                x.q0_2.a(
                    warningIcon,
                    "Dark Icon",
                    androidx.compose.foundation.layout.g_2.k(iconModifier, 0.0F, 0.0F, 0.0F, bottomSpacing, 7),
                    null,
                    null,
                    0.0F,
                    null,
                    innerComposer,
                    440,
                    120
                )
                // Without an option the lookup still runs, so the title area is always emitted.
                val titleKey = confirmationTexts?.title ?: ""
                val title = a0.m_2.x(innerComposer, titleKey)
                val titleModifier = androidx.compose.foundation.layout.g_2.k(
                    androidx.compose.foundation.layout.h_2.h(companion),
                    0.0F, 0.0F, 0.0F, bottomSpacing, 7
                )
                innerComposer.e(-1117317871)
                val typography = innerComposer.z(w10.x_2.r_2) as h7_2
                innerComposer.I()
                val titleStyle: d2.c0_2 = typography.a
                innerComposer.e(-503446673)
                val colors = innerComposer.z(w10.x_2.q_2) as b20.b_2
                innerComposer.I()
                g7_2.b(
                    title, titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    d2.c0_2.a(
                        3, 16744444, colors.X0, androidx.activity.y_2.r(14), 0L, 0L, null, titleStyle,
                        null, null, null, null
                    ),
                    innerComposer, 48, 0, 65532
                )
                // This unwinds the groups and nodes opened for the inner and outer columns,
                // innermost first. Adding or removing a layout above needs a matching change to
                // this sequence.
                innerComposer.I()
                innerComposer.J()
                innerComposer.I()
                innerComposer.I()
                innerComposer.I()
                innerComposer.J()
                innerComposer.I()
                innerComposer.I()
            }
            return gz.b0_2.a
        }
    }

    val descriptionContent = object : uz.m_2(2), tz.p_2<p0.j_2, Int, gz.b0_2> {
        override fun r(innerComposer: p0.j_2, innerChanged: Int): gz.b0_2 {
            if ((innerChanged and 0xb) == 2 && innerComposer.u()) {
                innerComposer.A()
            } else {
                // The description key comes from the same attribute value as the title, so both
                // change together.
                val descriptionKey = confirmationTexts?.description ?: ""
                val description = a0.m_2.x(innerComposer, descriptionKey)
                val descriptionModifier = androidx.compose.foundation.layout.g_2.k(
                    androidx.compose.foundation.layout.h_2.h(androidx.compose.ui.e_2.a_2.b),
                    0.0F, 0.0F, 0.0F, 24f, 7
                )
                innerComposer.e(-1117317871)
                val typography = innerComposer.z(w10.x_2.r_2) as h7_2
                innerComposer.I()
                val bodyStyle: d2.c0_2 = typography.d
                innerComposer.e(-503446673)
                val colors = innerComposer.z(w10.x_2.q_2) as b20.b_2
                innerComposer.I()
                cr.g_2.a(
                    descriptionModifier,
                    description,
                    d2.c0_2.a(3, 16744446, colors.Y0, 0L, 0L, 0L, null, bodyStyle, null, null, null, null),
                    0,
                    innerComposer,
                    6,
                    8
                )
            }
            return gz.b0_2.a
        }
    }

    val positiveButtonContent = object : uz.m_2(2), tz.p_2<p0.j_2, Int, gz.b0_2> {
        override fun r(innerComposer: p0.j_2, innerChanged: Int): gz.b0_2 {
            if ((innerChanged and 0xb) == 2 && innerComposer.u()) {
                innerComposer.A()
            } else {
                // The button spans the full width with a fixed height of 34.
                val buttonModifier = androidx.compose.foundation.layout.h_2.i(
                    androidx.compose.foundation.layout.h_2.h(androidx.compose.ui.e_2.a_2.b),
                    34f
                )
                val defaultContentPadding: b0.n1_2 = l0.a0_2.a
                innerComposer.e(-503446673)
                val colors = innerComposer.z(w10.x_2.q_2) as b20.b_2
                innerComposer.I()
                val buttonColors: l0.r0_2 = l0.a0_2.a(colors.E0, 0L, innerComposer, 0, 14)
                val shape: h0.f_2 = h0.g_2.a(d0.t_2.d(R.integer.ctaCornerRadius, innerComposer))
                // Only the bottom padding is set, at 1, so the label sits near the button's
                // vertical centre.
                val contentPadding: b0.n1_2 = androidx.compose.foundation.layout.g_2.c(0.0F, 0.0F, 0.0F, 1f, 7)
                innerComposer.e(106867999)
                val onConfirmChanged = innerComposer.l(onConfirmBtnClicked)
                var rememberedClick = innerComposer.f()
                // Same caching rule as the close button: a new ConfirmClickAction is created only
                // when onConfirmBtnClicked changes or the slot is empty.
                if (onConfirmChanged || rememberedClick == p0.j_2.a_2.a) {
                    rememberedClick = ConfirmClickAction(onConfirmBtnClicked)
                    innerComposer.E(rememberedClick)
                }
                @Suppress("UNCHECKED_CAST")
                val onButtonClick = rememberedClick as tz.a_2<gz.b0_2>
                innerComposer.I()
                l0.c0_2.a(
                    onButtonClick,
                    buttonModifier,
                    false,
                    null,
                    null,
                    shape,
                    null,
                    buttonColors,
                    contentPadding,
                    x0.b_2.b(innerComposer, -202799744, ConfirmButtonContent(confirmationTexts)),
                    innerComposer,
                    905969712,
                    92
                )
            }
            return gz.b0_2.a
        }
    }

    // The header, description and confirm button are passed in that order and laid out vertically.
    // There is no dismiss behaviour, so only the two callbacks can close it.
    x10.n0_2.a(
        dismissAction,
        dialogModifier,
        null,
        null,
        x0.b_2.b(composerImpl, -894465261, headerContent),
        x0.b_2.b(composerImpl, 1216226098, descriptionContent),
        null,
        x0.b_2.b(composerImpl, 1142641520, positiveButtonContent),
        null,
        null,
        orientation,
        null,
        0,
        backgroundColor,
        0L,
        contentColor,
        null,
        null,
        null,
        composerImpl,
        12804102,
        6,
        482124
    )
    // Z() ends the restart group. When it returns a scope, that scope re-invokes this function
    // with the same arguments.
    val scope = composerImpl.Z()
    if (scope != null) {
        // Restarts this dialog on recomposition
        scope.d = object : uz.m_2(2), tz.p_2<p0.j_2, Int, gz.b0_2> {
            override fun r(restartComposer: p0.j_2, restartChanged: Int): gz.b0_2 {
                showPurchaseOptionDialog(
                    option,
                    onConfirmBtnClicked,
                    onCancelBtnClicked,
                    restartComposer,
                    uf.q1_2.e(changed or 1)
                )
                return gz.b0_2.a
            }
        }
    }
}
