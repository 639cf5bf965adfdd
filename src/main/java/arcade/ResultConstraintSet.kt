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
 * The arcade details header: the artwork at the top centre, the content under it, and the blurred
 * copy behind them spread over the header, whose height the two give (the header wraps its height
 * in a scrolling page, so the background can't match an unbounded parent).
 */
val arcadeHeaderConstraints: ConstraintSetScope.() -> Unit = {
    val blurBackgroundImage = createRefFor("blurBackgroundImage")
    val arcadeImage = createRefFor("arcadeImage")
    val content = createRefFor("content")

    constrain(arcadeImage) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }

    constrain(content) {
        top.linkTo(arcadeImage.bottom)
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
