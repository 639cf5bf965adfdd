package rules

/** How many partner options a subscription type lets the user pick (see PartnerMetaData.toRange). */
typealias LengthRule = IntRange
