package app.driver

/** The database a schema ([app.database.Database.Listener]) creates and migrates: the database itself. */
typealias DatabaseDriver = app.database.Database
