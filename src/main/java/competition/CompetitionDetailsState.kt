/*
 * Holds the immutable screen state that the competition store copies and republishes, and the
 * no-argument constructor supplies the starting value the store is created with.
 */
package competition

import com.evtetra.business.content.models.Article
import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.PaymentOptions
import structure.Structure

data class CompetitionDetailsState(
    val isLoading: Boolean,
    val competitionDetails: Article,
    val substructures: List<Structure>,
    val structure: Structure?,
    val articlePaymentOption: PaymentOptions?,
    val isAuthenticated: Boolean,
    val isCompetitionOpened: Boolean,
) {
    /**
     * Starts with loading on, a placeholder Game article, no structures and every flag false.
     */
    constructor() : this(
        isLoading = true,
        competitionDetails = Article(
            id = "",
            contentType = ContentType.Game,
        ),
        substructures = emptyList(),
        structure = null,
        articlePaymentOption = null,
        isAuthenticated = false,
        isCompetitionOpened = false,
    )
}
