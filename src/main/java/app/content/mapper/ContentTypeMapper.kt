/*
 * Translates each remote content type to the domain content type of the same name and back again,
 * with one case for each of the ten values.
 */
package app.content.mapper

import app.data.mapper.Mapper
import app.remote.models.RemoteContentType
import com.evtetra.business.content.models.ContentType

/**
 * The class has no fields, so one instance can be shared by every mapper that takes it.
 */
class ContentTypeMapper : Mapper<RemoteContentType, ContentType> {
    /**
     * There is no else branch, so a value added to RemoteContentType must get a case here before
     * this compiles.
     */
    override fun toDomain(dto: RemoteContentType): ContentType =
        when (dto) {
            RemoteContentType.CloudGame -> ContentType.CloudGame
            RemoteContentType.Game -> ContentType.Game
            RemoteContentType.OnlineGame -> ContentType.OnlineGame
            RemoteContentType.Album -> ContentType.Album
            RemoteContentType.Artist -> ContentType.Artist
            RemoteContentType.Track -> ContentType.Track
            RemoteContentType.Playlist -> ContentType.Playlist
            RemoteContentType.Audiobook -> ContentType.Audiobook
            RemoteContentType.AudiobookChapter -> ContentType.AudiobookChapter
            RemoteContentType.Voucher -> ContentType.Voucher
        }

    override fun toDto(domain: ContentType): RemoteContentType =
        when (domain) {
            ContentType.CloudGame -> RemoteContentType.CloudGame
            ContentType.Game -> RemoteContentType.Game
            ContentType.OnlineGame -> RemoteContentType.OnlineGame
            ContentType.Album -> RemoteContentType.Album
            ContentType.Artist -> RemoteContentType.Artist
            ContentType.Track -> RemoteContentType.Track
            ContentType.Playlist -> RemoteContentType.Playlist
            ContentType.Audiobook -> RemoteContentType.Audiobook
            ContentType.AudiobookChapter -> RemoteContentType.AudiobookChapter
            ContentType.Voucher -> RemoteContentType.Voucher
        }
}
