package app.authdialog2

import app.auth.models.ProjectInfo
import appcontainer.AppComponent
import com.evtetra.app.MainApplication

/** The project details the OTP calls are made for. */
internal fun AppComponent.projectDetails(): ProjectInfo = getConfig()

/** The application whose DataStore keeps the tokens. */
internal fun AppComponent.persistence(): MainApplication = getApplication()
