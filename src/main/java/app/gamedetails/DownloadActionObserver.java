/*
 * Brings a content item's wallet status back in line with the device and the system download
 * manager each time the screen resumes. On ON_RESUME, for content that is neither an online game
 * nor a cloud game, it checks three things: whether the item's package is installed, whether a
 * download for it is pending, running or paused, and whether its file is already on disk.
 * Depending on the result, it dispatches an updated wallet item to the game details view model,
 * launches a state-update job in the download view model's scope, or attaches a progress handler
 * that writes into the shared progress state. Every other lifecycle event is ignored.
 */
package app.gamedetails;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelKt;

import java.util.Objects;

import app.articledetails.ArticleCommand;
import app.articledetails.ArticleDetailsState;
import app.download.contract.DownloadIntent;
import app.download.state.DownloadViewModel;
import app.download.state.DownloadableStateUpdateJob;
import app.download.state.DownloadingStateCoroutine;
import app.download.state.InstallableStateUpdateJob;
import app.download.state.RetryableStateUpdateJob;
import app.download.state.StatusProgressHandler;
import app.jobs.CoroutineBuilders;
import androidx.compose.runtime.MutableState;
import app.subscription.PageUtils;
import app.wallet.local.ItemStatus;
import app.wallet.local.UserObroTroItem;

import com.evtetra.business.content.models.ContentItemInfo;
import com.evtetra.business.content.models.ContentType;

public final class DownloadActionObserver implements LifecycleEventObserver {
    /**
     * Read at event time, so every check uses the article details and wallet item current on that
     * resume, not the ones present at construction.
     */
    public final ArticleDetailsState $contentState;
    public final DownloadViewModel $downloadVM;
    public final Context $context;
    public final GameDetailsViewModel $viewModel;
    /**
     * Only handed to the MainScreenHelper given to the progress handler; this class never writes
     * it directly.
     */
    public final MutableState $downloadsProgressState;

