/*
 * Provides ServiceContent made of a single plain string.
 */
package seltenia

import app.content.ServiceContent

internal data class SelteNiaSimpleServiceContent(
    val content: String
) : ServiceContent()
