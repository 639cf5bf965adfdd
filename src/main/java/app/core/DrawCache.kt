package app.core

import analytics.AppServices

/** The holder of the app component (AppServices) under the name the connector lambda reads it by. */
typealias DrawCache = AppServices
