package net.norvilor

import io.ktor.http.URLBuilder
import io.ktor.http.encodeURLPath

// Prepends the encoded segments of the base path to the URL's current path.
class PathNormalizer(private val path: String) : (URLBuilder, URLBuilder) -> Unit {
  override fun invoke(url: URLBuilder, it: URLBuilder) {
    val encoded = path
      .split('/')
      .map { it.trim('/').encodeURLPath() }
      .filter { it.isNotEmpty() }
      .joinToString(separator = "/")
      .let { path -> if (!url.encodedPath.startsWith('/')) "$path/" else path }
    url.encodedPath = encoded + url.encodedPath
  }
}
