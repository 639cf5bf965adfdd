package image.cache

/** Snapshot metadata holding an index. */
internal class IndexedMetadata(val index:Int): CacheSnapshot.SnapshotMetadata()
