/*
 * Maps the template string of a UIStructure to the composable that draws it, so a caller can turn
 * server-described screen parts into UI without knowing the renderers. Each match returns a lambda
 * that captures the structure and passes it, along with the caller's modifier, data and action
 * callback, to one renderer. The caller later invokes that lambda inside composition. An unknown
 * template yields null. Many renderers are imported under aliases, so one function can serve
 * several templates, and a name in a branch may refer to a function that is declared under a
 * different name.
 */
package app.subscription

import androidx.compose.runtime.Composable
import voucher.ui.VoucherComponents.VoucherCard
import androidx.compose.ui.Modifier
import account.SubscriptionGroups
import arcade.ArcadeCard
import app.articlecard.GameCard
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure
import app.ui.renderer.CustomRenderer as ContentFactory
import voucher.ui.VoucherDetails
import ui.albums.HeroMetaDataAlbum
import app.tracks.ui.HeroMetaDataTrack
import audiobook.ui.AudiobookList
import app.playlist.ui.PlaylistCard
import app.search.renderAlbum as AlbumSearchResult
import app.search.renderArtist as ArtistSearchResult
import app.search.renderAudioBook as AudiobookSearchResult
import app.search.renderGame as GameSearchResult
import app.search.renderPlaylist as PlaylistSearchResult
import app.search.renderTrack as TrackSearchResult
import app.search.renderVideo as VideoSearchResult
import app.search.renderItem as AllSearchResult
import ui.albums.AlbumsItem as AlbumCard
import app.artist.banner.ArtistCards as ArtistCard
import audiobook.ui.AudioBookItem as AudiobookCard
import app.articlecard.DownloadableGameCard as GameCardDownloadable
import app.articlecard.OnlineGameCard as GameCardOnline
import app.articlecard.ArticleCard as GameMixedCard
import app.artist.banner.GameCard as GenreCard
import arcade.RecentPlayedGameCard as RecentPlayedCard
import app.tracks.ui.TracksItem as MusicTrack
import app.articlecard.HeroBannerCarousel
import app.buttons.HeroSlide as HeroGameBannerSlide
import app.buttons.BannerView as HeroDynamicBannerSlide
import app.artist.banner.showEntries as HeroMusicBannerSlide
import voucher.ui.VoucherHeroBanner as HeroVoucherBannerSlide
import app.artist.banner.heroSection as HeroMetaDataGenre
import app.artist.banner.heroSection as HeroMetaDataAudiobookGenre
import app.artist.banner.ArtistDetailsBanner as HeroMetaDataArtist
import arcade.ArcadeDetailsPage as HeroMetaDataArcade
import arcade.LeaderboardScreen as ArcadeLeaderboard
import arcade.PrizeUi.prizeSection as ArcadePrizes
import app.buttons.Card as PromotionalBanner
import arcade.BannerContent.renderBanner as FeaturePromotionalBanner
import app.banner.StructureBanner as FeatureBanner
import app.banner.StructureCard as FooterBanner
import app.articlecard.renderBanner as BackgroundBanner
import app.ui.structure.HorizontalViewPager as BannerCarousel
import app.articlecard.Banner as CategoryPromotionItem
import voucher.ui.VoucherPicker as CategoryVoucherDetails
import app.paging.ContentColumn as VerticalPagingList
import app.paging.ContentRow as HorizontalPagingList
import app.paging.ContentGrid as Grid
import app.ui.composables.TabsMinimal
import app.games.ui.VideoTrailers as FilterByVideoTrailer
import app.ui.composables.renderDivider as DynamicDivider
import app.ui.render.RefreshComponent as RefresherStructure
import app.structure2.StructureScreen.renderStructure as GenericStructure
import app.profile2.DarkModeRow as DarkMode
import app.profile2.renderProfileHeader as LanguageSection
import app.profile2.SettingsRow as SettingsButton
import app.profile2.ProfileHeader as UserData
import app.profile2.renderOutlinedButton as LogoutButton
import app.settings4.SettingsItem as StaticController
import app.settings4.SettingsToggle as SwitchController
import app.settings4.renderRadioItem as RadioButtonController
import app.settings4.renderGroup as RadioGroupController
import app.about.ui.AboutContent as AboutApp
import app.about.ui.StructureList as Accordion
import help2.StructureItem as HelpItem
import app.ui.composables.SectionText.renderClickableHeader as ClickableEmail
import account.AccountSection as PersonalInfo
import account.accountContent as ActiveSubscriptions
import plancard.UiTitle as HeaderTextSubscription
import app.ui.structure.SubscriptionCard as SubscriptionPlan
import plancard.subscriptionPlanCard as SubscriptionPlanV2
import plancard.PlanCard as SubscriptionPartnerCard
import app.artist.banner.heroSection as HeroMetaDataAuthor
import audiobook.ui.AudioBookHeroBannerCarousel as HeroAudiobookBannerSlide
import app.tracks.ui.TracksItem as MusicTrackThumbnail
import app.ui.structure.renderStructureList as ProfileList
import structures.renderHorizontalPaging as TopItemList
import structures.renderSection as TopItemListSection
import structures.renderVerticalPaging as GenreGames
import app.artist.banner.heroSection as HeroAudiobookSlideBanner
import ui.albums.HeroMetaDataAlbum as HeroMetaDataAudiobook
import app.playlist.ui.HeroMetaDataPlaylist

