/*
 * Read-only template settings contract; hideToggle alone among its members is nullable.
 */
package usercentrics.model

interface TemplateSettings {
    val templateId: String
    val isEnabled: Boolean
    val version: String
    val language: String
    val hideToggle: Boolean?
    val title: String
}
