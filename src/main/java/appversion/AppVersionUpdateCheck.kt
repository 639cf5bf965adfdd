/*
 * Exposes the given repository only through its DataLoader type.
 */
package appversion

import app.loader.DataLoader
import app.version.DefaultVersionUpdateRepository

class AppVersionUpdateCheck(repository: DefaultVersionUpdateRepository) {
    val check: DataLoader = repository
}
