/*
 * Shares one regex that splits locale codes at '_' or '-', as in en_US or en-US.
 */
package app.consent3

object LocaleSplitter {

    val localeSplitRegex = Regex("[_\\-]")

}
