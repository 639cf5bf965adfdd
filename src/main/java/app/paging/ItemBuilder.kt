package app.paging

/**
 * Each call builds a fresh d0.b_2 from hf.b_2.b(2).
 */
object ItemBuilder : d0.d0_2.() -> d0.b_2 {

    override fun invoke(p1: d0.d0_2): d0.b_2 {
        return d0.b_2(hf.b_2.b(2))
    }
}
