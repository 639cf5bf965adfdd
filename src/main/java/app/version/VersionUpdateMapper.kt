/*
 * Converts between the version check's remote record and the app's VersionUpdate, copying each
 * field across by position in both directions; only the URL type changes form, matched to an enum
 * entry on the way in and written back as its string on the way out.
 */
package app.version

import app.data.mapper.Mapper
import app.update.UrlType
import app.update.VersionUpdate
import versionupdate.RemoteVersionUpdate

/** The version check's answer as the app's [VersionUpdate]; the URL type by its served string. */
class VersionUpdateMapper : Mapper<RemoteVersionUpdate, VersionUpdate> {

    /**
     * A urlType string that matches no UrlType entry, or a null one, gives a null urlType.
     */
    override fun toDomain(dto: RemoteVersionUpdate) = VersionUpdate(
        dto.identifier, dto.name, dto.versionName, dto.versionCode, dto.autoUpdate, dto.forceUpdate, dto.activated,
        UrlType.values().firstOrNull { it.type == dto.urlType }, dto.minOSVersion, dto.maxOSVersion, dto.url, dto.id,
    )

    /**
     * A null urlType gives a null string, so a record read with an unknown type string comes back
     * here without that string.
     */
    override fun toDto(domain: VersionUpdate) = RemoteVersionUpdate(
        domain.identifier, domain.name, domain.versionName, domain.versionCode, domain.autoUpdate, domain.forceUpdate,
        domain.activated, domain.urlType?.type, domain.minOSVersion, domain.maxOSVersion, domain.url, domain.id,
    )
}
