/*
 * Declares a suspending fetch of content by id and category.
 */
package app.content.source

interface ContentSource {

    suspend fun fetchContent(id: String, category: String)

}
