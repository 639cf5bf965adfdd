/*
 * Runs once the vendor list has loaded. It applies the configured vendor ids to the GVL and gives
 * the publisher restrictions a vendor list repository only if they have none yet. At SERVICE
 * settings level it rebuilds the restrictions from controller.changedPurposes, which may take
 * TcfLists.notAllowedPurposes. It then stores vendors from tcf.b and runs the callback last.
 */
package tcf

import app.tcf.TcfVendorListRepository
import app.tcf2.PurposeRestriction
import app.tcf2.RestrictionType
import app.tcf2.SortedValueSet
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import com.usercentrics.sdk.v2.settings.data.TCF2ChangedPurposes
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import usercentrics.model.SettingsLevel

internal class ApplyChangesAction(
    private val controller: TcfController,
    private val vendorListRepository: TcfVendorListRepository,
    private val settings: TCF2Settings,
    private val tcf: StorageTCF,
    private val callback: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // getSettings must be non-null here, or the !! throws before any state changes.
        val vendorIds = controller.getSettings()!!.P
        controller.tcfState?.gvl?.applyVendorIds(vendorIds)
        // The restrictions keep the first vendor list they were given
        controller.tcfState?.publisherRestrictions?.let { restrictions ->
            if (restrictions.storage == null) {
                restrictions.storage = vendorListRepository
            }
        }
        if (settings.S == SettingsLevel.SERVICE) {
            settings.e0?.let { changedPurposes ->
                controller.changedPurposes = if (changedPurposes.c.isNotEmpty())
                    changedPurposes
                else
                    TCF2ChangedPurposes(
                        changedPurposes.a,
                        changedPurposes.b,
                        TcfLists.notAllowedPurposes
                    )
            }

            // Each purpose id with its restriction type becomes one hash key. For example, a=[1],
            // b=[2] and c=[3] give three distinct keys, and the same id in a and c still gives
            // two.
            val purposeToRestriction = controller.changedPurposes.a.map {
                PurposeRestriction(
                    it,
                    RestrictionType.REQUIRE_CONSENT
                ).hash()
            }
            val purposeToLegIntRestriction = controller.changedPurposes.b.map {
                PurposeRestriction(
                    it,
                    RestrictionType.REQUIRE_LI
                ).hash()
            }
            val purposeToNotAllowedRestriction = controller.changedPurposes.c.map {
                PurposeRestriction(
                    it,
                    RestrictionType.NOT_ALLOWED
                ).hash()
            }

            (purposeToRestriction +
                    purposeToLegIntRestriction +
                    purposeToNotAllowedRestriction)
                .distinct()
                .also { hashes ->
                    // Drop the restrictions that are no longer configured
                    (controller.tcfState?.publisherRestrictions?.getRestrictionMap()?.isEmpty() == false)
                        .also { restrictionMapNotEmpty ->
                            (if (restrictionMapNotEmpty) controller.tcfState?.publisherRestrictions?.getRestrictionMap()?.keys else emptySet<String>()).also { keys ->
                                (if (hashes.isEmpty()) keys?.toSet() else keys?.filter {
                                    // With no configured hashes every existing key is removed;
                                    // otherwise only keys absent from hashes. Both branches
                                    // iterate a new collection, so the removals below do not touch
                                    // what is being iterated.
                                    !hashes.contains(
                                        it
                                    )
                                })?.forEach {
                                    controller.tcfState?.publisherRestrictions?.getRestrictionMap()
                                        ?.remove(it)
                                    // The key is removed from both the map and the keys set so the
                                    // two stay in step.
                                    controller.tcfState?.publisherRestrictions?.keys?.remove(it)
                                }
                            }
                        }
                    // Add each new restriction for all vendors of the vendor list
                    controller.tcfState?.publisherRestrictions?.let { restrictions ->
                        restrictions.storage?.vendorIds?.let { ids ->
                            hashes.forEach { hash ->
                                if (!restrictions.keys.contains(hash)) {
                                    // Only hashes not yet present are added, each mapped to every
                                    // vendor id from storage; existing entries keep their vendor
                                    // sets, and a null storage adds nothing.
                                    restrictions.keys.add(hash)
                                    val vendorSet = SortedValueSet<Int>()
                                    ids.forEach { id ->
                                        vendorSet.values.add(id)
                                    }
                                    restrictions.getRestrictionMap()[hash] = vendorSet
                                    restrictions.bitLength = 0
                                }
                            }
                        }
                    }
                }
        }
        // Vendors are stored only when tcf.b has entries, and the callback runs after that in
        // either case.
        if (tcf.b.isNotEmpty()) {
            controller.storeVendors(settings, tcf.b)
        }
        callback.invoke()
    }
}
