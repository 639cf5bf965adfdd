/*
 * Fixed-message SdkException for an unusable settings or rule set identifier.
 */
package consent.error

class InvalidSettingsIdException : SdkException("Please use a valid settingsId or ruleSetId.", null)
