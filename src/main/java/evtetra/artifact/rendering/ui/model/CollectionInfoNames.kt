package evtetra.artifact.rendering.ui.model

/* The names the media renderers read a collection's fields by. */

/** The collection's own id (the album or audiobook). */
val CollectionInfo.id: String? get() = articleId

val CollectionInfo.shortName: String? get() = articleId

/** Whether the track is sold only with its album. */
val CollectionInfo.albumOnly: Boolean? get() = bundleOnly

val CollectionInfo.onlyWithAlbum: Boolean? get() = bundleOnly
