package app.purchase.model

/** A purchase that an app.purchase.source.PurchaseSource fetches, saves and observes; its users read nothing of it. */
interface Purchase
