/*
 * Checks that JsonContentMatcher accepts application/json and application types with a +json
 * suffix, with or without parameters, and refuses other types.
 */
package json

import io.ktor.http.ContentType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class JsonContentMatcherTest {
    private val matcher = JsonContentMatcher()

    @Test
    fun acceptsJsonAndJsonSuffixedTypesWithOrWithoutParameters() {
        assertTrue(matcher.contains(ContentType.Application.Json))
        assertTrue(matcher.contains(ContentType.parse("application/problem+json; charset=utf-8")))
        assertFalse(matcher.contains(ContentType.Text.Html))
        // The +json suffix is refused under text, so it counts only under application.
        assertFalse(matcher.contains(ContentType.parse("text/x+json")))
    }
}
