/*
 * Decodes a dot-separated TCF version 2 consent string by writing each decoded field onto the
 * model it is given, then returns that same object. For each segment, the type is read from the
 * leading bits of the first character and looked up in SegmentTypeRegistry. That type selects a
 * field sequence from SequenceVersionMap, and the whole segment is turned into a bit string that
 * is walked with a running position. Fixed-width fields take their width from SegmentField, and
 * custom-purpose fields take the model's current numCustomPurposes. Variable-width fields advance
 * by the bitLength of the value just decoded. All segments write into one model, so a later
 * segment can overwrite a field an earlier one set.
 */
package app.tcf

import app.tcf.encoder.BitStringCodec
import bits.BitLength as SegmentField
import app.tcf.encoder.SequenceVersionMap
import app.tcf.encoding.BitfieldCodec
import app.tcf.encoding.BoolBits
import app.tcf.encoding.IntBits
import app.tcf.encoding.LetterCodec
import app.tcf.encoding.NumericCodec as NumberCodec
import app.tcf.encoding.VendorConsentCodec
import app.tcf.errors.TcFieldException
import app.tcf.errors.TcStringException
import app.tcf.sequence.SequenceVersionMapType
import app.tcf2.PurposeRestriction
import app.tcf2.PurposeRestrictionVector
import app.tcf2.RestrictionType
import app.tcf2.SegmentType
import app.tcf2.SegmentTypeRegistry
import app.tcf.PreferenceValue as TcModelField
import tcfcore.TcModel as AppInstanceInfo

