package components

import gz.b0_2

import p0.j_2

import tz.p_2

import app.measurement.internal.q1_2

import uz.m_2

class ButtonWithLabel(
    @JvmField val flags: Int, @JvmField val label: String, @JvmField val content: tz.a_2<b0_2>
) : m_2(2), p_2<Any?, Any?, Any?> {
    /**
     * The incoming int is converted and discarded; only the stored flags reach arrowButton.
     */
    override fun r(o: Any?, o1: Any?): Any? {
        val composer = o as j_2
        (o1 as Number).toInt()
        // The lowest bit is always set on the stored flags before q1_2.e, whatever flags holds.
        val changed = q1_2.e(flags or 1)
        ArrowButtons.arrowButton(changed, composer, label, content)
        return b0_2.a
    }
}
