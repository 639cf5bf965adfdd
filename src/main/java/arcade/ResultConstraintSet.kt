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
