package app.di

import authentication.cases.DefaultRequestOtp
import authentication.cases.DefaultVerifyOtp
import android.os.Looper
import backend.BackendServer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Signs [msisdn] in as the login dialog's OTP steps do (request, then verify), which store the user token. */
fun signIn(backend: BackendServer, msisdn: String) = with(ServiceLocator.getAppComponent()) {
    runBlocking {
        val auth = AuthModule.provideAuthRepository(getApplication(), getConfig())
        val sent = DefaultRequestOtp(auth)(msisdn).first()
        DefaultVerifyOtp(auth)(msisdn, sent.otpTrxId, backend.otpFor(msisdn)!!).first()
    }
}

/** The app's logout (AppStore.logout's use case), so that the next test starts as a guest. */
fun signOut() = with(ServiceLocator.getAppComponent()) {
    runBlocking { ServiceLocator.provideSessionManager(getApplication(), getSession(), getConfig())(true).collect() }
}

/** Runs the main looper until [done] holds, or for at most 15 seconds. */
fun waitUntil(done: () -> Boolean) {
    val until = System.currentTimeMillis() + 15_000
    while (!done() && System.currentTimeMillis() < until) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}
