/*
 * Two variants that a SubscriptionPlanModel tags itself with, defaulting to V1.
 */
package evtetra.artifact.rendering.ui.model

enum class SubscriptionItemVersion {
    V1, V2
}
