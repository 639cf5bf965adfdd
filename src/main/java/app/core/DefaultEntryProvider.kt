package app.core

import parsing.JsonParser2
import tz.a_2
import uz.m_2

object DefaultEntryProvider : m_2(0), a_2<Any> {

    /**
     * Builds a new JsonParser2 on every call; getParser() casts the result.
     */
    override fun w(): Any {
        return JsonParser2()
    }
}
