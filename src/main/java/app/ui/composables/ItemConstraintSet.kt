package app.ui.composables

import androidx.constraintlayout.compose.ConstraintSetScope

// Places the item at the top start of the parent, with the divider right after it
object ItemConstraintSet : (ConstraintSetScope) -> Unit {

    override fun invoke(scope: ConstraintSetScope) {
        val itemRef = scope.createRefFor("Item")
        // Both references exist before either is constrained, because the item's end links to the
        // divider's start.
        val dividerRef = scope.createRefFor("Divider")

        scope.constrain(itemRef) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(dividerRef.start)
        }

        scope.constrain(dividerRef, ItemConstrainBlock(itemRef))
    }
}
