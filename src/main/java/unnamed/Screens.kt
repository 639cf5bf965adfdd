/*
 * Models the per-screen configuration that Gson reads from JSON, with each property filled from
 * the exact key in its SerializedName. Every screen is nullable, so an absent key leaves null
 * rather than failing. Callers read homeScreens to get the home-style screens as one list.
 */
package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from removing or renaming this reflectively built class. Key case matters:
 * "ErrorPage" and "MyAccountPage" are capitalized. homeScreens falls back only when
 * dynamicHomeScreens is null, so an empty delivered list yields no screens. Without it, with only
 * home and games set, the result is [home, games], since the fallback order is fixed and null
 * entries are dropped.
 */
@Keep
data class Screens(
    @SerializedName("accountInfo")
    val accountInfo: GenericScreen?,
    @SerializedName("ErrorPage")
    val errorPage: GenericScreen?,
    @SerializedName("favorite")
    val favorite: GenericScreen?,
    @SerializedName("gameDetails")
    val gameDetails: GenericScreen?,
    @SerializedName("competitionDetails")
    val competitionDetails: GenericScreen?,
    @SerializedName("genericScreen")
    val genericScreen: GenericScreen?,
    @SerializedName("help")
    val help: GenericScreen?,
    @SerializedName("settings")
    val settings: GenericScreen?,
    @SerializedName("home")
    val home: HomeScreen?,
    @SerializedName("welcome")
    val welcome: HomeScreen?,
    @SerializedName("games")
    val games: HomeScreen?,
    @SerializedName("arcade")
    val arcade: HomeScreen?,
    @SerializedName("gymondo")
    val gymondo: HomeScreen?,
    @SerializedName("podimo")
    val podimo: HomeScreen?,
    @SerializedName("music")
    val music: HomeScreen?,
    @SerializedName("audioBooks")
    val audioBooks: HomeScreen?,
    @SerializedName("myLibraryTab")
    val myLibraryTab: GenericScreen?,
    @SerializedName("myLibraryPage")
    val myLibraryPage: GenericScreen?,
    @SerializedName("MyAccountPage")
    val myAccountPage: GenericScreen?,
    @SerializedName("personalInfo")
    val personalInfo: GenericScreen?,
    @SerializedName("profilePage")
    val profilePage: GenericScreen?,
    @SerializedName("search")
    val search: GenericScreen?,
    @SerializedName("splash")
    val splash: GenericScreen?,
    @SerializedName("staticContent")
    val staticContent: GenericScreen?,
    @SerializedName("dynamicHomeScreens")
    val dynamicHomeScreens: List<HomeScreen>?
) {
    // Falls back to the fixed set of home screens when no dynamic list was delivered.
    val homeScreens: List<HomeScreen> get() = dynamicHomeScreens ?: listOfNotNull(
        *arrayOf(
            home,
            welcome,
            audioBooks,
            games,
            music,
            arcade,
            gymondo,
            podimo
        )
    )
}