/**
 * Implements ContentFactory, the alias for CustomRenderer, and keeps no state, so a single
 * instance can serve any number of structures. Several aliases resolve to the same function:
 * heroSection serves the HeroMetaDataGenre, HeroMetaDataAudiobookGenre, hero-meta-data-author and
 * hero-audiobook-slide-banner templates, TracksItem serves MusicTrack and music-track-thumbnail,
 * and HeroMetaDataAlbum serves both hero-meta-data-album and hero-meta-data-audiobook. The two
 * GameCard functions are different: genre-card uses the one from app.artist.banner, while
 * audiobook-genre-card uses the one from app.articlecard.
 */
class StructureContentFactory : ContentFactory {
    /**
     * Matching is exact and case-sensitive against template strings written in mixed styles, such
     * as "SubscriptionPlan", "vertical_paging_list" and "android.categoryPromotionItem", so a
     * template must be spelled exactly as in its branch. Near-identical keys can lead to different
     * renderers: "top-item-list" goes to renderSection through TopItemListSection, while
     * "TopItemList" goes to renderHorizontalPaging. A new lambda is built on every call. Data
     * arrives as Any?, and each renderer interprets it itself. If a label is duplicated, only the
     * first branch can ever match. For any template without a branch, the else case returns null
     * and the caller decides what to do.
     */
    override fun createContent(structure: UIStructure): (@Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit)? = when (structure.template) {
        "hero-dynamic-banner-slide" -> { modifier, data, action -> HeroDynamicBannerSlide(structure, modifier, data, action) }
        "hero-meta-data-playlist" -> { modifier, data, action -> HeroMetaDataPlaylist(structure, modifier, data, action) }
        "login-button" -> { modifier, data, action -> LoginButton(structure, modifier, data, action) }
        "purchase-result-item" -> { modifier, data, action -> PurchaseResultItem(structure, modifier, data, action) }
        "tabs-minimal" -> { modifier, data, action -> TabsMinimal(structure, modifier, data, action) }
        "artist-card" -> { modifier, data, action -> ArtistCard(structure, modifier, data, action) }
        "recent-played-card" -> { modifier, data, action -> RecentPlayedCard(structure, modifier, data, action) }
        "dark-mode" -> { modifier, data, action -> DarkMode(structure, modifier, data, action) }
        "game-mixed-card" -> { modifier, data, action -> GameMixedCard(structure, modifier, data, action) }
        "accordion" -> { modifier, data, action -> Accordion(structure, modifier, data, action) }
        "video-search-result" -> { modifier, data, action -> VideoSearchResult(structure, modifier, data, action) }
        "logout-button" -> { modifier, data, action -> LogoutButton(structure, modifier, data, action) }
        "hero-game-banner-slide" -> { modifier, data, action -> HeroGameBannerSlide(structure, modifier, data, action) }
        "promotional-banner" -> { modifier, data, action -> PromotionalBanner(structure, modifier, data, action) }
        "genre-card" -> { modifier, data, action -> GenreCard(structure, modifier, data, action) }
        "language-section" -> { modifier, data, action -> LanguageSection(structure, modifier, data, action) }
        "SubscriptionPlan" -> { modifier, data, action -> SubscriptionPlan(structure, modifier, data, action) }
        "about-app" -> { modifier, data, action -> AboutApp(structure, modifier, data, action) }
        "vertical_paging_list" -> { modifier, data, action -> VerticalPagingList(structure, modifier, data, action) }
        "radio-button-controller" -> { modifier, data, action -> RadioButtonController(structure, modifier, data, action) }
        "question-item" -> { modifier, data, action -> QuestionItem(structure, modifier, data, action) }
        "hero-banner-carousel" -> { modifier, data, action -> HeroBannerCarousel(structure, modifier, data, action) }
        "track-search-result" -> { modifier, data, action -> TrackSearchResult(structure, modifier, data, action) }
        "album-search-result" -> { modifier, data, action -> AlbumSearchResult(structure, modifier, data, action) }
        "album-card" -> { modifier, data, action -> AlbumCard(structure, modifier, data, action) }
        "subscription-partner-card" -> { modifier, data, action -> SubscriptionPartnerCard(structure, modifier, data, action) }
        "voucher-category-card" -> { modifier, data, action -> VoucherDetails(structure,modifier ,data ,action) }
        "HeroMetaDataGenre" -> { modifier, data, action -> HeroMetaDataGenre(structure, modifier, data, action) }
        "partner-header" -> { modifier, data, action -> PartnerHeader(structure, modifier, data, action) }
        "steps-card" -> { modifier, data, action -> StepsCard(structure, modifier, data, action) }
        "dynamic-divider" -> { modifier, data, action -> DynamicDivider(structure, modifier, data, action) }
        "game-search-result" -> { modifier, data, action -> GameSearchResult(structure, modifier, data, action) }
        "refresher-structure" -> { modifier, data, action -> RefresherStructure(structure, modifier, data, action) }
        "hero-audiobook-banner-slide" -> { modifier, data, action -> HeroAudiobookBannerSlide(structure, modifier, data, action) }
        "competition-card" -> { modifier, data, action -> ArcadeCard(structure,modifier,data,action) }
        "contact-phone" -> { modifier, data, action -> ContactPhone(structure, modifier, data, action) }
        "FilterByVideoTrailer" -> { modifier, data, action -> FilterByVideoTrailer(structure, modifier, data, action) }
        "playlist-search-result" -> { modifier, data, action -> PlaylistSearchResult(structure, modifier, data, action) }
        "arcade-prizes" -> { modifier, data, action -> ArcadePrizes(structure, modifier, data, action) }
        "voucher-card" -> { modifier, data, action -> VoucherCard(structure, modifier, data, action) }
        "TopItemList" -> { modifier, data, action -> TopItemList(structure, modifier, data, action) }
        "android.categoryPromotionItem" -> { modifier, data, action -> CategoryPromotionItem(structure, modifier, data, action) }
        "static-controller" -> { modifier, data, action -> StaticController(structure, modifier, data, action) }
        "arcade-leaderboard" -> { modifier, data, action -> ArcadeLeaderboard(structure, modifier, data, action) }
        "switch-controller" -> { modifier, data, action -> SwitchController(structure, modifier, data, action) }
        "hero-meta-data-album" -> { modifier, data, action -> HeroMetaDataAlbum(structure, modifier, data, action) }
        "hero-meta-data-track" -> { modifier, data, action -> HeroMetaDataTrack(structure, modifier, data, action) }
        "top-item-list" -> { modifier, data, action -> TopItemListSection(structure, modifier, data, action) }
        "audiobook-search-result" -> { modifier, data, action -> AudiobookSearchResult(structure, modifier, data, action) }
        "external-link" -> { modifier, data, action -> ExternalLink(structure, modifier, data, action) }
        "grid" -> { modifier, data, action -> Grid(structure, modifier, data, action) }
        "category-voucher-details" -> { modifier, data, action -> CategoryVoucherDetails(structure, modifier, data, action) }
        "audiobook-card" -> { modifier, data, action -> AudiobookCard(structure, modifier, data, action) }
        "audiobook-list" -> { modifier, data, action -> AudiobookList(structure, modifier, data, action) }
        "active-subscriptions" -> { modifier, data, action -> ActiveSubscriptions(structure, modifier, data, action) }
        "user-data" -> { modifier, data, action -> UserData(structure, modifier, data, action) }
        "header-text-subscription" -> { modifier, data, action -> HeaderTextSubscription(structure, modifier, data, action) }
        "generic-structure" -> { modifier, data, action -> GenericStructure(structure, modifier, data, action) }
        "subscription-plan-v2" -> { modifier, data, action -> SubscriptionPlanV2(structure, modifier, data, action) }
        "feature-banner" -> { modifier, data, action -> FeatureBanner(structure, modifier, data, action) }
        "personal-info" -> { modifier, data, action -> PersonalInfo(structure, modifier, data, action) }
        "hero-meta-data-audiobook" -> { modifier, data, action -> HeroMetaDataAudiobook(structure, modifier, data, action) }
        "playlist-card" -> { modifier, data, action -> PlaylistCard(structure, modifier, data, action) }
        "hero-voucher-banner-slide" -> { modifier, data, action -> HeroVoucherBannerSlide(structure, modifier, data, action) }
        "music-track-thumbnail" -> { modifier, data, action -> MusicTrackThumbnail(structure, modifier, data, action) }
        "game-card-online" -> { modifier, data, action -> GameCardOnline(structure, modifier, data, action) }
        "audiobook-genre-card" -> { modifier, data, action -> GameCard(structure,modifier,data,action) }
        "HeroMetaDataAudiobookGenre" -> { modifier, data, action -> HeroMetaDataAudiobookGenre(structure, modifier, data, action) }
        "artist-search-result" -> { modifier, data, action -> ArtistSearchResult(structure, modifier, data, action) }
        "profile-list" -> { modifier, data, action -> ProfileList(structure, modifier, data, action) }
        "feature-promotional-banner" -> { modifier, data, action -> FeaturePromotionalBanner(structure, modifier, data, action) }
        "MusicTrack" -> { modifier, data, action -> MusicTrack(structure, modifier, data, action) }
        "help-item" -> { modifier, data, action -> HelpItem(structure, modifier, data, action) }
        "hero-audiobook-slide-banner" -> { modifier, data, action -> HeroAudiobookSlideBanner(structure, modifier, data, action) }
        "hero-meta-data-arcade" -> { modifier, data, action -> HeroMetaDataArcade(structure, modifier, data, action) }
        "hero-meta-data-artist" -> { modifier, data, action -> HeroMetaDataArtist(structure, modifier, data, action) }
        "hero-meta-data-author" -> { modifier, data, action -> HeroMetaDataAuthor(structure, modifier, data, action) }
        "game-card-downloadable" -> { modifier, data, action -> GameCardDownloadable(structure, modifier, data, action) }
        "radio-group-controller" -> { modifier, data, action -> RadioGroupController(structure, modifier, data, action) }
        "hero-music-banner-slide" -> { modifier, data, action -> HeroMusicBannerSlide(structure, modifier, data, action) }
        "all-search-result" -> { modifier, data, action -> AllSearchResult(structure, modifier, data, action) }
        "footer-banner" -> { modifier, data, action -> FooterBanner(structure, modifier, data, action) }
        "background-banner" -> { modifier, data, action -> BackgroundBanner(structure, modifier, data, action) }
        "banner-carousel" -> { modifier, data, action -> BannerCarousel(structure, modifier, data, action) }
        "horizontal_paging_list" -> { modifier, data, action -> HorizontalPagingList(structure, modifier, data, action) }
        "settings-button" -> { modifier, data, action -> SettingsButton(structure, modifier, data, action) }
        "clickable-email" -> { modifier, data, action -> ClickableEmail(structure, modifier, data, action) }
        "subscription-history" -> { modifier, data, action -> SubscriptionGroups(structure,modifier,data,action) }
        "genre-games" -> { modifier, data, action -> GenreGames(structure, modifier, data, action) }
        "data-protection-button" -> { modifier, data, action -> DataProtectionButton(structure, modifier, data, action) }
        else -> null
    }
}
