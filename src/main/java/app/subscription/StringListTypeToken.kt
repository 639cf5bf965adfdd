/*
 * Captures List<String> as a Gson TypeToken so its generic type survives at runtime.
 */
package app.subscription

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
