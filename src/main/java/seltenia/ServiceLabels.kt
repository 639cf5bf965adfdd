/*
 * Holds the translated titles for a service's detail sections: some are titled texts with
 * descriptions, others plain titles, plus shared strings.
 */
package seltenia

/** The translated titles of a service's detail sections. */
class ServiceLabels(val titles: Titles, val common: Common) {

    class Titles(
        val legalBasis: TitledText,
        val optOut: TitledText,
        val dataCollection: TitledText,
        val retention: String,
        val processingCompany: String,
        val controller: String,
    )

    /**
     * A section heading paired with the text shown under it.
     */
    class TitledText(val title: String, val description: String)

    class Common(val description: String, val learnMore: String)
}
