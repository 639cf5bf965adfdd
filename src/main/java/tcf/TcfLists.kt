/*
 * Singleton mutable lists filled elsewhere, read by ApplyChangesAction, cleared by ResetGvlAction.
 */
package tcf

object TcfLists {
    val tempList = ArrayList<Int>()
    val notAllowedPurposes = ArrayList<Int>()
}
