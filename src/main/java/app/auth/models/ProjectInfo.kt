/*
 * Carries the fixed project and host settings as plain read-only values. It is a regular class
 * rather than a data class, so equals, hashCode and toString are written by hand, and each of them
 * covers the same twelve properties: the ten constructor values plus platformKey and
 * newsLetterHost. Any property added later must go into all three, or equal objects could hash
 * differently.
 */
package app.auth.models

class ProjectInfo(
    val projectKey: String,
    val versionCode: String,
    val host: String,
    val deviceLimitationHost: String,
    val mssHost: String,
    val omitCache: Boolean,
    val identifier: String,
    val osVersion: String,
    val defaultLanguage: String,
    val redirectUrl: String
) {
  /**
   * Constant for every instance, yet still part of equality and hashing.
   */
  val platformKey: String = "android"

  /**
   * Computed once per instance by backendUrl from a fixed address, not from host, so two instances
   * differ here only if backendUrl returns different values.
   */
  val newsLetterHost: String = backendUrl("https://api.carrier.example/ws")

  /** The X-Tenant-ID header value: the project key. */
  val tenantId: String get() = projectKey

  /** The base URL of the main backend, put in front of the partner login path. */
  val basePath: String get() = host

  /**
   * Compares all twelve stored properties. The tenantId and basePath getters are left out because
   * they only mirror projectKey and host.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProjectInfo) return false
    return projectKey == other.projectKey &&
        platformKey == other.platformKey &&
        versionCode == other.versionCode &&
        host == other.host &&
        deviceLimitationHost == other.deviceLimitationHost &&
        newsLetterHost == other.newsLetterHost &&
        mssHost == other.mssHost &&
        omitCache == other.omitCache &&
        identifier == other.identifier &&
        osVersion == other.osVersion &&
        defaultLanguage == other.defaultLanguage &&
        redirectUrl == other.redirectUrl
  }

  override fun hashCode(): Int {
    var result = projectKey.hashCode()
    result = 31 * result + platformKey.hashCode()
    result = 31 * result + versionCode.hashCode()
    result = 31 * result + host.hashCode()
    result = 31 * result + deviceLimitationHost.hashCode()
    result = 31 * result + newsLetterHost.hashCode()
    result = 31 * result + mssHost.hashCode()
    // A Boolean adds 1 for true and 0 for false, so the result then continues the 31-multiplier
    // chain like the other fields.
    result = 31 * result + (if (omitCache) 1 else 0)
    result = 31 * result + identifier.hashCode()
    result = 31 * result + osVersion.hashCode()
    result = 31 * result + defaultLanguage.hashCode()
    result = 31 * result + redirectUrl.hashCode()
    return result
  }

  /**
   * Prints the same twelve properties in the order that equals checks them.
   */
  override fun toString(): String =
      "ProjectInfo(projectKey=$projectKey, platformKey=$platformKey, versionCode=$versionCode, " +
          "host=$host, deviceLimitationHost=$deviceLimitationHost, newsLetterHost=$newsLetterHost, " +
          "mssHost=$mssHost, omitCache=$omitCache, identifier=$identifier, osVersion=$osVersion, " +
          "defaultLanguage=$defaultLanguage, redirectUrl=$redirectUrl)"
}
