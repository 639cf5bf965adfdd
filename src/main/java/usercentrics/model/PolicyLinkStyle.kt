/*
 * Three policy link styles, LINK, BUTTON and MORE_LINK_BUTTON, with no payload.
 */
package usercentrics.model

enum class PolicyLinkStyle {
    LINK,
    BUTTON,
    MORE_LINK_BUTTON
}
