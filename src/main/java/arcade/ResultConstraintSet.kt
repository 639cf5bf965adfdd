package arcade

import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

val ResultConstraintSet: ConstraintSetScope.() -> Unit = {
    val blurBackgroundImage = createRefFor("blurBackgroundImage")
    val arcadeImage = createRefFor("arcadeImage")
    val contentCard = createRefFor("content")

    constrain(blurBackgroundImage){
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
        width = Dimension.matchParent
        height = Dimension.matchParent
    }

    constrain(contentCard) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
    }

    constrain(arcadeImage){
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(contentCard.top)
    }
}

/**
 * The arcade details header: the artwork at the top centre, the blurred copy behind it spread over
 * the header, whose height the artwork gives (the header wraps its height in a scrolling page, so
 * the background can't match an unbounded parent).
 */
val arcadeHeaderConstraints: ConstraintSetScope.() -> Unit = {
    val blurBackgroundImage = createRefFor("blurBackgroundImage")
    val arcadeImage = createRefFor("arcadeImage")

    constrain(arcadeImage) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }

    constrain(blurBackgroundImage) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
        width = Dimension.fillToConstraints
        height = Dimension.fillToConstraints
    }
}
