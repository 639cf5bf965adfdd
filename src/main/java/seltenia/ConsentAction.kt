/*
 * Enumerates five consent actions, from accepting or denying all to handling settings.
 */
package seltenia

enum class ConsentAction {
    ACCEPT_ALL,
    DENY_ALL,
    OK,
    SAVE_SETTINGS,
    MANAGE_SETTINGS
}
