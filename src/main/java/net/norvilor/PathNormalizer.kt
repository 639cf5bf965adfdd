package net.norvilor

import xx.PathSegmentEncoder
import xx.UrlBuilder

// Prepends the encoded segments of the base path to the URL's current path.
class PathNormalizer(private val path: String) : (UrlBuilder, UrlBuilder) -> Unit {
  override fun invoke(url: UrlBuilder, it: UrlBuilder) {
    val encoded = path
      .split('/')
      .map { PathSegmentEncoder.encode(it.trim('/')) }
      .filter { it.isNotEmpty() }
      .joinToString(separator = "/")
      .let { path -> if (!url.basePath.endsWith('/')) "$path/" else path }
    url.basePath = encoded + url.basePath
  }
}
