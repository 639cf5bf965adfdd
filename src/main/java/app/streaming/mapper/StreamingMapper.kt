package app.streaming.mapper

import app.data.mapper.Mapper
import app.remote.models.RemoteMediaArticleStreaming
import com.evtetra.business.content.models.MediaArticleStreaming

/**
 * Maps the streaming address the server gives for a media article: its url and whether it is a
 * preview. The ticket and purchase options are not kept.
 */
class StreamingMapper : Mapper<RemoteMediaArticleStreaming, MediaArticleStreaming> {
    override fun toDomain(dto: RemoteMediaArticleStreaming): MediaArticleStreaming =
        MediaArticleStreaming(url = dto.url, isPreview = dto.isPreview)

    override fun toDto(domain: MediaArticleStreaming): RemoteMediaArticleStreaming =
        RemoteMediaArticleStreaming(url = domain.url, isPreview = domain.isPreview)
}
