package app.domain

import android.app.Application
import app.auth.models.ProjectInfo
import app.di.ServiceLocator
import app.wallet2.UpdateCollectionArticlesCase
import runtime.DriverFactory

/** The wallet use cases, as the album items build them. */
object UseCaseFactory {
    /** Sets the status of a collection's wallet items ([ServiceLocator.provideAuthRepository]). */
    fun createOnlinePlaybackUseCase(context: Application, driver: DriverFactory, project: ProjectInfo): UpdateCollectionArticlesCase =
        ServiceLocator.provideAuthRepository(context, driver, project)
}
