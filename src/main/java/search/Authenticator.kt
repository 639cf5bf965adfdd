package search

import recentsearch.RecentSearchItemsSource

/**
 * Where the user's recent searches are kept, under the name the search jobs use: the one store
 * the service locator hands them, reading and writing through the platform's [source].
 */
class Authenticator(source: RecentSearchItemsSource) : RecentSearchItemsSource by source
