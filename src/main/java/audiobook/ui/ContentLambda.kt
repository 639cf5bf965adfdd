package audiobook.ui

import androidx.compose.runtime.Composer
import androidx.constraintlayout.compose.Measurer
import kotlin.jvm.internal.Lambda

class ContentLambda(
    private val layoutScope: Measurer,
    private val content: x0.a_2
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Zero only when p2 masked by 0xB equals 2, e.g. p2 = 2 or 6; then a skipping composer
        // skips.
        if ((p2 and 0xB xor 2) == 0 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            layoutScope.d(p1, 8)
            content(p1, 6)
        }
    }
}
