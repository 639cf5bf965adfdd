package storage

import app.data.mapper.Mapper
import androidx.compose.ui.platform.j2_2
import com.evtetra.business.content.models.Article
import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.State
import d00.m_2
import e0.k_2
import kotlinx.serialization.KSerializer
import ro.orange.games.R
import r00.b_2
import t00.b0_2
import t00.j_2
import t00.s_2
import t00.v_2
import y00.o0_2
import y00.p0_2

internal class ArticleMapper : Mapper<StorageArticle, Article> {
    override fun toDto(domain: Article): StorageArticle = StorageArticle(
        id = domain.id,
        type = domain.contentType.name,
        state = domain.state.hex,
        downloadId = domain.articleDownloadId,
        packageIdentifier = domain.contentItemInfo?.appIdentifier?:""
    )

    /**
     * ContentType.valueOf throws IllegalArgumentException if the stored type name matches no
     * constant.
     */
    override fun toDomain(dto: StorageArticle): Article = Article(
        id = dto.id,
        articleDownloadId = dto.downloadId,
        contentType = ContentType.valueOf(dto.type),
        state = when (dto.state) {
            // Each stored state is a single power of two; any other value, including 0 or a
            // combined mask, throws IllegalStateException.
            1 -> State.Purchasable
            2 -> State.Purchased
            4 -> State.NotAvailable
            8 -> State.Downloadable
            16 -> State.Downloading
            32 -> State.Downloaded
            64 -> State.Playable
            128 -> State.Updatable
            else -> error("${dto.state}State Inconsistency ")
        }
    )

    companion object {
        @JvmField
        val EMPTY_ARRAY: Array<k_2> = emptyArray()

        @JvmField
        val CARD_VIEW_ATTRS = intArrayOf(
            android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor,
            R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap,
            R.attr.cardUseCompatPadding, R.attr.contentPadding, R.attr.contentPaddingBottom, R.attr.contentPaddingLeft,
            R.attr.contentPaddingRight, R.attr.contentPaddingTop
        )

        fun <T> wrapSerializer(name: String, serializer: KSerializer<T>): o0_2 = o0_2(name, p0_2(serializer))

        // Widths count the minus sign. Example without minus: minDigits 2, maxDigits 4 and
        // spacePadding 3 accept four digits, three digits, or a space plus two digits.
        fun <T> paddedNumberParser(
            minDigits: Int?,
            maxDigits: Int?,
            spacePadding: Int?,
            setter: b_2<T>,
            name: String,
            withMinus: Boolean,
        ): s_2<T> {
            var minLength = (minDigits ?: 1) + (if (withMinus) 1 else 0)
            val maxLength = if (maxDigits != null) {
                if (withMinus) maxDigits + 1 else maxDigits
            } else {
                Int.MAX_VALUE
            }
            val padding = spacePadding ?: 0
            val limit = minOf(maxLength, padding)
            // No padding room remains, so one parser covering minLength to maxLength is enough;
            // without spacePadding the limit is 0 and this branch is always taken.
            if (minLength >= limit) {
                return numberSpanParser(withMinus, setter, name, minLength, maxLength)
            }
            var result = numberSpanParser(withMinus, setter, name, minLength, minLength)
            // Each longer width is an alternative to a leading space followed by the shorter form
            while (minLength < limit) {
                minLength++
                result = s_2(
                    emptyList(),
                    listOf(
                        numberSpanParser(withMinus, setter, name, minLength, minLength),
                        j2_2.n(listOf(s_2(listOf(v_2(" ")), emptyList()), result))
                    )
                )
            }
            // Padding exceeds every width, so padding - maxLength spaces always precede the
            // number.
            if (padding > maxLength) {
                val spaces = v_2<T>(m_2.K(padding - maxLength, " "))
                result = j2_2.n(listOf(s_2(listOf(spaces), emptyList()), result))
            } else if (padding != maxLength) {
                // Widths from padding + 1 to maxLength need no spaces and are added as their own
                // alternative.
                result = s_2(emptyList(), listOf(numberSpanParser(withMinus, setter, name, padding + 1, maxLength), result))
            }
            return result
        }

        fun <T> paddedUnsignedNumberParser(
            minDigits: Int?,
            maxDigits: Int?,
            spacePadding: Int?,
            setter: b_2<T>,
            name: String,
        ): s_2<T> = paddedNumberParser(minDigits, maxDigits, spacePadding, setter, name, false)

        // Lengths include the minus sign, which is subtracted before the digit bounds are passed
        // to b0_2.
        fun <T> numberSpanParser(
            withMinus: Boolean,
            setter: b_2<T>,
            name: String,
            minLength: Int,
            maxLength: Int,
        ): s_2<T> {
            // At least one digit must fit after an optional minus, else IllegalStateException.
            check(maxLength >= (if (withMinus) 1 else 0) + 1)
            val operations = buildList {
                if (withMinus) {
                    add(v_2<T>("-"))
                }
                add(
                    j_2(
                        listOf(
                            b0_2(
                                minLength - (if (withMinus) 1 else 0),
                                maxLength - (if (withMinus) 1 else 0),
                                setter,
                                name,
                                withMinus
                            )
                        )
                    )
                )
            }
            return s_2(operations, emptyList())
        }
    }
}
