package app.dataprotection

/**
 * Adapts callback to the same function type, forwarding the call and returning unit.
 */
class InvokeCallback(@JvmField val callback: tz.a_2<gz.b0_2>) : uz.m_2(0),
    tz.a_2<gz.b0_2> {
    override fun w(): gz.b0_2 {
        callback.w()
        return gz.b0_2.a
    }
}
