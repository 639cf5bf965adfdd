package network.auth

import android.app.Application
import app.auth.models.ProjectInfo
import app.di.ServiceLocator
import authentication.cases.DefaultGetAccessToken

/**
 * The token use case the auth plugin reads its bearer tokens from: the stored token, or a renewed
 * one when it is asked to refresh.
 */
internal fun ServiceLocator.loadTokenLocally(
    context: Application,
    project: ProjectInfo,
): DefaultGetAccessToken = DefaultGetAccessToken(provideNetworkConfig(context, project))
