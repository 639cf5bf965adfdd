/*
 * Pairs a title with a ServiceContent body for one section.
 */
package seltenia

import app.content.ServiceContent

internal data class SelteNiaServiceContentSection(
    val title: String,
    val content: ServiceContent
)
