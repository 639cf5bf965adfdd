/*
 * Logs the store out each time it is invoked, with no checks.
 */
package app.store

class HandleDeviceLimitations(private var store: AppStore) {
    suspend operator fun invoke() {
        store.logout()
    }
}
