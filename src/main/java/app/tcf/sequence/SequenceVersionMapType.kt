package app.tcf.sequence

import app.tcf2.SegmentType

/**
 * The field order of a TC string: as the list of segments to write, or as each segment's field
 * names.
 */
sealed class SequenceVersionMapType {

    class SVMList(val items: List<SegmentType>) : SequenceVersionMapType()

    class SVMItemMap(val sequences: Map<SegmentType, List<String>>) : SequenceVersionMapType()
}
