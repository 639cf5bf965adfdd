package app.di

import authentication.cases.DefaultRequestOtp
import authentication.cases.DefaultVerifyOtp
import android.os.Looper
import backend.BackendServer
import cn.PutDeviceRequest
import deviceid.usecase.fetchDeviceId
import devicecases.DeviceRegistrationSource
import java.util.UUID
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * Signs [msisdn] in as the login does: the OTP steps (request, then verify) store the user token,
 * and the login's user data sync (registerUserDevice) registers this device, as a stored login's
 * device is at a later start.
 */
fun signIn(backend: BackendServer, msisdn: String) = with(ServiceLocator.getAppComponent()) {
    runBlocking {
        val auth = AuthModule.provideAuthRepository(getApplication(), getConfig())
        val sent = DefaultRequestOtp(auth)(msisdn).first()
        val verified = DefaultVerifyOtp(auth)(msisdn, sent.otpTrxId, backend.otpFor(msisdn)!!).first()
        val deviceId = ServiceLocator.provideOfflineCache(getApplication(), getConfig()).fetchDeviceId(false, "").first()
        ServiceLocator.provideKeyValueStore(getApplication()).saveAccessToken(UUID.randomUUID().toString())
        DeviceRegistrationSource(ServiceLocator.provideHttpClient(getApplication(), getConfig()))(PutDeviceRequest(deviceId)).first()
        verified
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