class TcStringDecoder {
    companion object {
        /**
         * Mutates and returns the passed-in info rather than building a new model; a failure
         * part-way leaves info holding whatever fields were set before the exception.
         */
        fun decode(encodedTCString: String, info: AppInstanceInfo): AppInstanceInfo {
            val version = info.version
            // Decoding is refused unless the model already reports version 2.
            if (version != 2) {
                throw TcStringException("Unable TCF String with version $version")
            }
            // Segments are handled in string order, and each must be non-empty.
            val segments = encodedTCString.split(".")
            var appInstanceInfo: AppInstanceInfo? = null
            for (encodedSegment in segments) {
                if (encodedSegment.isEmpty()) {
                    throw TcStringException("Unable to decode an empty segment")
                }
                // the segment type sits in the bits of the first character
                val decodedCore = BitStringCodec.toBits(encodedSegment[0].toString())
                val segmentTypeBinary = decodedCore.substring(0, SegmentField.segmentType.integer)
                val segmentTypeIndex = NumberCodec.decodeNumber(segmentTypeBinary, SegmentField.segmentType.integer).toInt()
                // Guards the registry lookup below so a bad index throws TcStringException instead
                // of an index error.
                if (segmentTypeIndex !in SegmentTypeRegistry.types.indices) {
                    throw TcStringException("Invalid Value for Segment Type index: $segmentTypeIndex")
                }
                val segmentTypeLabel = SegmentTypeRegistry.types[segmentTypeIndex].type
                val decodedSegment = BitStringCodec.toBits(encodedSegment)
                // For the core segment the version is read from the very first bits, before the
                // field loop runs from position 0.
                if (segmentTypeLabel == SegmentType.CORE.type) {
                    val versionBinary = decodedSegment.substring(0, SegmentField.version.integer)
                    info.setVersion(FetchResult.Error(NumberCodec.decodeNumber(versionBinary, SegmentField.version.integer).toInt()))
                }
                // every segment except the core one begins with its segment type bits
                var position = if (segmentTypeLabel != SegmentType.CORE.type) SegmentField.segmentType.integer else 0
                val svmItemMap = SequenceVersionMap.svmItems as SequenceVersionMapType.SVMItemMap
                // The registry label is mapped to the enum used as the key into the sequence map;
                // any other label throws a plain Throwable, not TcStringException.
                val segmentType = when (segmentTypeLabel) {
                    "publisherTC" -> SegmentType.PUBLISHER_TC
                    "core" -> SegmentType.CORE
                    "vendorsDisclosed" -> SegmentType.VENDORS_DISCLOSED
                    "vendorsAllowed" -> SegmentType.VENDORS_ALLOWED
                    else -> throw Throwable("Invalid Value for Segment Type: $segmentTypeLabel")
                }
                // A segment type with no registered sequence stops decoding with
                // IllegalStateException from error().
                val sequence = svmItemMap.sequences[segmentType] ?: error("Unable to find fieldSequence")
                for (fieldName in sequence) {
                    val field = SegmentField.fromKey(fieldName)
                    // A null length means the field has no fixed width in SegmentField and is
                    // sized by the value it decodes to.
                    var length: Int? = field?.integer
                    // Optional fields without a fixed width take their width from the
                    // numCustomPurposes the model holds now. So if numCustomPurposes comes earlier
                    // in the sequence, the value decoded there sets the width here.
                    if (length == null && SequenceVersionMap.isOptional(fieldName)) {
                        length = info.getNumCustomPurposes().value
                    }
                    // A zero-width field is skipped entirely and position does not move. For
                    // example, with numCustomPurposes 0 the custom-purpose bitfields are neither
                    // read nor assigned.
                    if (length == null || length != 0) {
                        // Bounds check before slicing: with position 10, length 6 and a 15-bit
                        // segment, 6 + 10 = 16 > 15, so it throws. A null length only needs
                        // position within the string, and position equal to the length yields an
                        // empty slice.
                        if (position > decodedSegment.length || (length != null && (length < 0 || length + position > decodedSegment.length))) {
                            throw TcStringException("Segment too short to decode the key: $fieldName")
                        }
                        // Variable-width fields receive the whole remainder of the segment, and
                        // their decoder decides how much of it they consume.
                        val singleEncodedSegment = if (length == null) {
                            decodedSegment.substring(position)
                        } else {
                            decodedSegment.substring(position, length + position)
                        }
                        // Each known field name is routed to its codec and setter; a name in the
                        // sequence with no branch here throws TcStringException.
                        when (fieldName) {
                            "version" -> info.setVersion(FetchResult.Error(NumberCodec.decodeNumber(singleEncodedSegment, length ?: 0).toInt()))
                            "created" -> info.created = IntBits.decodeInt(singleEncodedSegment, length ?: 0)
                            "lastUpdated" -> info.lastUpdated = IntBits.decodeInt(singleEncodedSegment, length ?: 0)
                            "cmpId" -> info.setCmpId(FetchResult.Error(NumberCodec.decodeNumber(singleEncodedSegment, length ?: 0).toInt()))
                            "cmpVersion" -> info.setCmpVersion(FetchResult.Error(NumberCodec.decodeNumber(singleEncodedSegment, length ?: 0).toInt()))
                            "consentScreen" -> info.setConsentScreen(FetchResult.Error(NumberCodec.decodeNumber(singleEncodedSegment, length ?: 0).toInt()))
                            "consentLanguage" -> info.consentLanguage = LetterCodec.decodeLetters(singleEncodedSegment, length ?: 0)
                            "vendorListVersion" -> info.setVendorListVersion(FetchResult.Error(NumberCodec.decodeNumber(singleEncodedSegment, length ?: 0).toInt()))
                            "policyVersion" -> info.setPolicyVersion(FetchResult.Error(NumberCodec.decodeNumber(singleEncodedSegment, length ?: 0).toInt()))
                            "isServiceSpecific" -> info.isServiceSpecific = BoolBits.decodeBool(singleEncodedSegment)
                            "useNonStandardStacks" -> info.useNonStandardStacks = BoolBits.decodeBool(singleEncodedSegment)
                            "specialFeatureOptins" -> info.specialFeatureOptins = BitfieldCodec.decodeBitfield(length ?: 0, singleEncodedSegment)
                            "purposeConsents" -> info.purposeConsents = BitfieldCodec.decodeBitfield(length ?: 0, singleEncodedSegment)
                            "purposeLegitimateInterests" -> info.purposeLegitimateInterests = BitfieldCodec.decodeBitfield(length ?: 0, singleEncodedSegment)
                            "purposeOneTreatment" -> info.purposeOneTreatment = BoolBits.decodeBool(singleEncodedSegment)
                            "publisherCountryCode" -> info.setPublisherCountryCode(LetterCodec.decodeLetters(singleEncodedSegment, length ?: 0))
                            "vendorConsents" -> info.vendorConsents = VendorConsentCodec.decodeVendorConsent(singleEncodedSegment)
                            "vendorLegitimateInterests" -> info.vendorLegitimateInterests = VendorConsentCodec.decodeVendorConsent(singleEncodedSegment)
                            "publisherRestrictions" -> {
                                val publisherRestrictionVector = PurposeRestrictionVector()
                                // Publisher restrictions are laid out as a count, then for each
                                // restriction a purpose id, a restriction type, an entry count and
                                // that many entries. index tracks the bit offset inside this
                                // slice.
                                val numRestrictionsField = SegmentField.numRestrictions
                                val numRestrictionsBinary = singleEncodedSegment.substring(0, numRestrictionsField.integer)
                                val numRestrictions = NumberCodec.decodeNumber(numRestrictionsBinary, numRestrictionsField.integer).toInt()
                                var index = numRestrictionsField.integer
                                // Offsets are chained: each sub-field starts where the previous
                                // one ended, so index always points just past the last bit read.
                                for (restriction in 0 until numRestrictions) {
                                    val purposeIdField = SegmentField.purposeId
                                    val purposeIdBinary = singleEncodedSegment.substring(index, purposeIdField.integer + index)
                                    val purposeId = NumberCodec.decodeNumber(purposeIdBinary, purposeIdField.integer).toInt()
                                    val restrictionTypeStart = purposeIdField.integer + index
                                    val restrictionTypeField = SegmentField.restrictionType
                                    val restrictionTypeBinary = singleEncodedSegment.substring(restrictionTypeStart, restrictionTypeField.integer + restrictionTypeStart)
                                    val restrictionTypeId = NumberCodec.decodeNumber(restrictionTypeBinary, restrictionTypeField.integer).toInt()
                                    val numEntriesStart = restrictionTypeField.integer + restrictionTypeStart
                                    // One PurposeRestriction object is shared by every vendor id
                                    // added for this restriction.
                                    val purposeRestriction = PurposeRestriction(purposeId, RestrictionType.fromId(restrictionTypeId))
                                    val numEntriesField = SegmentField.numEntries
                                    val numEntriesBinary = singleEncodedSegment.substring(numEntriesStart, numEntriesField.integer + numEntriesStart)
                                    val numEntries = NumberCodec.decodeNumber(numEntriesBinary, numEntriesField.integer).toInt()
                                    index = numEntriesField.integer + numEntriesStart
                                    for (entry in 0 until numEntries) {
                                        val anyBooleanField = SegmentField.anyBoolean
                                        val isRangeBinary = singleEncodedSegment.substring(index, anyBooleanField.integer + index)
                                        // The leading flag of each entry tells whether a single
                                        // vendor id or a start/end pair follows.
                                        val isRange = BoolBits.decodeBool(isRangeBinary)
                                        val vendorIdStart = anyBooleanField.integer + index
                                        val vendorIdField = SegmentField.vendorId
                                        val startVendorIdBinary = singleEncodedSegment.substring(vendorIdStart, vendorIdField.integer + vendorIdStart)
                                        var startVendorId = NumberCodec.decodeNumber(startVendorIdBinary, vendorIdField.integer).toInt()
                                        index = vendorIdField.integer + vendorIdStart
                                        if (isRange) {
                                            val endVendorIdBinary = singleEncodedSegment.substring(index, vendorIdField.integer + index)
                                            val endVendorId = NumberCodec.decodeNumber(endVendorIdBinary, vendorIdField.integer).toInt()
                                            index += vendorIdField.integer
                                            // A range whose end is below its start is rejected
                                            // rather than treated as empty.
                                            if (endVendorId < startVendorId) {
                                                throw TcStringException("Invalid RangeEntry: endVendorId $endVendorId is less than $startVendorId")
                                            }
                                            if (startVendorId <= endVendorId) {
                                                // Expands the range inclusively: start 3 and end 5
                                                // add vendors 3, 4 and 5, and start equal to end
                                                // adds just that one id.
                                                while (true) {
                                                    publisherRestrictionVector.addValue(startVendorId, purposeRestriction)
                                                    if (startVendorId == endVendorId) {
                                                        break
                                                    }
                                                    startVendorId++
                                                }
                                            }
                                        } else {
                                            // A single entry adds only its start vendor id, and
                                            // index has already moved past it.
                                            publisherRestrictionVector.addValue(startVendorId, purposeRestriction)
                                        }
                                    }
                                }
                                // Records how many bits the restrictions used, so that if this
                                // field has no fixed width, the advance step below moves position
                                // by exactly that amount.
                                publisherRestrictionVector.bitLength = index
                                info.publisherRestrictions = publisherRestrictionVector
                            }
                            "publisherConsents" -> info.publisherConsents = BitfieldCodec.decodeBitfield(length ?: 0, singleEncodedSegment)
                            "publisherLegitimateInterests" -> info.publisherLegitimateInterests = BitfieldCodec.decodeBitfield(length ?: 0, singleEncodedSegment)
                            "numCustomPurposes" -> {
                                val numCustomPurposes = FetchResult.Error(NumberCodec.decodeNumber(singleEncodedSegment, length ?: 0).toInt())
                                // A negative count is rejected with TcFieldException naming the
                                // field, before it can size the custom-purpose fields.
                                if (numCustomPurposes.value < 0) {
                                    throw TcFieldException(numCustomPurposes, "numCustomPurposes")
                                }
                                // Stored on the model so that later optional fields in the
                                // sequence read it as their width.
                                info.numCustomPurposes = numCustomPurposes.value
                            }
                            "publisherCustomConsents" -> info.publisherCustomConsents = BitfieldCodec.decodeBitfield(length ?: 0, singleEncodedSegment)
                            "publisherCustomLegitimateInterests" -> info.publisherCustomLegitimateInterests = BitfieldCodec.decodeBitfield(length ?: 0, singleEncodedSegment)
                            "vendorsDisclosed" -> info.vendorsDisclosed = VendorConsentCodec.decodeVendorConsent(singleEncodedSegment)
                            "vendorsAllowed" -> info.vendorsAllowed = VendorConsentCodec.decodeVendorConsent(singleEncodedSegment)
                            else -> throw TcStringException("Unable to set decoded version of the key: $fieldName")
                        }
                        // Variable-width fields must set bitLength on their decoded value; the
                        // bitLength is read back through getFieldValue, and any other value type
                        // throws because position could not be advanced.
                        if (length == null) {
                            // variable-length fields advance by the bit length of the decoded value
                            val fieldValue = info.getFieldValue(fieldName)
                            val bitLength = when (fieldValue) {
                                is TcModelField.ReferenceValue -> fieldValue.value.bitLength
                                is TcModelField.ModelValue -> fieldValue.value.bitLength
                                else -> throw TcStringException("Unable to increase bitLength for key: $fieldName")
                            }
                            position += bitLength
                        } else {
                            // Fixed-width fields always advance by their declared width.
                            position = length + position
                        }
                    }
                }
                // Reached only once a segment has fully decoded; every segment writes into the
                // same info.
                appInstanceInfo = info
            }
            // Decoding fails unless at least one segment was fully decoded.
            if (appInstanceInfo == null) {
                throw TcStringException("Unable to decode given TCModel")
            }
            return appInstanceInfo
        }
    }
}
