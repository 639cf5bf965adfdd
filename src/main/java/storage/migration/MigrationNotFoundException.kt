/*
 * Reports that no migration routine covers the requested from-to version pair.
 */
package storage.migration

class MigrationNotFoundException(from:Int, to:Int):Exception() {
    override val message : String  = "Failed to find a Migration routine from $from to $to"
}
