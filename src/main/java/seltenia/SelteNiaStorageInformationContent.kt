/*
 * Provides ServiceContent made of text plus storage-information button data.
 */
package seltenia

import app.content.ServiceContent

internal class SelteNiaStorageInformationContent(
    val content: String,
    val buttonInfo: SelteNiaStorageInformationButtonInfo
) : ServiceContent()
