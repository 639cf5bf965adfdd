package app.paging

class RetryPagingAction(private val stateHolder: z6.c_2<Any>) : () -> Unit {
    /**
     * No retry happens while stateHolder.c.d is null.
     */
    override fun invoke() {
        stateHolder.c.d?.retry()
    }
}
