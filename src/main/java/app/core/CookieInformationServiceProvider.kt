/*
 * Builds the cookie information service: an API client made from the timing settings feeds a
 * repository that also takes the parser, and the service combines this with translations and the
 * consent mapper.
 */
package app.core

import app.cookie.info.CookieInformationService
import cookieinfoapi.CookieInformationApi
import cookieinforepository.CookieInformationRepository
import kotlin.jvm.internal.Lambda

internal class CookieInformationServiceProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = CookieInformationRepository(CookieInformationApi(container.timing), container.parser).let { repository -> CookieInformationService(container.dispatcher, container.translationService.value, repository, container.consentMapper.value) }
}
