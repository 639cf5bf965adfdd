/*
 * Stages of user data sync; InternalState starts at DONT_FETCH.
 */
package app.state

enum class FetchStatus {

    DONT_FETCH,
    SHOULD_FETCH,
    FETCHED
}
