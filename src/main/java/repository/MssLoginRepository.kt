package repository

import app.login.DynamicField
import dynamic.remote.models.DynamicLoginRequest

/**
 * Sends one step of the dynamic (partner) login and gives back the fields of the next step.
 */
interface MssLoginRepository {
    suspend fun dynamicLogin(request: DynamicLoginRequest): DynamicField
}
