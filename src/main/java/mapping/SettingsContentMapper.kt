/*
 * Turns settings and label models into CardSection and DataCollectionSection values for display.
 * The instance methods wrap the two injected callbacks in lambdas, so a URL or storage info is
 * loaded only when the returned action runs. The companion builders keep no state. Each one reads
 * one part of a c_2 source and the matching titles from ServiceLabels. It returns null when that
 * part gives nothing to show, so callers can drop sections that are absent.
 */
package mapping

import cards.LabeledValue
import cards.CardSection
import cards.DataCollectionItem
import cards.DataCollectionSection
import com.usercentrics.sdk.models.settings.c_2
import lists.ListFactory
import seltenia.SelteNiaServiceContentSection
import seltenia.SelteNiaStorageInformationButtonInfo
import seltenia.SelteNiaStorageInformationContent
import seltenia.ServiceLabels

internal class SettingsContentMapper(
    private val urlLoader: (String) -> Unit,
    private val storageLoader: (SelteNiaStorageInformationButtonInfo) -> Unit,
) {

    /**
     * Returns a lambda that captures url. urlLoader is not called until the lambda is invoked, and
     * it is called again on every invocation.
     */
    fun createUrlJob(url: String): () -> Unit = { urlLoader(url) }

    fun buildStorageInfoSection(section: SelteNiaServiceContentSection): CardSection {
        // Precondition: content must be SelteNiaStorageInformationContent, or the cast throws
        // ClassCastException.
        val model = section.content as SelteNiaStorageInformationContent
        return CardSection(
            title = section.title,
            description = model.content,
            action = model.buttonInfo?.let { info ->
                LabeledValue(
                    label = info.label,
                    value = { storageLoader(info) },
                )
            },
        )
    }

    internal companion object {

        fun buildLegalSection(
            source: c_2,
            translationSource: ServiceLabels,
        ): CardSection? {
            // Links come from source.e. An empty result means no legal-basis section is returned.
            val links = ListFactory.toSectionItems(source.e)
            return if (links.isNotEmpty()) {
                return CardSection(
                    title = translationSource.titles.legalBasis.title,
                    description = translationSource.titles.legalBasis.description,
                    links = links,
                )
            } else {
                null
            }
        }

        fun buildOptOutSection(
            source: c_2,
            translationSource: ServiceLabels,
        ): CardSection? {
            // Follows the same pattern as the legal section, but uses source.g and the optOut
            // title and description.
            val links = ListFactory.toSectionItems(source.g)
            return if (links.isNotEmpty()) {
                CardSection(
                    title = translationSource.titles.optOut.title,
                    description = translationSource.titles.optOut.description,
                    links = links,
                )
            } else {
                null
            }
        }

        fun buildRetentionSection(
            source: c_2,
            translationSource: ServiceLabels,
        ): CardSection? {
            // Entries come from source.h. titles.retention is used directly as the title, and the
            // section has no description.
            val retentionPeriods = ListFactory.toSectionItems(source.h)
            return if (retentionPeriods.isNotEmpty()) {
                return CardSection(
                    title = translationSource.titles.retention,
                    links = retentionPeriods,
                )
            } else {
                null
            }
        }

        fun buildDataCollection(
            source: c_2,
            translationSource: ServiceLabels,
        ): DataCollectionSection? {
            // o is nullable, so both a missing o and an empty items list return null.
            val dataCollection = source.o?.items
            return if (!dataCollection.isNullOrEmpty()) {
                DataCollectionSection(
                    title = translationSource.titles.dataCollection.title,
                    desc = translationSource.common.description,
                    learnMore = translationSource.common.learnMore,
                    items = dataCollection.toList().map {
                        DataCollectionItem(
                            description = it.description,
                            title = it.title,
                            hasIcon = it.hasIcon,
                        )
                    },
                )
            } else {
                null
            }
        }

        fun buildProcessingCompany(
            source: c_2,
            translationSource: ServiceLabels,
        ): CardSection? {
            // Joins the name and address from source.j, skipping any part that is null or blank.
            // For example, name "X" with a blank address gives "X", and a blank name with address
            // "Y" gives "Y".
            val description = buildString {
                source.j?.name?.let { info ->
                    if (info.isNotBlank()) {
                        append(info)
                    }
                }
                source.j?.address?.let { info ->
                    if (info.isNotBlank()) {
                        // The newline is added only after a name was appended, so the text never
                        // starts with a separator.
                        if (isNotEmpty()) {
                            append("\n")
                        }
                        append(info)
                    }
                }
            }
            // Returns null when both parts were null or blank.
            return if (description.isNotBlank()) {
                return CardSection(
                    title = translationSource.titles.processingCompany,
                    description = description,
                )
            } else {
                null
            }
        }

        fun buildControllerSection(
            source: c_2,
            translationSource: ServiceLabels,
        ): CardSection? {
            // source.i is used unchanged as the description. A blank value means no controller
            // section.
            return if (source.i.isNotBlank()) {
                CardSection(
                    title = translationSource.titles.controller,
                    description = source.i,
                )
            } else {
                null
            }
        }
    }
}
