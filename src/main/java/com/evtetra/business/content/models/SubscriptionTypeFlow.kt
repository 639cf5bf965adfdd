/*
 * Enumerates subscription flow kinds as bare constants with no properties or behavior.
 */
package com.evtetra.business.content.models

enum class SubscriptionTypeFlow {
    UPGRADE,
    DOWNGRADE,
    SUBSCRIBE,
    SUBSCRIBED,
    CHANGE
}
