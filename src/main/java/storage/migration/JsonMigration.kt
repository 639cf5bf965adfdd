/*
 * Abstract migration base that gives its subclasses version 3 and a JSON parser.
 */
package storage.migration

import app.json.JsonParser2
import ui.vector.StorageContext

abstract class JsonMigration(context: StorageContext, json: JsonParser2) : Migration(context, 3)
