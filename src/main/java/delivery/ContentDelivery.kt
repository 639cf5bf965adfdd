package delivery

/** What the content service answers for an article consumed on this device: its delivery URL. */
typealias ContentDelivery = app.remote.models.ContentDeliveryUrl
