package app.actions

import messages.PendingMessage

/**
 * The onboarding was left; [skipped] tells whether the user skipped the remaining pages.
 */
class OnboardingFinishedAction(val skipped: Boolean) : PendingMessage
