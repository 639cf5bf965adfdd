/*
 * Holds the display parts of a data-processing section: text blocks with their titles, transfer
 * labels and a retention period. Each constructor parameter is exposed unchanged as a read-only
 * property. As a plain class, it compares by identity.
 */
package seltenia

import app.measurement.internal.TextBlock

internal class SelteNiaDataProcessingSection(
    dataRecipientsBlock: TextBlock,
    dataTransferLabels: SelteNiaDataTransferLabels,
    descriptionBlock: TextBlock,
    dataRecipientsTitle: String,
    descriptionTitle: String,
    processingCompanyBlock: TextBlock,
    retentionPeriodBlock: TextBlock,
    processingCompanyTitle: String,
    retentionPeriodTitle: String,
    thirdPartyBlock: TextBlock?,
    val retentionPeriod: SelteNiaRetentionPeriod,
) {
    val dataRecipientsBlock = dataRecipientsBlock
    val dataTransferLabels = dataTransferLabels
    val descriptionBlock = descriptionBlock
    val dataRecipientsTitle = dataRecipientsTitle
    val descriptionTitle = descriptionTitle
    val processingCompanyBlock = processingCompanyBlock
    val retentionPeriodBlock = retentionPeriodBlock
    val processingCompanyTitle = processingCompanyTitle
    val retentionPeriodTitle = retentionPeriodTitle
    /**
     * This is the only nullable part, so readers must handle a section without a third-party
     * block.
     */
    val thirdPartyBlock = thirdPartyBlock
}
