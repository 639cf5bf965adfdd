package app.di

import android.app.Application
import app.auth.models.ProjectInfo
import app.auth4.AuthRepository

/**
 * The authentication repository (tokens, OTP, login options, logout) for the OTP login steps.
 */
object AuthModule {
    fun provideAuthRepository(persistence: Application, projectDetails: ProjectInfo): AuthRepository =
        ServiceLocator.provideNetworkConfig(persistence, projectDetails)
}
