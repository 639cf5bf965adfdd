/*
 * Consent layers, each carrying an integer value of 1 or 2.
 */
package tcf

enum class ConsentLayer(val value: Int){
    FIRST_LAYER(1), SECOND_LAYER(2)
}
