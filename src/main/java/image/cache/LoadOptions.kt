/*
 * Pairs a rotation with a flag; DEFAULT uses rotation 0 and false.
 */
package image.cache

class LoadOptions(val rotation: Int, val flag: Boolean) {
    companion object {
        val DEFAULT = LoadOptions(0, false)
    }
}
