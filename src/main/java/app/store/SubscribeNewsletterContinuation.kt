/*
 * Subscribes an email address to the newsletter. Service, mapper, repository and use case are
 * built fresh on each call, and the outcome is reported through the callback as a navigation
 * event.
 */
package app.store

import appcontainer.AppComponent
import data.mapping.SubscriptionMapper
import app.network.NewsLetterSubscriptionServiceImpl
import kotlinx.coroutines.flow.catch
import network.auth.ProjectNetworkConfig
import newsletter.NewsLetterSubscriptionRepo
import nl.DefaultNewsLetterSubscription
import store.NewsletterStatus

suspend fun AppComponent.subscribeToNewLetter(
    email: String,
    callback: (NavigationEvent) -> Unit,
) {
    val projectDetails = getConfig()
    val projectConfig = ProjectNetworkConfig(getApplication(), projectDetails)
    val service =
        NewsLetterSubscriptionServiceImpl(projectConfig, projectDetails)
    val mapper = SubscriptionMapper()
    val repository = NewsLetterSubscriptionRepo(service, mapper)
    val useCase = DefaultNewsLetterSubscription(repository)
    useCase(email)
        .catch {
            callback(NavigationEvent.SubscribeToNewLetter(NewsletterStatus.AlreadySubscribed, email))
        }
        .collect {
            // Success is reported once per emitted value. An exception thrown by the callback here
            // is not caught by the catch above.
            callback(NavigationEvent.SubscribeToNewLetter(NewsletterStatus.Success, email))
        }
}
