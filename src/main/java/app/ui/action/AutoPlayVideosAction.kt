package app.ui.action

import messages.PendingMessage

/**
 * The settings group's message for a picked auto-play option ("auto_play_videos" action_control);
 * value is the option's action_value.
 */
class AutoPlayVideosAction(val value: String) : PendingMessage
