package app.authdialog2

import app.login.DynamicField
import dynamic.remote.models.DynamicLoginRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.MssLoginRepository

/**
 * Runs one dynamic login step as a flow that emits the next step's fields once.
 */
class LoginUseCase(private val repository: MssLoginRepository) {
    fun login(request: DynamicLoginRequest): Flow<DynamicField> = flow {
        emit(repository.dynamicLogin(request))
    }
}
