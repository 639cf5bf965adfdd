/*
 * Pairs a value of type T with a UsercentricsLocation in one immutable holder.
 */
package app.location2

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation

data class LocationAwareResponse<T>(val data: T, val location: UsercentricsLocation)
