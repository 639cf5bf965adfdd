/*
 * Enumerates failure causes, with Unspecified for anything not otherwise named.
 */
package platform

enum class FailureReason {
    Timeout,
    PackageParsingFailure,
    UnauthenticPackage,
    Unspecified
}
