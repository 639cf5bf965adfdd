/*
 * Keeps an in-memory TCF consent model (tcfState) in step with the settings, the Global Vendor
 * List and user decisions, and turns it into both a UI snapshot (TCFData) and a stored TC string.
 * initialize builds the model from any stored string and the settings, then starts the vendor-list
 * fetch. acceptAllDisclosed, denyAllDisclosed and updateChoices change the model's bit sets,
 * record the vendors through storeVendors and call updateTCString. updateTCString encodes the
 * string on the dispatcher under the lock, saves it with per-key values and rebuilds the snapshot.
 * Vendor and purpose lists are cached and rebuilt only when empty, and most methods dereference
 * tcfState and the settings with !!, so they expect initialize to have run with settings present.
 */
package tcf

import acm.AdditionalConsentModeService
import app.tcf.FetchResult
import app.tcf.PreferenceValue
import app.tcf.TcStringDecoder
import app.tcf.TcfVendorListRepository
import callbacks.InitCallback
import com.usercentrics.sdk.AdTechProvider
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import com.usercentrics.sdk.services.deviceStorage.models.StorageVendor
import com.usercentrics.sdk.services.tcf.interfaces.IdAndConsent
import com.usercentrics.sdk.services.tcf.interfaces.IdAndName
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.services.tcf.interfaces.TCFFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFStack
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendorRestriction
import com.usercentrics.sdk.v2.settings.data.TCF2ChangedPurposes
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import com.usercentrics.tcf.core.model.gvl.DataRetention
import com.usercentrics.tcf.core.model.gvl.RetentionPeriod
import consentmodel.ConsentUpdateReason
import consents.ConsentsService
import decisions.ConsentChoice
import decisions.DecisionInput
import decisions.PurposeDecision
import decisions.SpecialFeatureDecision
import decisions.TcfDecisions
import decisions.VendorDecision
import dispatch.AccessLock
import dispatch.AccessLockImpl
import dispatch.Dispatcher
import bits.BitLength
import app.tcf.encoder.SequenceVersionMap
import encoder.SemanticPreEncoder
import consent.error.SdkException as TcfException
import app.tcf.encoding.BoolBits
import app.tcf.encoding.IntBits
import app.tcf.encoding.BitfieldCodec
import app.tcf.encoding.NumericCodec
import app.tcf.encoding.LetterCodec
import app.tcf.encoding.PrVectorEncoder
import app.tcf.encoding.PurposeRestrictionMap
import app.tcf.encoding.VendorConsentCodec
import gvlrepository.VendorListRepository
import gvlrepository.VendorListRepositoryImpl
import listeners.LanguageChangeCallback
import app.location.LocationProvider as LocationService
import logger.Logger2 as Logger
import mapping.StorageMapper
import app.tcf.sequence.SequenceVersionMapType
import settings.SettingsService
import usercentrics.model.SettingsLevel as TcfScope
import storage.DeviceStorage
import app.tcf.VendorListHandler
import tcfcore.TcModel
import tcfcore.TcfStorageKey
import errors.EncodingException as EncodingError
import app.tcf2.TcfLanguages
import app.tcf2.RestrictionType
import app.tcf2.SegmentType as Segment
import app.tcf2.SegmentTypeRegistry
import tcf.ConsentLayer as DecisionLayer
import threading.ThreadChecks
import time.Clock
import java.util.Locale

/**
 * Implements TcfService. It takes the concrete repository and lock types in its constructor but
 * keeps them only as the fields below, typed by their interfaces.
 */
