package app.auth2

import kotlinx.coroutines.flow.Flow

/**
 * The favourite ids of each content type, one flow per type (null until that list is first stored),
 * and the suspend calls below return no status.
 */
interface AuthGateway {
    fun getOnlineGameFlow(): Flow<List<String>?>

    fun getCloudGameFlow(): Flow<List<String>?>

    fun getGameFlow(): Flow<List<String>?>

    fun getAlbumFlow(): Flow<List<String>?>

    fun getArtistFlow(): Flow<List<String>?>

    fun getTrackFlow(): Flow<List<String>?>

    fun getPlaylistFlow(): Flow<List<String>?>

    fun getAudiobookFlow(): Flow<List<String>?>

    /** Removes item [username] from the favourites of content type [password], remotely, then locally. */
    suspend fun login(username: String, password: String)

    /** Empties the local list of every content type; remote favourites stay. */
    suspend fun logout()

    /** Fetches the favourites of content type [userId] and stores them locally. */
    suspend fun getSavedAccounts(userId: String): List<String>

    /** Adds item [oldPassword] to the favourites of content type [newPassword], then refetches that type. */
    suspend fun changePassword(oldPassword: String, newPassword: String)
}
