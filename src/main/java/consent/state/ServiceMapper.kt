/*
 * Declares the conversion from a settings object, its list of services and the legal-basis
 * localization into a list of service view items; each implementation supplies the mapping.
 */
package consent.state

import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import seltenia.ServiceViewData

/**
 * Maps SDK services to UI [ServiceViewData].
 */
internal interface ServiceMapper {
    fun mapServices(
        settings: UsercentricsSettings,
        services: List<UsercentricsService>,
        legalBasis: LegalBasisLocalization
    ): List<ServiceViewData>
}