internal class TcfController(
    val logger: Logger,
    val settingsService: SettingsService,
    val storage: DeviceStorage,
    val consentsService: ConsentsService,
    val locationService: LocationService,
    val additionalConsentModeService: AdditionalConsentModeService,
    fetcher: VendorListRepositoryImpl,
    val dispatcher: Dispatcher,
    mutex: AccessLockImpl
) : TcfService {
    /**
     * Stored as the VendorListRepository interface. initialize wraps it in a
     * TcfVendorListRepository to build each new model.
     */
    val fetcher: VendorListRepository = fetcher
    /**
     * getTcf holds this lock while it checks and rebuilds the cache. The task dispatched by
     * updateTCString takes it too, and frees it only in the task's success or failure callback, so
     * the lock is held for the whole encode, save and rebuild.
     */
    val mutex: AccessLock = mutex
    /**
     * Null until initialize runs. initialize then swaps in the decoded model if a stored TC string
     * decodes without error.
     */
    var tcfState: TcModel? = null
    /**
     * Built by buildTcfData and set to null by updateTCString, so the next getTcf builds a fresh
     * snapshot.
     */
    var cachedData: TCFData? = null
    /**
     * Filled lazily by getVendors and sorted by g. An empty list is read as "not built", so when
     * the model has no vendors the list is rebuilt on every call.
     */
    val cachedVendors: ArrayList<TCFVendor> = ArrayList()
    /**
     * Filled by buildTcfData only while empty. updateTCString clears it so purpose selections are
     * read again from the new bit sets.
     */
    val cachedPurposes: ArrayList<TCFPurpose> = ArrayList()
    /**
     * Keyed by vendor id and replaced by storeVendors on every decision path. Whether it holds an
     * id, or holds anything at all, decides if legitimate-interest state is reported or left null.
     * hasOutdatedVendorConsents and shouldOptInVendors compare against it.
     */
    var storedVendors: LinkedHashMap<Int, StorageVendor> = LinkedHashMap()
    /**
     * Its c list holds purpose ids that getConsentPurposeIds leaves out and that
     * acceptAllDisclosed does not set. It starts as a default instance.
     */
    var changedPurposes = TCF2ChangedPurposes()

    companion object {
        // Returns the ids in insertion order, minus any that appear in changedIds. For ids {1,3,4}
        // and changedIds [3], the result is [1,4]. An empty changedIds returns every id.
        @JvmStatic
        fun subtractIds(changedIds: List<Int>, ids: LinkedHashSet<Int>): List<Int> {
            if (changedIds.isEmpty()) {
                return ids.toList()
            }
            val output = ArrayList<Int>()
            ids.forEach {
                if (!changedIds.contains(it)) {
                    output.add(it)
                }
            }
            return output
        }

        // Turns purposes or vendors into IdAndConsent(id, consent, legInt) triples. A value is
        // null when its toggle is hidden, so later steps treat it as not set. With both toggles
        // shown and both getters returning null, the result is (id, false, true). With the consent
        // toggle hidden, it is (id, null, legInt).
        @JvmStatic
        fun <T> mapToConsents(
            list: ArrayList<T>,
            getId: (T) -> Int,
            isConsentToggleShown: (T) -> Boolean,
            isLegIntToggleShown: (T) -> Boolean,
            getConsent: (T) -> Boolean?,
            getLegInt: (T) -> Boolean?
        ): ArrayList<IdAndConsent> {
            val result = ArrayList<IdAndConsent>(list.size)
            for (item in list) {
                val id = getId(item)
                // Only editable choices get a value; missing consent means denied, missing legitimate interest means granted
                val consent = if (isConsentToggleShown(item)) getConsent(item) ?: false else null
                val legInt = if (isLegIntToggleShown(item)) getLegInt(item) ?: true else null
                result.add(IdAndConsent(id, consent, legInt))
            }
            return result
        }

        // For each current triple, the first decision with the same id overrides consent and
        // legitimate interest separately, and a null field in the decision keeps the current
        // value. Current (5,false,true) with decision (5, consent=true, legInt=null) gives
        // (5,true,true). Decisions whose id is not in the list are dropped, and the output keeps
        // the list's order and size.
        @JvmStatic
        fun mergeConsents(list: ArrayList<IdAndConsent>, decisions: List<DecisionInput>): ArrayList<ConsentChoice> {
            val output = ArrayList<ConsentChoice>()

            list.forEach { consent ->
                val newChoice = decisions.firstOrNull { it.id == consent.a }
                val consentAllowed: Boolean? = newChoice?.consent ?: consent.b
                val legIntAllowed: Boolean? = newChoice?.legitimateInterestConsent ?: consent.c
                output.add(ConsentChoice(consent.a, consentAllowed, legIntAllowed))
            }

            return output
        }
    }

    /**
     * Sets the opt-in bit only when consent is true, so false and null both clear it. Does nothing
     * while tcfState is null.
     */
    fun applySpecialFeatureChoices(list: List<SpecialFeatureDecision>) {
        list.forEach { f ->
            if (f.consent == true) {
                tcfState?.specialFeatureOptins?.set(f.id)
            } else {
                tcfState?.specialFeatureOptins?.unset(f.id)
            }
        }
    }

    /**
     * Writes vendor decisions into the vendor consent and legitimate-interest bit sets: true sets
     * the id, while false or null clears it. Sets run before clears, so an id that appears twice
     * with opposite values ends up cleared. Throws when tcfState is null; every caller shown wraps
     * it in runCatching.
     */
    fun applyPurposeChoices(list: List<VendorDecision>) {
        val tcfState = tcfState!!

        val vendorIds: MutableList<Int> = mutableListOf()
        val vendorsConsentsRejects: MutableList<Int> = mutableListOf()
        val vendorLiIds: MutableList<Int> = mutableListOf()
        val vendorsLiRejects: MutableList<Int> = mutableListOf()

        list.forEach { c ->
            if (c.consent == true) {
                vendorIds.add(c.id)
            } else {
                vendorsConsentsRejects.add(c.id)
            }
            if (c.legitimateInterestConsent == true) {
                vendorLiIds.add(c.id)
            } else {
                vendorsLiRejects.add(c.id)
            }
        }

        // setAll and unsetAll change only the listed ids, so vendors missing from the decisions
        // keep their earlier bits.
        tcfState.vendorConsents.setAll(vendorIds)
        tcfState.vendorConsents.unsetAll(vendorsConsentsRejects)

        tcfState.vendorLegitimateInterests.setAll(vendorLiIds)
        tcfState.vendorLegitimateInterests.unsetAll(vendorsLiRejects)
    }

    /**
     * Clears and refills the existing storedVendors map, keeping the same instance. Outside
     * SERVICE scope it also marks every given vendor id as disclosed, which needs tcfState. In
     * SERVICE scope initialize sets isServiceSpecific, and updateTCString then appends
     * PUBLISHER_TC instead of VENDORS_DISCLOSED.
     */
    fun storeVendors(settings: TCF2Settings, vendors: Map<Int, StorageVendor>) {
        val storedVendors = storedVendors
        storedVendors.clear()
        storedVendors.putAll(vendors)
        if (settings.S != TcfScope.SERVICE) {
            val tcfState = tcfState!!
            tcfState.vendorsDisclosed.setAll(vendors.keys.toList())
        }
    }

    /**
     * Builds the TCFData snapshot on the thread that ThreadChecks expects. Features and special
     * purposes are gathered from every vendor, deduplicated and looked up in the GVL, and ids the
     * GVL lacks are skipped. Purposes are rebuilt only while cachedPurposes is empty, so their
     * selections reflect the model as it was when first built, until updateTCString clears the
     * cache.
     */
    fun buildTcfData() {
        ThreadChecks.assertThread()

        // Features
        val featureIdsList = ArrayList<Int>()
        // The ids in each vendor's b entries are used as keys into the GVL features map; their
        // names are not used.
        getVendors().forEach { vendor ->
            featureIdsList.addAll(vendor.b.map { it.a })
        }
        val featuresList = ArrayList<TCFFeature>()
        // distinct keeps first-seen order, and the list is sorted by a just below.
        featureIdsList.distinct().forEach { id ->
            val feature = tcfState?.gvl?.features?.get(id.toString())
            if (feature != null) {
                featuresList.add(TCFFeature(feature.b, feature.a, feature.c, feature.d))
            }
        }
        // Sorted by a, so the order does not depend on vendor order.
        val features = featuresList.toList().sortedBy { it.a }

        // Purposes
        if (cachedPurposes.isEmpty()) {
            val purposeIds = getConsentPurposeIds()
            val stacks = getStacks()
            val vendors = getVendors()
            val settings = getSettings()!!
            val consentPurposeIdsList = ArrayList<Int>()
            val legIntPurposeIdsList = ArrayList<Int>()
            val vendorPurposesList = ArrayList<TCFPurpose>()

            // Collects every id in any vendor's f entries; a purpose offers a legitimate-interest
            // toggle only if its id is in this set.
            vendors.map { vendor -> vendor.f.map { it.a } }.forEach { legIntPurposeIdsList.addAll(it) }
            val allVendorsLegIntPurposeIds = legIntPurposeIdsList.distinct().toMutableList()

            // Collects every id in any vendor's i entries; a purpose offers a consent toggle only
            // if its id is in this set.
            vendors.map { vendor -> vendor.i.map { it.a } }.forEach { consentPurposeIdsList.addAll(it) }
            val allVendorsConsentPurposeIds = consentPurposeIdsList.distinct().toMutableList()

            // purposeIds already leaves out changed purposes and, when settings.O is set, purpose
            // 1. Ids missing from the GVL purposes map produce no entry.
            purposeIds.forEach { id ->
                val purpose = tcfState?.gvl?.purposes?.get(id.toString())
                // Takes the first stack whose d list has the id, so a purpose in several stacks
                // reports only that stack's b.
                val stack = stacks.firstOrNull { it.d.contains(id) }

                if (purpose != null) {
                    val consentSelection = tcfState?.purposeConsents?.has(id)
                    // Legitimate-interest state stays null until some decision path has stored
                    // vendors. After that it mirrors the model bit.
                    val legIntSelection = if (storedVendors.isNotEmpty()) {
                        tcfState?.purposeLegitimateInterests?.has(id)
                    } else {
                        null
                    }
                    // The consent toggle needs a vendor that declares the purpose in i, plus
                    // settings.a().
                    val isConsentToggleVisible = allVendorsConsentPurposeIds.contains(id) && settings.a()
                    // The legitimate-interest toggle also needs the purpose's b to differ from 1
                    // and settings.A to be off. settings.A is the same flag that makes
                    // updateChoices and acceptAllDisclosed clear all legitimate-interest bits.
                    val isLegitimateInterestsToggleVisible = purpose.b != 1 &&
                        allVendorsLegIntPurposeIds.contains(id) && settings.a() && !settings.A

                    // Counts entries across vendors, so a vendor that lists the purpose in both f
                    // and i adds 2. With vendors listing it as [f], [i] and [f,i], the count is 4.
                    var vendorsCount = 0
                    vendors.forEach { vendor ->
                        vendorsCount += (vendor.f + vendor.i).count { it.a == id }
                    }

                    vendorPurposesList.add(
                        TCFPurpose(
                            purpose.a,
                            purpose.d,
                            purpose.b,
                            purpose.c,
                            consentSelection,
                            stack != null,
                            legIntSelection,
                            isConsentToggleVisible,
                            isLegitimateInterestsToggleVisible,
                            stack?.b,
                            vendorsCount
                        )
                    )
                }
            }

            val cachedPurposes = cachedPurposes
            cachedPurposes.clear()
            // Cached sorted by the purpose's c, which is the id that mapToConsents reads for
            // purposes.
            cachedPurposes.addAll(vendorPurposesList.toList().sortedBy { it.c })
        }

        // Returns a copy so that later clearing of the cache does not change the snapshot.
        val tcfPurposes = cachedPurposes.toList().toMutableList()

        // Special Features
        val specialFeatureIds = getSpecialFeatureIds()
        // Special features come from getSpecialFeatureIds, which skips ids in settings.T. Each one
        // is shown with its opt-in bit and with settings.a() as its toggle flag.
        val stacks = getStacks()
        val settings = getSettings()!!
        val vendorSpecialFeaturesList = ArrayList<TCFSpecialFeature>()
        specialFeatureIds.forEach { id ->
            val feature = tcfState?.gvl?.specialFeatures?.get(id.toString())
            // A feature counts as part of a stack when the stack's e list holds it. The first
            // matching stack supplies b.
            val stack = stacks.firstOrNull { it.e.contains(id) }

            if (feature != null) {
                val optIn = tcfState?.specialFeatureOptins?.has(id)
                vendorSpecialFeaturesList.add(
                    TCFSpecialFeature(
                        feature.a,
                        feature.d,
                        feature.b,
                        feature.c,
                        optIn,
                        stack != null,
                        stack?.b,
                        settings.a()
                    )
                )
            }
        }
        val specialFeatures = vendorSpecialFeaturesList.toList().sortedBy { it.c }

        // Special Purposes
        val specialPurposeIdsList = ArrayList<Int>()
        // The ids in each vendor's l entries are looked up as GVL special-purpose keys, then
        // deduplicated and sorted by a, as features are.
        getVendors().forEach { vendor ->
            specialPurposeIdsList.addAll(vendor.l.map { it.a })
        }
        val specialPurposesList = ArrayList<TCFSpecialPurpose>()
        specialPurposeIdsList.distinct().forEach { id ->
            val purpose = tcfState?.gvl?.specialPurposes?.get(id.toString())
            if (purpose != null) {
                specialPurposesList.add(TCFSpecialPurpose(purpose.b, purpose.a, purpose.c, purpose.d))
            }
        }
        val specialPurposes = specialPurposesList.toList().sortedBy { it.a }

        val tcfStacks = getStacks().sortedBy { it.b }
        // Vendors come already sorted by g from the cache; sorting again has no effect, but it
        // keeps this order even if getVendors changes.
        val vendors = getVendors().sortedBy { it.g }

        // Reads the string from storage, not from the model. Inside updateTCString, saveTcf runs
        // before this method, so the snapshot carries the string just encoded.
        val tcString = storage.getStoredTcf().a
        val extendedSettings = settingsService.getExtendedSettings()
        val serviceCount = extendedSettings?.serviceCount ?: 0
        val adTechProviders: List<AdTechProvider>? = additionalConsentModeService.getAdTechProviders()
        val adTechProvidersCount = adTechProviders?.size ?: 0
        // Adds the TCF vendors, the extended settings' serviceCount and the count of
        // additional-consent providers, with null counted as 0. For example, 40 vendors, 5
        // services and no providers give 45.
        val vendorsCount = cachedVendors.size + serviceCount + adTechProvidersCount

        cachedData = TCFData(
            features,
            tcfPurposes,
            specialFeatures,
            specialPurposes,
            tcfStacks,
            vendors,
            tcString,
            vendorsCount
        )
    }

    /**
     * Stamps the model and clears all caches at once on the caller's thread, then encodes and
     * saves on the dispatcher. consentScreen takes the layer's value, and created and lastUpdated
     * take the same current millisecond. The lock is taken inside the task and freed in
     * whenSucceeded, after storing consents, or in whenFailed, after logging. Any throw in the
     * task goes to whenFailed rather than back to the caller.
     */
    fun updateTCString(fromLayer: DecisionLayer) {
        tcfState?.setConsentScreen(FetchResult.Error(fromLayer.value))
        tcfState?.let {
            val timestamp = Clock().now().millis()
            it.lastUpdated = timestamp
            it.created = timestamp
        }

        // Clears the caches so that getVendors and buildTcfData rebuild from the updated bit sets.
        // cachedData is also reset so getTcf cannot return the old snapshot.
        cachedVendors.clear()
        cachedPurposes.clear()
        cachedData = null

        val result = dispatcher.dispatch {
            mutex.acquire()

            // to be sure correct tcf version is set before encoding
            if (tcfState!!.policyVersion.value != 4) {
                // Always sets 4 here, whatever getSettingsPolicyVersion would report for the
                // current settings.
                tcfState!!.setPolicyVersion(FetchResult.Error(4))
            }

            // Encodes from the pre-processed model. Any version other than 2 throws, and the throw
            // reaches whenFailed.
            val model = SemanticPreEncoder.process(tcfState!!)
            val version = model.version
            if (version != 2) {
                throw EncodingError("Unsupported TCF version: $version")
            }

            // CORE always comes first. PUBLISHER_TC is added for service-specific models,
            // otherwise VENDORS_DISCLOSED when includeVendorsDisclosed is set, so at most two
            // segments are ever joined.
            var segments = SequenceVersionMapType.SVMList(listOf(Segment.CORE))
            if (model.isServiceSpecific) {
                val list = segments.items.toMutableList()
                list.add(Segment.PUBLISHER_TC)
                segments = SequenceVersionMapType.SVMList(list.toList())
            } else if (model.includeVendorsDisclosed) {
                val list = segments.items.toMutableList()
                list.add(Segment.VENDORS_DISCLOSED)
                segments = SequenceVersionMapType.SVMList(list.toList())
            }

            val segmentList = segments.items
            var tcString = ""
            segmentList.forEachIndexed { index, segment ->
                val separator = if (index < segmentList.size - 1) "." else ""
                val segmentVersion = model.version
                if (segmentVersion != 2) {
                    throw EncodingError("Unsupported TCF version: $segmentVersion")
                }

                // Field order comes from SequenceVersionMap. A failed cast is rethrown as
                // EncodingError. A segment with no entry yields null, and then only its
                // segment-type header is encoded.
                val fieldNames: List<String>? = try {
                    (SequenceVersionMap.svmItems as SequenceVersionMapType.SVMItemMap).sequences[segment]
                } catch (e: Throwable) {
                    throw EncodingError("Unable to encode version $segmentVersion, segment: $segment")
                }

                // Non-core segments start with their registry index, written in the "segmentType"
                // bit length; CORE has no such header.
                var bitField = if (segment != Segment.CORE) {
                    val segmentId = SegmentTypeRegistry.indexes[segment]
                        ?: throw EncodingError("Unable to find segment key for $segment")
                    NumericCodec.encodeNumeric(FetchResult.Error(segmentId), BitLength.fromKey("segmentType")?.integer!!)
                } else {
                    ""
                }

                fieldNames?.forEach { fieldName ->
                    val value = model.getFieldValue(fieldName)
                    // A fixed width comes from BitLength. Optional fields take the count of custom
                    // purposes instead, so 3 custom purposes give a 3-bit field. Any other field
                    // gets 0.
                    val bitLength = BitLength.fromKey(fieldName)?.integer
                        ?: if (SequenceVersionMap.isOptional(fieldName)) {
                            model.getNumCustomPurposes().value
                        } else {
                            0
                        }
                    try {
                        // Each field name picks a codec, and the value's PreferenceValue subtype
                        // must match the cast, or the cast throws. Vendor bit sets go through
                        // VendorConsentCodec with no width, while purpose-style bit sets use the
                        // resolved width.
                        bitField += when (fieldName) {
                            "cmpId", "cmpVersion", "consentScreen", "policyVersion", "vendorListVersion" -> {
                                val number = (value as PreferenceValue.ErrorValue).value as FetchResult.Error
                                NumericCodec.encodeNumeric(FetchResult.Error(number.value), bitLength)
                            }
                            "numCustomPurposes", "version" ->
                                NumericCodec.encodeNumeric(FetchResult.Error((value as PreferenceValue.IntValue).value), bitLength)
                            "consentLanguage", "publisherCountryCode" ->
                                LetterCodec.encodeLetters((value as PreferenceValue.StringValue).value, bitLength)
                            "isServiceSpecific", "useNonStandardStacks", "purposeOneTreatment" ->
                                BoolBits.encodeBool((value as PreferenceValue.BooleanValue).value)
                            "created", "lastUpdated" ->
                                IntBits.encodeInt(bitLength, (value as PreferenceValue.LongValue).value!!)
                            "purposeConsents", "publisherCustomConsents", "purposeLegitimateInterests",
                            "publisherConsents", "publisherCustomLegitimateInterests",
                            "publisherLegitimateInterests", "specialFeatureOptins" ->
                                BitfieldCodec.encodeBitfield((value as PreferenceValue.ReferenceValue).value, bitLength)
                            "vendorConsents", "vendorLegitimateInterests", "vendorsDisclosed", "vendorsAllowed" ->
                                VendorConsentCodec.encodeVendorConsent((value as PreferenceValue.ReferenceValue).value)
                            "segmentType" ->
                                NumericCodec.encodeNumeric((value as PreferenceValue.ErrorValue).value, bitLength)
                            "publisherRestrictions" ->
                                PrVectorEncoder.encodePrVector((value as PreferenceValue.ModelValue).value)
                            else -> throw EncodingError("Error encoding $segment->$fieldName, value: $value")
                        }
                    } catch (e: Throwable) {
                        // Wraps every failure with its segment and field, including the
                        // EncodingError raised by the else branch.
                        throw EncodingError("Error encoding $segment->$fieldName: ${e.message}")
                    }
                }

                // Base64url-encode the bit field, padded with zeros to a multiple of 24 bits
                val bitPattern = Regex("[0-1]+")
                // Pads to whole 24-bit groups. A 30-bit field has remainder 6, gains 18 zeros and
                // becomes 48 bits, which encode as 8 characters.
                val remainder = bitField.length % 24
                if (remainder > 0) {
                    bitField += "0".repeat(24 - remainder)
                }
                var encodedSegment = ""
                // Each 6-bit chunk becomes one character. Because the length is now a multiple of
                // 24, and so of 6, substring never runs past the end.
                for (start in 0 until bitField.length step 6) {
                    val chunk = bitField.substring(start, start + 6)
                    // Rejects any chunk holding characters other than 0 and 1, which would come
                    // from a codec's output.
                    if (!bitPattern.matches(chunk)) {
                        throw EncodingError("Invalid bitField")
                    }
                    val charIndex = chunk.toInt(2)
                    encodedSegment += "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"[charIndex]
                }

                // Appends the segment and its separator, so the string grows segment by segment in
                // segment order.
                tcString = tcString + encodedSegment + separator
            }

            // Saves the derived values first, then the string with the AC string and stored
            // vendors, and rebuilds the snapshot last, so buildTcfData reads the new string.
            storeTcStringValues(tcString)
            storage.saveTcf(
                StorageTCF(tcString, additionalConsentModeService.getAcString(), storedVendors)
            )
            buildTcfData()
        }
        // Consents are stored only after encoding and saving succeed, and the lock is released
        // only after that call.
        result.whenSucceeded {
            consentsService.storeConsents(ConsentUpdateReason.TCF_STRING_CHANGE)
            mutex.release()
        }
        result.whenFailed {
            logger.error("Failed while trying to updateTCString method", it)
            mutex.release()
        }
    }

    /**
     * Builds the snapshot under the lock if no snapshot exists, releasing the lock even if
     * building throws. The final !! throws only if cachedData is still null, for example when
     * another thread cleared it after the release.
     */
    override fun getTcf(): TCFData {
        ThreadChecks.assertThread()
        mutex.acquire()

        try {
            if (cachedData == null) {
                buildTcfData()
            }
        } finally {
            mutex.release()
        }

        return cachedData!!
    }

    /**
     * Clears every vendor consent and legitimate-interest bit, not only those of disclosed
     * vendors. It also clears the purpose and special-feature bits for the current id lists. It
     * then records all vendors, which makes legitimate-interest state non-null, and re-encodes.
     * Failures are logged and not rethrown.
     */
    override fun denyAllDisclosed(fromLayer: DecisionLayer) {
        runCatching {
            val tcfState = tcfState!!

            // Remove selection on UI
            tcfState.vendorConsents.bitMap.clear()
            tcfState.vendorLegitimateInterests.bitMap.clear()

            tcfState.purposeConsents.unsetAll(getConsentPurposeIds())
            // Uses the consent purpose ids for legitimate interests too. That list also includes
            // ids from vendors' f entries and from stacks.
            tcfState.purposeLegitimateInterests.unsetAll(getConsentPurposeIds())
            tcfState.specialFeatureOptins.unsetAll(getSpecialFeatureIds())

            val settings = getSettings()!!
            storeVendors(settings, StorageMapper.toStorageVendorMap(getVendors()))
            updateTCString(fromLayer)
        }.onFailure { e ->
            logger.error("Something went wrong with TCF denyAllDisclosed method: $e", e)
        }
    }

    /**
     * Returns true when settings.Q is off or absent. When Q is on, the result follows the
     * location's isInEu.
     */
    override fun isGdprApplicable(): Boolean {
        val settings = getSettings()
        val isGeoLocationEnabled = settings?.Q ?: false
        val isInEu = locationService.getLocation().isInEu()
        return !isGeoLocationEnabled || isInEu
    }

    /**
     * Walks the same segments and fields as the encoder in updateTCString. Instead of joining
     * bits, it keeps per-field bit-set strings and header numbers, then saves them with the given
     * string in one saveTcfValues call. Without a model it returns without saving anything.
     */
    override fun storeTcStringValues(tcString: String) {
        ThreadChecks.assertThread()
        val parser = tcfState ?: return

        // Saved as 1 or 0 from isGdprApplicable.
        val gdprApplies = if (isGdprApplicable()) 1 else 0
        var publisherCustomLegitimateInterests = ""
        var publisherRestrictions: Map<Int, String> = emptyMap()

        val model = SemanticPreEncoder.process(parser)
        val version = model.version
        if (version != 2) {
            throw EncodingError("Error encoding TCF String. Invalid version: $version")
        }

        var segments = SequenceVersionMapType.SVMList(listOf(Segment.CORE))
        if (model.isServiceSpecific) {
            val list = segments.items.toMutableList()
            list.add(Segment.PUBLISHER_TC)
            segments = SequenceVersionMapType.SVMList(list.toList())
        } else if (model.includeVendorsDisclosed) {
            val list = segments.items.toMutableList()
            list.add(Segment.VENDORS_DISCLOSED)
            segments = SequenceVersionMapType.SVMList(list.toList())
        }

        var publisherCustomConsents = ""
        // Stays "AA" unless a publisherCountryCode field is read.
        var publisherCC = "AA"
        // These stay null, and so are left out of the saved map, unless their field appears in the
        // segments.
        var cmpId: Int? = null
        var cmpVersion: Int? = null
        var policyVersion: Int? = null
        var purposeOneTreatment: Int? = null
        var useNonStandardStacks: Int? = null
        var vendorConsents = ""
        var vendorLegitimateInterests = ""
        var purposeConsents = ""
        var purposeLegitimateInterests = ""
        var specialFeatureOptIns = ""
        var publisherConsents = ""
        var publisherLegitimateInterests = ""

        for (segment in segments.items) {
            // Unlike the encoder, this cast is outside the try, so a failure here propagates
            // without being wrapped. A segment with no field list is skipped.
            val fieldNames = (SequenceVersionMap.svmItems as SequenceVersionMapType.SVMItemMap).sequences[segment]
            if (fieldNames != null) {
                for (fieldName in fieldNames) {
                    val value = parser.getFieldValue(fieldName)
                    val bitLength = BitLength.fromKey(fieldName)?.integer
                        ?: if (SequenceVersionMap.isOptional(fieldName)) {
                            parser.getNumCustomPurposes().value
                        } else {
                            0
                        }
                    try {
                        // Bit-set fields use BitfieldCodec with no width, and header numbers are
                        // kept as plain ints. Publisher restrictions are turned into a
                        // purpose-keyed map of strings. Any other name throws and is wrapped with
                        // its segment and field.
                        when (fieldName) {
                            "vendorConsents" ->
                                vendorConsents = BitfieldCodec.encodeBitfield((value as PreferenceValue.ReferenceValue).value, null)
                            "cmpId", "cmpVersion", "consentScreen", "policyVersion", "vendorListVersion" -> {
                                val number = (value as PreferenceValue.ErrorValue).value as FetchResult.Error
                                if (fieldName == "cmpId") {
                                    cmpId = number.value
                                }
                                if (fieldName == "cmpVersion") {
                                    cmpVersion = number.value
                                }
                                if (fieldName == "consentScreen") {
                                    NumericCodec.encodeNumeric(FetchResult.Error(number.value), bitLength)
                                }
                                if (fieldName == "vendorListVersion") {
                                    NumericCodec.encodeNumeric(FetchResult.Error(number.value), bitLength)
                                }
                                if (fieldName == "policyVersion") {
                                    policyVersion = number.value
                                }
                            }
                            "numCustomPurposes", "version" -> {
                                if (fieldName != "version") {
                                    NumericCodec.encodeNumeric(FetchResult.Error((value as PreferenceValue.IntValue).value), bitLength)
                                }
                            }
                            "segmentType" ->
                                NumericCodec.encodeNumeric((value as PreferenceValue.ErrorValue).value, bitLength)
                            "purposeConsents" ->
                                purposeConsents = BitfieldCodec.encodeBitfield((value as PreferenceValue.ReferenceValue).value, null)
                            "consentLanguage", "publisherCountryCode" -> {
                                if (fieldName == "publisherCountryCode") {
                                    // Keeps the country code as text, not as encoded bits.
                                    publisherCC = (value as PreferenceValue.StringValue).value
                                }
                            }
                            "publisherCustomConsents" ->
                                publisherCustomConsents =
                                    BitfieldCodec.encodeBitfield((value as PreferenceValue.ReferenceValue).value, null)
                            "isServiceSpecific", "useNonStandardStacks", "purposeOneTreatment" -> {
                                val flag = (value as PreferenceValue.BooleanValue).value
                                if (fieldName == "useNonStandardStacks") {
                                    // The encoded bit string is parsed as an integer before it is
                                    // stored.
                                    useNonStandardStacks = BoolBits.encodeBool(flag).toInt()
                                }
                                if (fieldName == "purposeOneTreatment") {
                                    purposeOneTreatment = BoolBits.encodeBool(flag).toInt()
                                }
                            }
                            "publisherRestrictions" ->
                                publisherRestrictions =
                                    PurposeRestrictionMap.toPurposeRestrictionMap((value as PreferenceValue.ModelValue).value)
                            "purposeLegitimateInterests" ->
                                purposeLegitimateInterests =
                                    BitfieldCodec.encodeBitfield((value as PreferenceValue.ReferenceValue).value, null)
                            "publisherConsents" ->
                                publisherConsents = BitfieldCodec.encodeBitfield((value as PreferenceValue.ReferenceValue).value, null)
                            "vendorLegitimateInterests" ->
                                vendorLegitimateInterests =
                                    BitfieldCodec.encodeBitfield((value as PreferenceValue.ReferenceValue).value, null)
                            "created", "lastUpdated" -> {
                                val date = value as PreferenceValue.LongValue
                                if (fieldName == "created") {
                                    IntBits.encodeInt(bitLength, date.value!!)
                                }
                                if (fieldName == "lastUpdated") {
                                    IntBits.encodeInt(bitLength, date.value!!)
                                }
                            }
                            "publisherCustomLegitimateInterests" ->
                                publisherCustomLegitimateInterests =
                                    BitfieldCodec.encodeBitfield((value as PreferenceValue.ReferenceValue).value, null)
                            "publisherLegitimateInterests" ->
                                publisherLegitimateInterests =
                                    BitfieldCodec.encodeBitfield((value as PreferenceValue.ReferenceValue).value, null)
                            "specialFeatureOptins" ->
                                specialFeatureOptIns = BitfieldCodec.encodeBitfield((value as PreferenceValue.ReferenceValue).value, null)
                            "vendorsDisclosed", "vendorsAllowed" ->
                                BitfieldCodec.encodeBitfield((value as PreferenceValue.ReferenceValue).value, null)
                            else -> throw EncodingError("Error encoding $segment->$fieldName, value: $value")
                        }
                    } catch (e: Throwable) {
                        throw EncodingError("Error encoding $segment->$fieldName: ${e.message}")
                    }
                }
            }
        }

        val gdprAppliesValue: Int? = gdprApplies

        // Kept in three insertion-ordered maps, then joined with +, where a key present in more
        // than one map takes the later map's value.
        val stringValues: MutableMap<String, Any> = LinkedHashMap()
        val intValues: MutableMap<String, Any> = LinkedHashMap()
        val booleanValues: MutableMap<String, Any> = LinkedHashMap()

        cmpId?.let { intValues[TcfStorageKey.CMP_SDK_ID.key] = it }
        cmpVersion?.let { intValues[TcfStorageKey.CMP_SDK_VERSION.key] = it }
        policyVersion?.let { intValues[TcfStorageKey.POLICY_VERSION.key] = it }
        gdprAppliesValue?.let { intValues[TcfStorageKey.GDPR_APPLIES.key] = it }
        purposeOneTreatment?.let { intValues[TcfStorageKey.PURPOSE_ONE_TREATMENT.key] = it }
        stringValues[TcfStorageKey.TC_STRING.key] = tcString
        stringValues[TcfStorageKey.PUBLISHER_CC.key] = publisherCC
        useNonStandardStacks?.let { intValues[TcfStorageKey.USE_NON_STANDARD_STACKS.key] = it }
        stringValues[TcfStorageKey.VENDOR_CONSENTS.key] = vendorConsents
        stringValues[TcfStorageKey.VENDOR_LEGIT_INTERESTS.key] = vendorLegitimateInterests
        stringValues[TcfStorageKey.PURPOSE_CONSENTS.key] = purposeConsents
        stringValues[TcfStorageKey.PURPOSE_LEGIT_INTERESTS.key] = purposeLegitimateInterests
        stringValues[TcfStorageKey.SPECIAL_FEATURES_OPT_INS.key] = specialFeatureOptIns
        stringValues[TcfStorageKey.PUBLISHER_CONSENT.key] = publisherConsents
        stringValues[TcfStorageKey.PUBLISHER_LEGIT_INTERESTS.key] = publisherLegitimateInterests
        stringValues[TcfStorageKey.PUBLISHER_CUSTOM_PURPOSES_CONSENTS.key] = publisherCustomConsents
        stringValues[TcfStorageKey.PUBLISHER_CUSTOM_PURPOSES_LEGIT_INTERESTS.key] = publisherCustomLegitimateInterests
        // Always written as true.
        booleanValues[TcfStorageKey.ENABLE_ADVERTISER_CONSENT_MODE.key] = true

        // One key per restricted purpose id. A restriction on purpose 2 is saved under
        // IABTCF_PublisherRestrictions2.
        for ((purposeId, restriction) in publisherRestrictions) {
            stringValues["IABTCF_PublisherRestrictions$purposeId"] = restriction
        }

        storage.saveTcfValues(intValues + stringValues + booleanValues)
    }

    /**
     * Checked only when settings.X is on. Returns true if any enabled vendor, meaning a vendor
     * whose id is in settings.P, is missing from storedVendors. It also returns true if the
     * vendor's current a, b or c lists hold an entry the stored ones lack. Stored a={1,2} with
     * current a={1,2,3} is outdated, while losing entries is not. With no enabled vendors, all()
     * is true and the result is false.
     */
    override fun hasOutdatedVendorConsents(): Boolean {
        val settings = getSettings()!!
        var hasOutdatedVendors = false
        if (settings.X) {
            val enabledVendors = getEnabledVendors()
            val allVendorsUpToDate = enabledVendors.all { vendor ->
                val storedVendor = storedVendors[vendor.d]
                if (storedVendor != null) {
                    val currentVendor = StorageMapper.toStorageVendor(vendor)
                    storedVendor.a.containsAll(currentVendor.a) &&
                        storedVendor.b.containsAll(currentVendor.b) &&
                        storedVendor.c.containsAll(currentVendor.c)
                } else {
                    false
                }
            }
            if (!allVendorsUpToDate) {
                hasOutdatedVendors = true
            }
        }
        return hasOutdatedVendors
    }

    /**
     * Reads the model's policy version, which updateTCString sets to 4, and throws before
     * initialize.
     */
    override fun getTCStringVersion(): Int {
        return tcfState!!.policyVersion.value
    }

    override fun isTcfOptionEnabled(): Boolean {
        val settings = getSettings()
        return settings?.V ?: false
    }

    /**
     * Vendors in TcfLists.tempList are skipped: their bits are left as they were and their
     * purposes are not gathered. They are still passed to storeVendors with the rest. Vendors with
     * i entries get consent set and the others have it cleared. Every processed vendor gets
     * legitimate interest set. Purposes from i and f entries are set minus changed purposes, and
     * all special features are opted in.
     */
    override fun acceptAllDisclosed(fromLayer: DecisionLayer) {
        runCatching {
            val tcfState = tcfState!!
            val consentPurposeIds = LinkedHashSet<Int>()
            val vendorIdsWithConsent: MutableList<Int> = mutableListOf()
            val vendorIdsWithoutConsent: MutableList<Int> = mutableListOf()
            val allVendorIds: MutableList<Int> = mutableListOf()
            val legIntPurposeIds = LinkedHashSet<Int>()

            val vendors = getVendors()
            val excludedVendorIds = TcfLists.tempList
            for (vendor in vendors) {
                if (excludedVendorIds.contains(vendor.d)) {
                    continue
                }
                if (vendor.i.isNotEmpty()) {
                    vendorIdsWithConsent.add(vendor.d)
                    consentPurposeIds.addAll(vendor.i.map { it.a })
                } else {
                    vendorIdsWithoutConsent.add(vendor.d)
                }
                allVendorIds.add(vendor.d)
                legIntPurposeIds.addAll(vendor.f.map { it.a })
            }

            val settings = getSettings()!!
            storeVendors(settings, StorageMapper.toStorageVendorMap(vendors))
            tcfState.vendorConsents.setAll(vendorIdsWithConsent)
            tcfState.vendorConsents.unsetAll(vendorIdsWithoutConsent)
            tcfState.vendorLegitimateInterests.setAll(allVendorIds)
            tcfState.vendorLegitimateInterests.unsetAll(ArrayList())

            val changedPurposesIds = changedPurposes.c
            // Consent purpose ids {1,2,3} with changed ids [2] give [1,3].
            tcfState.purposeConsents.setAll(subtractIds(changedPurposesIds, consentPurposeIds))
            tcfState.purposeLegitimateInterests.setAll(subtractIds(changedPurposesIds, legIntPurposeIds))

            // Remove selection on UI
            val settings1 = getSettings()!!
            // Clears after setting, so with settings.A on, accept-all leaves no vendor or purpose
            // legitimate-interest bits at all.
            if (settings1.A) {
                tcfState.vendorLegitimateInterests.bitMap.clear()
                tcfState.purposeLegitimateInterests.bitMap.clear()
            }

            // Opts in every special feature not excluded by settings.T.
            tcfState.specialFeatureOptins.setAll(getSpecialFeatureIds())

            updateTCString(fromLayer)
        }.onFailure { e ->
            logger.error("Something went wrong with TCF acceptAllDisclosed method: $e", e)
        }
    }

    override fun getSettingsPolicyVersion(): Int {
        val settings = getSettings()!!
        // Settings whose E is "2.2" map to 4, and any other value maps to 2.
        return if (settings.E == "2.2") 4 else 2
    }

    /**
     * Keeps the language when its uppercase form is supported, for example "de" when "DE" is
     * listed, and passes the original casing on. Otherwise it uses findLanguage's match, or "en"
     * when there is none.
     */
    override fun loadGVL(language: String, callback: LanguageChangeCallback?, onError: (TcfException) -> Unit) {
        val supportedLanguages = TcfLanguages.supportedLanguages
        var tcfLanguage = language
        if (!supportedLanguages.contains(language.uppercase(Locale.ROOT))) {
            tcfLanguage = TcfLanguages.findLanguage(language) ?: "en"
        }
        loadGvlInternal(tcfLanguage, GvlLoadedCallback(this, callback), onError)
    }

    /**
     * Fails at once when no TCF settings exist. Otherwise it starts from a fresh model and decodes
     * any stored string over it, then applies values from the settings. The vendor-list fetch runs
     * last, and InitTcfAction and then InitSuccessHandler continue when it loads.
     */
    override fun initialize(settingsId: String, callback: InitCallback?, onFailure: (TcfException) -> Unit) {
        val settings = getSettings()
        if (settings == null) {
            onFailure(TcfException("TCF Options are empty", IllegalStateException()))
            return
        }

        val storedTcf = storage.getTcfForSettings(settingsId)
        val onInitialized = InitSuccessHandler(this, settingsId, storedTcf, callback)
        val onGvlLoaded = InitTcfAction(this, onFailure, settings, storedTcf, onInitialized)
        val gvl = TcfVendorListRepository(fetcher)

        tcfState = TcModel(gvl)
        val storedTcString = storedTcf.a
        // A blank stored string skips decoding. If decoding throws, the error is logged and the
        // fresh model stays, because the assignment never happens.
        if (!storedTcString.isBlank()) {
            try {
                tcfState = TcStringDecoder.decode(storedTcString, tcfState!!)
            } catch (e: Throwable) {
                logger.error(ErrorMessage.INIT_TCF_ERROR.getMessage(), e)
            }
        }

        // These values from the settings overwrite whatever the decoded string carried.
        tcfState?.let {
            it.setCmpId(FetchResult.Error(settings.G))
            it.setCmpVersion(FetchResult.Error(settings.H))
            it.isServiceSpecific = settings.S == TcfScope.SERVICE
            it.setPublisherCountryCode(settings.N)
            it.purposeOneTreatment = settings.O
        }

        gvl.tcfFacade.fetchVendorList(VendorListHandler(gvl, onGvlLoaded), onFailure)
    }

    /**
     * Checked only when settings.Y is on. Returns true if any enabled vendor id is missing from
     * storedVendors. With no enabled vendors it returns false.
     */
    override fun shouldOptInVendors(): Boolean {
        val settings = getSettings()!!
        if (settings.Y) {
            val vendorsIdsToBeEnabled = getEnabledVendors().map { it.d }
            val allVendorsEnabled = vendorsIdsToBeEnabled.all { id ->
                storedVendors.keys.contains(id)
            }
            if (!allVendorsEnabled) {
                return true
            }
        }
        return false
    }

    /**
     * Merges the decisions over the current cached purposes and vendors, and writes purpose,
     * special-feature and vendor bits. It then records all vendors and clears legitimate-interest
     * bits when settings.A is on, and re-encodes. Failures are logged, not rethrown.
     */
    override fun updateChoices(decisions: TcfDecisions, fromLayer: DecisionLayer) {
        runCatching {
            val settings = getSettings()!!

            // Expects a snapshot already built by getTcf, since merging covers only cached
            // purposes and vendors. With empty caches the purpose and vendor lists come back
            // empty, and no bits change for them.
            val logData = detectDifferencesInChoiceByPurposes(decisions)
            logData.purposes?.let { applyPurposeConsents(it) }
            logData.specialFeatures?.let { applySpecialFeatureChoices(it) }
            logData.vendors?.let { applyPurposeChoices(it) }

            val settings1 = getSettings()!!
            storeVendors(settings1, StorageMapper.toStorageVendorMap(getVendors()))

            // Uses the settings read before the decisions were applied. The storeVendors call
            // re-reads them.
            if (settings.A) {
                // Remove selection on UI
                tcfState!!.vendorLegitimateInterests.bitMap.clear()
                tcfState!!.purposeLegitimateInterests.bitMap.clear()
            }

            // Only update TC String if something changes
            if (logData.purposes != null || logData.specialFeatures != null || logData.vendors != null) {
                updateTCString(fromLayer)
            }
        }.onFailure { e ->
            logger.error("Something went wrong with TCF updateChoices method: $e", e)
        }
    }

    /**
     * Resets stored TCF data when settings.W is on, and returns W either way.
     */
    override fun checkAndResetTcf(): Boolean {
        val settings = getSettings()!!
        if (settings.W) {
            storage.resetTcf()
        }
        val settings1 = getSettings()!!
        return settings1.W
    }

    /**
     * Builds complete decision lists: one entry per cached purpose and per cached vendor, each
     * with its current state and any matching decision applied on top. A cached purpose 3 shown as
     * (3,false,true), with decision (3,true,null), becomes PurposeDecision(true, 3, true). Special
     * features pass through as given, and the fourth list is empty.
     */
    fun detectDifferencesInChoiceByPurposes(decisions: TcfDecisions): TcfDecisions {
        val savedPurposeChoices: List<DecisionInput> = decisions.purposes ?: emptyList()
        val savedVendorChoices: List<DecisionInput> = decisions.vendors ?: emptyList()

        val purposeConsents = mapToConsents(cachedPurposes, { it.c }, { it.h }, { it.i }, { it.e }, { it.g })
        val vendorConsents = mapToConsents(cachedVendors, { it.d }, { it.m }, { it.n }, { it.a }, { it.e })

        val allPurposes = mergeConsents(purposeConsents, savedPurposeChoices)
        val allVendors = mergeConsents(vendorConsents, savedVendorChoices)

        val purposesLogged = ArrayList<PurposeDecision>(allPurposes.size)
        for (choice in allPurposes) {
            purposesLogged.add(PurposeDecision(choice.consent, choice.id, choice.legitimateInterestConsent))
        }
        val vendorsLogged = ArrayList<VendorDecision>(allVendors.size)
        for (choice in allVendors) {
            vendorsLogged.add(VendorDecision(choice.consent, choice.id, choice.legitimateInterestConsent))
        }

        return TcfDecisions(purposesLogged, decisions.specialFeatures, vendorsLogged, emptyList())
    }

    /**
     * Joins ids from every vendor's i and f entries with every stack's d ids, keeps first-seen
     * order and drops changed purposes. When settings.O is set, which initialize copies into
     * purposeOneTreatment, it also drops id 1. Vendors [1,2] and [2,4], a stack [3], changed [4]
     * and O on give [2,3].
     */
    fun getConsentPurposeIds(): List<Int> {
        val vendorPurposeIds: MutableList<Int> = mutableListOf()
        val stackPurposeIds: MutableList<Int> = mutableListOf()

        getVendors().forEach { vendor ->
            vendorPurposeIds.addAll(vendor.i.map { it.a })
            vendorPurposeIds.addAll(vendor.f.map { it.a })
        }

        getStacks().forEach { stack ->
            stackPurposeIds.addAll(stack.d)
        }

        val mergedIds: MutableList<Int> = mutableListOf()
        mergedIds.addAll(vendorPurposeIds)
        mergedIds.addAll(stackPurposeIds)

        val changedPurposesIds = changedPurposes.c

        val uniquePurposeIds = mergedIds.distinct().filter { id ->
            !changedPurposesIds.contains(id)
        }

        val settings = getSettings()!!
        if (settings.O) {
            return uniquePurposeIds.filter { it != 1 }
        }
        return uniquePurposeIds.toList()
    }

    /**
     * Keeps getVendors' order and returns only vendors whose d is listed in settings.P.
     */
    fun getEnabledVendors(): ArrayList<TCFVendor> {
        val settings = getSettings()!!
        val vendorsToBeEnabledIds = settings.P.toSet()
        return getVendors().filterTo(ArrayList()) { vendor ->
            vendorsToBeEnabledIds.contains(vendor.d)
        }
    }

    /**
     * Joins vendors' k ids and stacks' e ids, skipping ids in settings.T, and removes duplicates
     * in first-seen order. Vendor k [1,2] with stack e [2,3] and T [3] gives [1,2].
     */
    fun getSpecialFeatureIds(): List<Int> {
        val settings = getSettings()!!
        val vendorSpecialFeaturesList: MutableList<Int> = mutableListOf()
        val stackSpecialFeaturesList: MutableList<Int> = mutableListOf()

        getVendors().forEach { vendor ->
            vendorSpecialFeaturesList.addAll(
                vendor.k.filter { !settings.T.contains(it.a) }.map { it.a }
            )
        }

        getStacks().forEach { stack ->
            stackSpecialFeaturesList.addAll(stack.e.filter { !settings.T.contains(it) })
        }

        val mergedIds: MutableList<Int> = mutableListOf()
        mergedIds.addAll(vendorSpecialFeaturesList)
        mergedIds.addAll(stackSpecialFeaturesList)
        return mergedIds.distinct()
    }

    /**
     * Looks up each stack id from settings.R, in that order, in the GVL stacks map, skipping ids
     * it lacks. Each stack's b list is filtered against settings.T before it is passed on. Before
     * a GVL is present, the result is empty.
     */
    fun getStacks(): ArrayList<TCFStack> {
        val gvl = tcfState?.gvl
        val settings = getSettings()!!
        val disabledSpecialFeatures = settings.T

        val stacks = ArrayList<TCFStack>()
        if (gvl != null) {
            val settings2 = getSettings()!!
            settings2.R.forEach { stackId ->
                val stack = gvl.stacks?.get(stackId.toString())
                if (stack != null) {
                    val filteredSpecialFeatureIds = stack.b.filter { !disabledSpecialFeatures.contains(it) }
                    stacks.add(
                        TCFStack(
                            stack.c,
                            stack.d,
                            stack.e,
                            stack.a,
                            filteredSpecialFeatureIds
                        )
                    )
                }
            }
        }
        return stacks
    }

    /**
     * Returns null when any link in the chain is null. Most callers use !! and would then throw.
     */
    fun getSettings(): TCF2Settings? {
        return settingsService.getExtendedSettings()?.data?.t
    }

    /**
     * Builds the TCF vendor list from the GVL while the cache is empty, and returns a copy. Names
     * missing from the GVL fall back to "". For each vendor, publisher restrictions are applied to
     * its consent and legitimate-interest purpose lists, and special features in settings.T are
     * skipped. Legitimate-interest state stays null until the vendor appears in storedVendors.
     */
    fun getVendors(): List<TCFVendor> {
        if (cachedVendors.isEmpty()) {
            val model = tcfState
            val settings = getSettings()!!
            val vendorList = ArrayList<TCFVendor>()

            // With no model or no GVL vendors nothing is added, and the next call tries again.
            model?.gvl?.vendors?.let { gvlVendors ->
                val gvl = model.gvl!!
                for ((key, value) in gvlVendors) {
                    val legIntPurposes = value.b.map { id ->
                        IdAndName(gvl.purposes?.get(id.toString())?.c ?: "", id)
                    }

                    var consentPurposes: List<IdAndName> = value.a.map { id ->
                        IdAndName(gvl.purposes?.get(id.toString())?.c ?: "", id)
                    }

                    // Drops purpose 1 from consent purposes when settings.O is set. The
                    // legitimate-interest list keeps it.
                    if (settings.O) {
                        consentPurposes = consentPurposes.filter { it.a != 1 }.toMutableList()
                    }

                    val vendorId = key.toInt()
                    val segmentsRestrictions = ArrayList<TCFVendorRestriction>()
                    // Restrictions are looked up by the vendor's numeric map key. Entries without
                    // a purpose id are ignored.
                    tcfState?.publisherRestrictions?.getRestrictions(vendorId)?.forEach { restriction ->
                        val purposeId = restriction.purposeId
                        if (purposeId != null) {
                            segmentsRestrictions.add(TCFVendorRestriction(purposeId, restriction.restrictionType))
                        }
                    }

                    // Copies each entry into a new mutable list so that restrictions can add to
                    // it.
                    var legIntPurposesFiltered = legIntPurposes.map { IdAndName(it.b, it.a) }.toMutableList()
                    var consentPurposesFiltered = consentPurposes.toMutableList()

                    // Publisher restrictions move flexible purposes between consent and legitimate interest, or remove them
                    for (restriction in segmentsRestrictions) {
                        // Restrictions are applied in the order returned. Take REQUIRE_LI on
                        // purpose 3: if the vendor's c list has 3, purpose 3 moves from consent to
                        // legitimate interest; if not, it is only removed from consent.
                        // REQUIRE_CONSENT moves entries the opposite way under the same rule.
                        // NOT_ALLOWED removes the purpose from both lists. A purpose not in the
                        // source list is never added.
                        when (restriction.b) {
                            RestrictionType.REQUIRE_LI -> {
                                consentPurposesFiltered = consentPurposesFiltered.filter { idAndName ->
                                    if (idAndName.a == restriction.a) {
                                        if (value.c.contains(idAndName.a)) {
                                            legIntPurposesFiltered.add(IdAndName(idAndName.b, idAndName.a))
                                        }
                                        false
                                    } else {
                                        true
                                    }
                                }.toMutableList()
                            }
                            RestrictionType.REQUIRE_CONSENT -> {
                                legIntPurposesFiltered = legIntPurposesFiltered.filter { idAndName ->
                                    if (idAndName.a == restriction.a) {
                                        if (value.c.contains(idAndName.a)) {
                                            // Appends to the current consent list while legitimate
                                            // interest is being filtered. This works because the
                                            // consent list is a mutable list that this filter does
                                            // not replace.
                                            consentPurposesFiltered.add(idAndName)
                                        }
                                        false
                                    } else {
                                        true
                                    }
                                }.toMutableList()
                            }
                            RestrictionType.NOT_ALLOWED -> {
                                consentPurposesFiltered =
                                    consentPurposesFiltered.filter { it.a != restriction.a }.toMutableList()
                                legIntPurposesFiltered =
                                    legIntPurposesFiltered.filter { it.a != restriction.a }.toMutableList()
                            }
                            else -> {}
                        }
                    }

                    val features = value.e.map { id ->
                        IdAndName(gvl.features?.get(id.toString())?.c ?: "", id)
                    }
                    val flexiblePurposes = value.c.map { id ->
                        IdAndName(gvl.purposes?.get(id.toString())?.c ?: "", id)
                    }
                    // Special features in settings.T are left out here too, as in
                    // getSpecialFeatureIds and getStacks.
                    val specialFeatures = value.f.filter { !settings.T.contains(it) }.map { id ->
                        IdAndName(gvl.specialFeatures?.get(id.toString())?.c ?: "", id)
                    }
                    val specialPurposes = value.d.map { id ->
                        IdAndName(gvl.specialPurposes?.get(id.toString())?.c ?: "", id)
                    }
                    val dataCategories = value.s?.map { id ->
                        IdAndName(gvl.dataCategories?.get(id.toString())?.b ?: "", id)
                    }

                    val gvlVendorRetention = value.q_2
                    // Consent state is read from the model using o as the vendor id. Restrictions,
                    // by contrast, use the map key.
                    val isConsentSet = model.vendorConsents.has(value.o)
                    // Stays null until a decision path has stored this vendor.
                    val isLegIntConsentSet = if (storedVendors[value.o] != null) {
                        model.vendorLegitimateInterests.has(value.o)
                    } else {
                        null
                    }
                    // The consent toggle needs a consent purpose left after restrictions, plus
                    // settings.a(). The legitimate-interest toggle also needs settings.A to be
                    // off.
                    val showConsentToggle = consentPurposesFiltered.isNotEmpty() && settings.a()
                    val showLegIntToggle = legIntPurposesFiltered.isNotEmpty() && settings.a() && !settings.A
                    // Marked as listed when settings.K contains the vendor id.
                    val isListed = settings.K.contains(value.o)
                    // A vendor without GVL retention data gets a DataRetention built from nulls.
                    val retention = DataRetention(
                        gvlVendorRetention?.a,
                        RetentionPeriod.a(gvlVendorRetention?.b),
                        RetentionPeriod.a(gvlVendorRetention?.c)
                    )

                    vendorList.add(
                        TCFVendor(
                            isConsentSet,
                            features,
                            flexiblePurposes,
                            value.o,
                            isLegIntConsentSet,
                            legIntPurposesFiltered,
                            value.p,
                            value.g,
                            consentPurposesFiltered,
                            segmentsRestrictions,
                            specialFeatures,
                            specialPurposes,
                            showConsentToggle,
                            showLegIntToggle,
                            value.j,
                            value.k,
                            value.l,
                            value.m,
                            value.n,
                            isListed,
                            retention,
                            dataCategories ?: emptyList(),
                            value.r ?: emptyList()
                        )
                    )
                }
            }

            val cachedVendors = cachedVendors
            cachedVendors.clear()
            // Cached sorted by g, which is also the sort key buildTcfData uses.
            cachedVendors.addAll(vendorList.sortedBy { it.g })
        }

        return cachedVendors.toList()
    }

    /**
     * The !! is inside the try, so a missing model or GVL is reported through onError with the
     * reset-failure message. Errors from changeLanguage itself go straight to onError.
     */
    fun loadGvlInternal(language: String, onLoaded: () -> Unit, onError: (TcfException) -> Unit) {
        try {
            val gvl = tcfState?.gvl
            gvl!!.changeLanguage(language, onLoaded) { onError(it) }
        } catch (e: Throwable) {
            onError(TcfException(ErrorMessage.RESET_GVL_FAILURE.getMessage() + ": " + e.message, e))
        }
    }

    /**
     * For each purpose decision, only true sets the consent or legitimate-interest bit, while
     * false or null clears it. Does nothing while tcfState is null.
     */
    fun applyPurposeConsents(list: List<PurposeDecision>) {
        list.forEach { e ->
            // Apply consents
            if (e.consent == true) {
                tcfState?.purposeConsents?.set(e.id)
            } else {
                tcfState?.purposeConsents?.unset(e.id)
            }

            // Apply legitimate interests
            if (e.legitimateInterestConsent == true) {
                tcfState?.purposeLegitimateInterests?.set(e.id)
            } else {
                tcfState?.purposeLegitimateInterests?.unset(e.id)
            }
        }
    }
}
