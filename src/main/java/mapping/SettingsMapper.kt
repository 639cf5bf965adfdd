/*
 * Maps a_2 category models into CategoryCard values and pairs each switch with a consent resolver.
 * mapCategory fills in the card and hands header building to mapHeader, which picks a layout from
 * the runtime type of source.e. The companion also holds separate helpers: EOF exceptions for
 * failed discards, a hash for serial descriptors, text-section building and flag normalization.
 */
package mapping

import cards.CardSection
import cards.CategoryCard
import cards.ServiceCardItem
import com.usercentrics.sdk.models.settings.a_2
import lists.ListFactory
import seltenia.LabeledTextContent
import seltenia.SelteNiaServicesCardContent
import seltenia.SelteNiaTextSection
import switches.SwitchEntry
import app.consent.ParentToggle
import app.consent.ToggleStore
import java.io.EOFException
import kotlin.coroutines.Continuation
import kotlinx.serialization.descriptors.SerialDescriptor

internal class SettingsMapper {

    /**
     * The main switch uses the consentResolver passed in. Each service switch gets its own
     * resolver from toggleMediator, keyed by the category id source.a. A null source.f leaves
     * services null.
     */
    fun mapCategory(
        source: a_2,
        consentResolver: ParentToggle?,
        toggleMediator: ToggleStore,
    ): CategoryCard = CategoryCard(
        id = source.a,
        name = source.b,
        description = source.c,
        mainSwitch = source.d?.let { SwitchEntry(source = it, consentResolver = consentResolver) },
        services = source.f?.map { service ->
            val resolver = toggleMediator.switchFor(
                categoryId = source.a,
                service = service,
            )
            SwitchEntry(source = service, consentResolver = resolver)
        },
        header = mapHeader(source = source, toggleMediator = toggleMediator),
    )

    /**
     * The header layout depends on the type of source.e: service rows, text sections, or a label
     * row followed by text sections. Any other value, null included, gives an empty list.
     */
    private fun mapHeader(source: a_2, toggleMediator: ToggleStore) =
        when (val header = source.e) {
            is SelteNiaServicesCardContent ->
                header.services.map { element ->
                    val switch = element.b?.let { switch ->
                        SwitchEntry(
                            source = switch,
                            consentResolver = toggleMediator.switchFor(
                                categoryId = source.a,
                                service = switch,
                            ),
                        )
                    }
                    // A row whose element.b is null still appears, with mainSwitch set to null.
                    ServiceCardItem(
                        serviceId = element.a,
                        serviceName = element.d,
                        mainSwitch = switch,
                    )
                }

            is SelteNiaTextSection -> buildSection(section = header)

            is LabeledTextContent -> {
                val infoSection = buildSection(section = header.section)
                // The title joins label name and value. For example, name "Type" and value
                // "Cookie" give "Type: Cookie".
                val item = CardSection(
                    title = header.label.name + ": " + header.label.value,
                )
                // The label row comes first, followed by the description section and the optional
                // value section.
                listOf(item) + infoSection
            }

            else -> emptyList()
        }

    internal companion object {

        /**
         * A single shared empty array that callers can reuse instead of creating a new one.
         */
        @JvmField
        val emptyContinuations: Array<Continuation<*>> = arrayOf()

        /**
         * Both discard helpers always throw EOFException and never return normally. They differ
         * only in whether the message says writing or reading.
         */
        fun throwDiscardForWritingFailed(count: Int, available: Int) {
            throw EOFException("Unable to discard $count bytes: only $available available for writing")
        }

        fun throwDiscardForReadingFailed(count: Int, available: Int) {
            throw EOFException("Unable to discard $count bytes: only $available available for reading")
        }

        // Combines the serial name, the type parameters and the names and kinds of all elements.
        fun descriptorHashCode(descriptor: SerialDescriptor, typeParams: Array<SerialDescriptor>): Int {
            var result = descriptor.serialName.hashCode()
            // typeParams is hashed by content, so two separate arrays with equal elements give the
            // same value.
            result = 31 * result + typeParams.contentHashCode()
            var namesHash = 1
            // Element names and kinds are folded into two separate accumulators that each start at
            // 1, then mixed into result names first. With zero elements both stay at 1.
            for (index in 0 until descriptor.elementsCount) {
                namesHash = 31 * namesHash + descriptor.getElementDescriptor(index).serialName.hashCode()
            }
            var kindsHash = 1
            for (index in 0 until descriptor.elementsCount) {
                kindsHash = 31 * kindsHash + descriptor.getElementDescriptor(index).kind.hashCode()
            }
            result = 31 * result + namesHash
            result = 31 * result + kindsHash
            return result
        }

        /**
         * The first section always holds the description. A second, titled section is added only
         * when value is not blank, so the list always has one or two entries.
         */
        fun buildSection(section: SelteNiaTextSection): ArrayList<CardSection> =
            arrayListOf(
                CardSection(
                    description = section.description,
                ),
            ).apply {
                if (section.value.isNotBlank()) {
                    add(
                        CardSection(
                            title = section.title,
                            description = section.value,
                        ),
                    )
                }
            }

        // Keeps only the low byte; anything other than 1 or 2 falls back to 1.
        fun normalizeFlag(flag: Int): Int {
            // For example, 0x102 masks to 2 and is kept, while 0x103 masks to 3 and becomes 1.
            val currentByte = flag and 0xff
            return when (currentByte) {
                1, 2 -> currentByte
                else -> 1
            }
        }
    }
}
