/*
 * Holds one subscription record: type, activity flag, price, lifecycle dates kept as strings,
 * state and sub-state, cancellation flags, attributes, contingents, trial data and type groups.
 * Every constructor value is nullable except isActive. equals, hashCode and toString are written
 * out over every constructor field plus selectedPartnerOptions, so instances behave as value
 * objects in sets, maps and comparisons.
 */
package com.evtetra.business.content.models

import subscription.remote.models.PriceDto
import subscription.remote.models.SubscriptionState
import subscription.remote.models.SubscriptionType

class CurrentUserSubscription(
    val typeId: Int?,
    val isActive: Boolean,
    val id: Int?,
    val price: PriceDto?,
    val startDate: String?,
    val endDate: String?,
    val nextRenewalDate: String?,
    val state: SubscriptionState?,
    val subState: SubscriptionState?,
    val taggedForCancellation: Boolean?,
    val canceled: Boolean?,
    val attributes: List<Attributes>?,
    val contingents: List<DistinctContingent>?,
    val created: String?,
    val lastModified: String?,
    val trailPrice: SubscriptionTrialPrice?,
    val trialEndDate: String?,
    val subscriptionType: SubscriptionType?,
    val subscriptionTypeGroup: List<SubscriptionTypeGroup>?,
) {
    /**
     * This is not a constructor parameter and is fixed to an empty list. It therefore adds the
     * same value to equality and hashing for every instance and appears in toString only as [].
     */
    val selectedPartnerOptions: List<String> = emptyList()

    /**
     * Hashes the same fields that equals checks, although selectedPartnerOptions comes after
     * contingents rather than at the end. The order only changes the resulting number, so equal
     * objects still hash equal, and nulls add 0.
     */
    override fun hashCode(): Int {
        var result = typeId?.hashCode() ?: 0
        // isActive adds 1 for true and 0 for false, instead of Boolean's own hash value.
        result = 31 * result + (if (isActive) 1 else 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (nextRenewalDate?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (subState?.hashCode() ?: 0)
        result = 31 * result + (taggedForCancellation?.hashCode() ?: 0)
        result = 31 * result + (canceled?.hashCode() ?: 0)
        result = 31 * result + (attributes?.hashCode() ?: 0)
        result = 31 * result + (contingents?.hashCode() ?: 0)
        result = 31 * result + selectedPartnerOptions.hashCode()
        result = 31 * result + (created?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (trailPrice?.hashCode() ?: 0)
        result = 31 * result + (trialEndDate?.hashCode() ?: 0)
        result = 31 * result + (subscriptionType?.hashCode() ?: 0)
        result = 31 * result + (subscriptionTypeGroup?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, including the always-empty selectedPartnerOptions, in the same order
     * that hashCode uses.
     */
    override fun toString(): String {
        return "CurrentUserSubscription(typeId=$typeId, isActive=$isActive, id=$id, price=$price, startDate=$startDate, endDate=$endDate, nextRenewalDate=$nextRenewalDate, state=$state, subState=$subState, taggedForCancellation=$taggedForCancellation, canceled=$canceled, attributes=$attributes, contingents=$contingents, selectedPartnerOptions=$selectedPartnerOptions, created=$created, lastModified=$lastModified, trailPrice=$trailPrice, trialEndDate=$trialEndDate, subscriptionType=$subscriptionType, subscriptionTypeGroup=$subscriptionTypeGroup)"
    }

    /**
     * Dates are compared as raw strings, so the same instant written in two formats counts as
     * different. List fields compare element by element, in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurrentUserSubscription) return false
        if (typeId != other.typeId) return false
        if (isActive != other.isActive) return false
        if (id != other.id) return false
        if (price != other.price) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (nextRenewalDate != other.nextRenewalDate) return false
        if (state != other.state) return false
        if (subState != other.subState) return false
        if (taggedForCancellation != other.taggedForCancellation) return false
        if (canceled != other.canceled) return false
        if (attributes != other.attributes) return false
        if (contingents != other.contingents) return false
        if (selectedPartnerOptions != other.selectedPartnerOptions) return false
        if (created != other.created) return false
        if (lastModified != other.lastModified) return false
        if (trailPrice != other.trailPrice) return false
        if (trialEndDate != other.trialEndDate) return false
        if (subscriptionType != other.subscriptionType) return false
        if (subscriptionTypeGroup != other.subscriptionTypeGroup) return false

        return true
    }
}
