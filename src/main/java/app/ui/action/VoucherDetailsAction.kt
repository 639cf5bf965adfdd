package app.ui.action

import app.pages.PageStructures
import messages.PendingMessage

/**
 * Opens the details page of a voucher: the voucher page of [articleId] with the product
 * [productId] picked, under [title].
 */
fun VoucherDetailsAction(title: String, articleId: String?, productId: String?): PendingMessage =
    OpenStructureAction(PageStructures.voucherDetailsJson(articleId.orEmpty(), productId, title))
