package app.ui.composables

import app.util.t_2
import ec.a_2
import nj.q
import w2.a0_2
import w2.f_2
import w2.g_2
import w2.i_2
import w2.s_2
import w2.x_2

internal class ViewAllConstraintSet(
    private val spacing: Float,
    private val compact: Boolean,
) : Function1<s_2, Unit> {
    override fun invoke(constraintSet: s_2) {
        val property = g_2("Property")

        val top = i_2.b_2(-2, "View_All")
        i_2.a_2(0, "View_All")

        val start = i_2.b_2(-1, "View_All")
        i_2.a_2(1, "View_All")

        val top2 = i_2.b_2(-2, "Spacer")
        i_2.a_2(0, "Spacer")

        val start2 = i_2.b_2(-1, "Spacer")
        // Of the a_2 results, only this one is kept. Column's e link uses it below.
        val end = i_2.a_2(1, "Spacer")

        val top3 = i_2.b_2(-2, "Column")
        i_2.a_2(0, "Column")

        val end2 = i_2.b_2(-1, "Column")
        i_2.a_2(1, "Column")

        // Compact mode drops View_All's 20f top spacing.
        val spacerTopSpacing = if (compact) 0f else 20f

        val ref = f_2(property.a)

        t_2.c(
            ref.e,
            ref.c.c,
            0f,
            6,
        )

        q.d(
            ref.d,
            ref.c.b,
            0f,
            6,
        )

        val viewAll = a_2.e(
            constraintSet.a_6,
            ref.b,
            "View_All",
        )

        t_2.c(
            viewAll.e,
            viewAll.c.c,
            0f,
            6,
        )

        // Only this link uses 4 rather than 6, with spacerTopSpacing as its margin.
        q.d(
            viewAll.f,
            viewAll.c.d,
            spacerTopSpacing,
            4,
        )

        // View_All's entries are added to a_6 before Spacer and Column are built.
        constraintSet.a_6.addAll(viewAll.b)

        val spacer = f_2("Spacer")

        // Spacer is linked relative to property and is not added to a_6 here.
        ConstrainPadding(spacing, property).invoke(spacer)

        val column = a_2.e(
            constraintSet.a_6,
            spacer.b,
            "Column",
        )

        // Column links to Spacer's end instead of its own c.
        t_2.c(
            column.e,
            end,
            0f,
            6,
        )

        q.d(
            column.d,
            column.c.b,
            0f,
            6,
        )

        column.b(
            a0_2(
                x_2.C,
            ),
        )

        constraintSet.a_6.addAll(column.b)
    }
}
