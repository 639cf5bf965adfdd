/*
 * Three region scope values, US_CA_ONLY, US and ALL, as plain constants.
 */
package usercentrics.model

enum class RegionScope {
    US_CA_ONLY,

    US,

    ALL
}