    public DownloadActionObserver(ArticleDetailsState articleDetailsState, DownloadViewModel downloadViewModel, Context context, GameDetailsViewModel gameDetailsViewModel, MutableState mutableState) {
        this.$contentState = articleDetailsState;
        this.$downloadVM = downloadViewModel;
        this.$context = context;
        this.$viewModel = gameDetailsViewModel;
        this.$downloadsProgressState = mutableState;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                // Online and cloud games skip all of the reconciliation below.
                if (this.$contentState.getArticleDetails().getContentType() != ContentType.OnlineGame && this.$contentState.getArticleDetails().getContentType() != ContentType.CloudGame) {
                    // Items already in a download flow, or whose status is Downloadable, fall
                    // through to the download manager checks further down; every other item is
                    // handled here by its status.
                    if (!PageUtils.isInDownloadFlow(this.$contentState.walletItem)) {
                        UserObroTroItem userObroTroItem = this.$contentState.walletItem;
                        // A null wallet item gives a null status, which enters this branch and
                        // then returns at the null check without doing anything.
                        if (!Objects.equals(userObroTroItem != null ? userObroTroItem.status : null, ItemStatus.Downloadable.getValue())) {
                            UserObroTroItem userObroTroItem2 = this.$contentState.walletItem;
                            if (userObroTroItem2 != null) {
                                String str = userObroTroItem2.status;
                                // Playable items only check whether their package is still
                                // installed and never reach the download manager checks.
                                if (Objects.equals(str, ItemStatus.Playable.getValue())) {
                                    ContentItemInfo i3 = this.$contentState.getArticleDetails().getContentItemInfo();
                                    String appIdentifier = i3 != null ? i3.getAppIdentifier() : null;
                                    String appInfo;
                                    if (appIdentifier != null) {
                                        try {
                                            // getApplicationInfo throws NameNotFoundException when
                                            // the package is absent; that is mapped to null, so
                                            // the check below treats the app as not installed.
                                            appInfo = this.$context.getPackageManager().getApplicationInfo(appIdentifier, 0).toString();
                                        } catch (PackageManager.NameNotFoundException e) {
                                            appInfo = null;
                                        }
                                    } else {
                                        appInfo = null;
                                    }
                                    // the app is no longer installed, so it has to be downloaded again
                                    if (appInfo == null || appInfo.length() == 0) {
                                        // Dispatches to the view model a copy of the wallet item
                                        // that carries the Downloadable status.
                                        this.$viewModel.dispatch(new ArticleCommand.UpdateWalletArticle(UserObroTroItem.copy(userObroTroItem2, null, ItemStatus.Downloadable.getValue(), 111), false));
                                    }
                                    return;
                                }
                                // An Installable item whose package the installer has put on
                                // the device is playable.
                                ContentItemInfo installed = this.$contentState.getArticleDetails().getContentItemInfo();
                                if (Objects.equals(str, ItemStatus.Installable.getValue()) && installed != null && installed.getAppIdentifier() != null
                                        && this.$context.getPackageManager().getLaunchIntentForPackage(installed.getAppIdentifier()) != null) {
                                    // Runs the state job in the download view model's scope and
                                    // stops, so the file check below is skipped once the package
                                    // can be launched.
                                    CoroutineBuilders.launch(ViewModelKt.getViewModelScope(this.$downloadVM), null, null, new DownloadingStateCoroutine(userObroTroItem2, null), 3);
                                    return;
                                }
                                // Reached only when the package has no launch intent; if the
                                // downloaded file is still present, a copy with the Installable
                                // status is dispatched again.
                                if (Objects.equals(str, ItemStatus.Installable.getValue()) && PageUtils.hasDownloadedFile(this.$context, userObroTroItem2.articleId)) {
                                    this.$viewModel.dispatch(new ArticleCommand.UpdateWalletArticle(UserObroTroItem.copy(userObroTroItem2, null, ItemStatus.Installable.getValue(), 111), false));
                                }
                            }
                            // Any other status ends here, as do Installable items that have
                            // neither a launchable package nor a file.
                            return;
                        }
                    }
                    // From here on the item is in a download flow or Downloadable; the article id
                    // is used for the file check and the package name for the install check.
                    String articleId = this.$contentState.getArticleDetails().getId();
                    UserObroTroItem walletItem = this.$contentState.walletItem;
                    ContentItemInfo i4 = this.$contentState.getArticleDetails().getContentItemInfo();
                    String packageName = i4 != null ? i4.getAppIdentifier() : null;
                    MainScreenHelper mainScreenHelper = new MainScreenHelper(this.$downloadsProgressState);
                    DownloadViewModel downloadViewModel = this.$downloadVM;
                    // An installed package takes priority over any download state:
                    // DownloadingStateCoroutine is launched and the download manager is never
                    // queried.
                    if (walletItem != null) {
                        String appInfo;
                        if (packageName != null) {
                            try {
                                appInfo = this.$context.getPackageManager().getApplicationInfo(packageName, 0).toString();
                            } catch (PackageManager.NameNotFoundException e) {
                                appInfo = null;
                            }
                        } else {
                            appInfo = null;
                        }
                        if (appInfo != null) {
                            CoroutineBuilders.launch(ViewModelKt.getViewModelScope(downloadViewModel), null, null, new DownloadingStateCoroutine(walletItem, null), 3);
                            return;
                        }
                    }
                    DownloadManager.Query query = new DownloadManager.Query();
                    // 2: running downloads
                    query.setFilterByStatus(2);
                    Cursor cursor = downloadViewModel.downloader.downloadManager.query(query);
                    // moveToFirst is true when at least one running download exists; the cursor is
                    // closed at once because only that fact is needed.
                    boolean hasRunningDownload = cursor.moveToFirst();
                    cursor.close();
                    // With nothing running at all, DownloadableStateUpdateJob is launched for the
                    // item; a null wallet item simply returns.
                    if (!hasRunningDownload) {
                        if (walletItem != null) {
                            CoroutineBuilders.launch(ViewModelKt.getViewModelScope(downloadViewModel), null, null, new DownloadableStateUpdateJob(walletItem, null), 3);
                        }
                        return;
                    }
                    // A missing wallet item or download id is queried as -1. Example: if another
                    // download is running but this item's id 42 has finished, the status-7 query
                    // counts 0 rows and the code moves on to the file check.
                    long downloadId = walletItem != null && walletItem.downloadId != null ? walletItem.downloadId : -1L;
                    // 7: pending, running or paused downloads
                    Cursor cursor2 = downloadViewModel.downloader.downloadManager.query(new DownloadManager.Query().setFilterByStatus(7).setFilterById(downloadId));
                    boolean isDownloadActive = cursor2.getCount() > 0;
                    cursor2.close();
                    if (isDownloadActive) {
                        long monitoredDownloadId = walletItem != null && walletItem.downloadId != null ? walletItem.downloadId : -1L;
                        // Progress for that id is passed through StatusProgressHandler into a
                        // MainScreenHelper built over the shared progress state.
                        downloadViewModel.downloader.monitorDownloadProgress(monitoredDownloadId, new StatusProgressHandler(mainScreenHelper));
                        return;
                    }
                    // No active download but a file on disk means the file is ready, so
                    // InstallableStateUpdateJob is launched.
                    if (PageUtils.hasDownloadedFile(this.$context, articleId)) {
                        if (walletItem != null) {
                            CoroutineBuilders.launch(ViewModelKt.getViewModelScope(downloadViewModel), null, null, new InstallableStateUpdateJob(walletItem, null), 3);
                        }
                        return;
                    }
                    // With no active download and no file, the download is reported failed and the item
                    // is marked retryable.
                    if (walletItem != null) {
                        // Failed is dispatched with the same id used in the query, -1 when none
                        // was stored, before the retryable job is launched.
                        downloadViewModel.dispatch(new DownloadIntent.Failed(downloadId));
                        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(downloadViewModel), null, null, new RetryableStateUpdateJob(walletItem, null), 3);
                    }
                }
                return;
            // Only ON_RESUME matters; creation, pause, stop and destroy events are ignored.
            default:
                return;
        }
    }
}
