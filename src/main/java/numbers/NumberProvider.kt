package numbers

interface NumberProvider {
    /**
     * Returns an Int whose meaning each implementation defines.
     */
    fun getNumber(): Int
}
