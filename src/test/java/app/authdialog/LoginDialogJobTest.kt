package app.authdialog

import android.os.Looper
import app.di.waitUntil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.authdialog.model.AuthDialogAction
import app.authdialog2.AuthAction
import app.authdialog2.DialogEffect
import app.authdialog2.OptionState
import app.di.signOut
import backend.BackendServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The login job through the login dialog's view model: a phone number, the SMS code, and the dialog ends signed in. */
@RunWith(RobolectricTestRunner::class)
class LoginDialogJobTest {
    private val backend = BackendServer.start().also { System.setProperty("program.backend", it.baseUrl) }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @After
    fun stop() {
        signOut()
        scope.cancel()
        backend.stop()
    }

    @Test
    fun theSmsCodeSignsInAndClosesTheDialog() {
        val viewModel = ViewModelProvider(ViewModelStore(), ViewModelProvider.NewInstanceFactory())[AuthDialogViewModel::class.java]
        val effects = mutableListOf<DialogEffect>()
        scope.launch { viewModel.effectsFlow.collect { effects += it } }
        shadowOf(Looper.getMainLooper()).idle()

        // The in-app login as the remote configuration sets it up (country code 40, nine digits)
        viewModel.onAction(AuthDialogAction.StartInAppLogin(9, "40"))
        viewModel.dispatch(AuthAction.RequestOtpForNumber("40700000006"))
        waitUntil { viewModel.uiState.value.sessionId != null && backend.otpFor("40700000006") != null }
        viewModel.onAction(AuthDialogAction.VerifySmsCode(backend.otpFor("40700000006")!!, viewModel.uiState.value.sessionId!!))
        waitUntil { viewModel.uiState.value.dynamicLogin == OptionState.Authenticated || effects.any { it is DialogEffect.ShowErrorToast } }

        assertEquals(emptyList<DialogEffect>(), effects.filterIsInstance<DialogEffect.ShowErrorToast>())
        assertEquals(OptionState.Authenticated, viewModel.uiState.value.dynamicLogin)
        assertFalse(viewModel.uiState.value.showLoginDialog)
    }
}
