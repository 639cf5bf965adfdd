/*
 * Describes one option tied to an access channel, URL, identifier and discriminator. Its title and
 * icon are var and can be replaced after construction, while the other texts default to empty or
 * null.
 */
package app.auth.models

data class DynamicOptions(
    val accessChannel: AccessChannel,
    val url: String,
    val identifier: String,
    val discriminator: String,

    var title: String = "",

    val ctaTitle: String = "",

    val subTitle: String? = null,

    val description: String? = null,

    val positiveButtonText: String = "",

    val negativeButtonText: String = "",

    var icon: String = "",

    val verification: Boolean? = false
) {
    /** The option's name in translation keys (".title" + key...). */
    val key: String get() = discriminator
}

