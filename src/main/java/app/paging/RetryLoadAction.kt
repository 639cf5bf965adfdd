package app.paging

class RetryLoadAction(private val stateHolder: z6.c_2<Any>) : () -> Unit {
    /**
     * Same as RetryPagingAction: no retry while stateHolder.c.d is null.
     */
    override fun invoke() {
        stateHolder.c.d?.retry()
    }
}
