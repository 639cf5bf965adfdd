package app.subscription

import app.action.Target
import app.proto.ProtoHandler

/**
 * Object expressions with no overrides, so each relies on its interface declaring no abstract
 * members.
 */
val FirstTarget = object : Target {}

val SecondAction = object : ProtoHandler {}
