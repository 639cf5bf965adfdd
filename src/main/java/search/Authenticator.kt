package search

import recentsearch.RecentSearchItemsSource

/**
 * Where the user's recent searches are kept, under the name the search jobs use.
 */
typealias Authenticator = RecentSearchItemsSource
