/*
 * Declares an abstract callback that takes no arguments, returns Unit and is serializable.
 */
package app.ui.action

import java.io.Serializable

abstract class ActionCallback : Function0<Unit>, Serializable
