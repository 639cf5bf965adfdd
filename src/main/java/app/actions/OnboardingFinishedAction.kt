package app.actions

import app.ui.action.SetConnectedAction

/**
 * The onboarding's login (its last page's Log in, when login is not forced): as the profile's login
 * button, it asks the main screen to open the login dialog, here with its sign-in prompt.
 */
typealias OnboardingFinishedAction = SetConnectedAction
