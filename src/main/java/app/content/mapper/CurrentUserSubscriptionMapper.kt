package app.content.mapper

import app.data.mapper.Mapper as DataMapper
import com.evtetra.business.content.models.Attributes
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.Level
import com.evtetra.business.content.models.SubscriptionTrialPrice
import com.evtetra.business.content.models.SubscriptionTypeGroup
import subscription.remote.models.RemoteCurrentUserSubscription
import subscription.remote.models.SubscriptionState

class CurrentUserSubscriptionMapper(
  private val mappers: DistinctContingentMapper
) : DataMapper<RemoteCurrentUserSubscription, CurrentUserSubscription> {
  fun toCurrentUserSubscription(dto: RemoteCurrentUserSubscription): CurrentUserSubscription {
    // The subscription counts as active when either the remote flag is set or the state is Active,
    // so a false flag with state Active still gives isActive true.
    return CurrentUserSubscription(
      id = dto.id,
      isActive = dto.isActive || dto.state == SubscriptionState.Active,
      typeId = dto.typeId,
      price = dto.price,
      endDate = dto.endDate,
      created = dto.created,
      nextRenewalDate = dto.nextRenewalDate,
      state = dto.state,
      subState = dto.subState,
      canceled = dto.canceled,
      taggedForCancellation = dto.taggedForCancellation,
      contingents = mappers.toDistinctContingents(dto.contingents),
      startDate = dto.startDate,
      lastModified = dto.lastModified,
      attributes = dto.attributes.map {
        // Each remote attribute becomes a domain Attributes with the same key and value, keeping
        // list order.
        Attributes(it.key, it.value)
      },
      // A trial price is only built when a name is known and no trial end date is set
      trailPrice = dto.subscriptionType?.name
        ?.takeIf { dto.subscriptionType?.trialEndDate == null }?.let {
        // trialEndDate here comes from the subscription itself, not from the subscription type,
        // whose own trial end date is always null when this branch runs; the other three fields
        // may each still be null.
        SubscriptionTrialPrice(
          promotionalAmount = dto.subscriptionType?.promotionalAmount,
          defaultTrialDuration = dto.subscriptionType?.defaultTrialDuration,
          maxTrialDuration = dto.subscriptionType?.maxTrialDuration,
          trialEndDate = dto.trialEndDate
        )
      },
      trialEndDate = dto.trialEndDate,
      subscriptionType = dto.subscriptionType,
      subscriptionTypeGroup = dto.subscriptionTypeGroup?.map {
        // A null group list stays null rather than becoming empty, and each group's levels are
        // copied field by field into Level objects.
        SubscriptionTypeGroup(
          code = it.code,
          name = it.name,
          levels = it.levels.map { level ->
            Level(
              order = level.order, name = level.name,
              currentSubscriptionExist = level.currentSubscriptionExist,
              subscriptionTypeIds = level.subscriptionTypeIds
            )
          }
        )
      }
    )
  }

  override fun toDomain(dto: RemoteCurrentUserSubscription): CurrentUserSubscription {
    return toCurrentUserSubscription(dto)
  }

  override fun toDto(domain: CurrentUserSubscription): RemoteCurrentUserSubscription {
    return TODO("Not yet implemented")
  }
}
