package callbacks

/** Told when TCF is ready: the vendor list is loaded and the stored TC string applied. */
fun interface InitCallback {
    fun onInitialized()
}
