/*
 * Exposes a rating bridge as the content API that rating requests use.
 */
package app.content

import app.network.api.ContentApi
import app.bridge.RatingBridge

class RatingDeps(
    ratingBridge: RatingBridge
) {
    val ratingRepository: ContentApi = ratingBridge
}
