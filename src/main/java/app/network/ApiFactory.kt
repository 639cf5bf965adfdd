package app.network

import android.app.Application
import app.auth.models.ProjectInfo
import app.di.ServiceLocator
import app.structure4.FragmentFetcher

/** Builds the gateway API that a paged list fetches its further pages from. */
object ApiFactory {
    /** The fragment fetcher of the app [client] with the project's [config]. */
    fun createApi(client: Application, config: ProjectInfo): FragmentFetcher =
        ServiceLocator.provideReminderStore(client, config)
}
