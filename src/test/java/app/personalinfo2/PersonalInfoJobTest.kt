package app.personalinfo2

import app.di.waitUntil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.di.signIn
import app.di.signOut
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import userdata.model.UserProfileData

/** The personal info job: the signed-in user's profile is loaded, and a saved name and email are what the page loads next time. */
@RunWith(RobolectricTestRunner::class)
class PersonalInfoJobTest {
    private val backend = BackendServer.start().also { System.setProperty("program.backend", it.baseUrl) }

    @After
    fun stop() {
        signOut()
        backend.stop()
    }

    /** The page's view model as PersonInfoScreen creates it; it loads the profile when created. */
    private fun openPage(): PersonalInfoViewModel {
        val viewModel = ViewModelProvider(ViewModelStore(), PersonalInfoViewModelFactory {})[PersonalInfoViewModel::class.java]
        waitUntil { viewModel.state.value.userProfileData != UserProfileData() && !viewModel.state.value.isLoading }
        return viewModel
    }

    @Test
    fun theProfileIsLoadedAndASavedNameIsKept() {
        signIn(backend, "40700000003")

        val page = openPage()
        assertEquals("40700000003", page.state.value.userProfileData.msisdn)

        // The save button sends the fields as typed
        page.updateProfile("Ana Pop", "ana@example.com", "")
        waitUntil { page.state.value.userProfileData.name == "Ana Pop" && !page.state.value.isLoading }

        val reopened = openPage().state.value.userProfileData
        assertEquals("Ana Pop", reopened.name)
        assertEquals("ana@example.com", reopened.email)
        assertEquals("40700000003", reopened.msisdn)
    }
}
