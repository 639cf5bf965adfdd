/*
 * Declares what IntrinsicMeasureNodeWrapper calls on its policy: the policy is itself a
 * delegatable modifier node, whose node the wrapper reports as its tail, and it supplies one
 * measure and four intrinsic-size queries over a single child, each as an extension on the scope
 * the wrapper passes in.
 */
package layout.node

import androidx.compose.ui.node.DelegatableNode as ModifierNodeHolder

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * Measures a single measurable and reports its intrinsic sizes.
 */
interface IntrinsicMeasurePolicy : ModifierNodeHolder {
    fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        widthConstLayout: Int
    ): Int

    fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        widthLayoutConst: Int
    ): Int

    /**
     * The returned MeasureResult is stored by the wrapper and later asked to placeChildren, so the
     * policy's placement logic lives in that result.
     */
    fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult

    fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        widthConstLayout: Int
    ): Int

    fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        widthConstLayout: Int
    ): Int
}
