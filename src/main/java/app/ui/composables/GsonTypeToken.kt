/*
 * Subclasses Gson's TypeToken with Any, so the captured type is java.lang.Object.
 */
package app.ui.composables

import com.google.gson.reflect.TypeToken

class GsonTypeToken : TypeToken<Any>()
