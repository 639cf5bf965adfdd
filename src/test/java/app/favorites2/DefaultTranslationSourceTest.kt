/*
 * Checks that the fallback translations bundled as an asset can be read and that they parse as a
 * JSON object with a loginOptions key.
 */
package app.favorites2

import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // MainApplication is not in the build yet
class DefaultTranslationSourceTest {
    @Test
    fun readsTheBundledFallbackTranslations() {
        val text = DefaultTranslationSource(ApplicationProvider.getApplicationContext()).readAsset()
        // The test fails with an exception when the text is malformed or its top level is not an
        // object.
        assertTrue(JsonParser.parseString(text).asJsonObject.has("loginOptions"))
    }
}
