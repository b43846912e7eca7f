/*
 * Robolectric tests for promoting an advertised app on the main screen and for downloading files
 * from the web view. Each test seeds the backend state with one share-ad entry through
 * mainWithAdvertisedApp and waits until MainActivity sets promoTask. It then clicks or drives the
 * screen and checks the shadowed DownloadManager, the started launch intent, toasts and the
 * tracker's events. eventsSince searches only the events recorded after a count taken just before
 * the click, so earlier start-up events cannot satisfy an assertion.
 */
package com.lordarex.hbnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import com.lordarex.backend.BackendServer;
import com.lordarex.backend.BackendState;
import com.db.ta.sdk.AppWallView;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.JobTest;
import com.lordarex.libmars.activity.WebViewActivity;
import com.lordarex.libtps.TrackerBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import java.util.Map;

public class DownloadTest extends JobTest {

    /**
     * The Robolectric application, through which the tests read the shadowed download service and
     * package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * An advertised app task (from the share-ad list) is downloaded from the promo button, and
     * a file a web page offers is downloaded after the user confirms; both go to the DownloadManager
     * with the address of the one server.
     */
    @Test
    public void appTaskAndWebPageFilesAreDownloaded() throws Exception {
        MainActivity main = mainWithAdvertisedApp("rp");
        assertEquals(View.VISIBLE, main.freshButton.getVisibility());
        // Baseline for eventsSince. The tracker's list keeps every event logged in the process, so
        // with 7 earlier events only subList(7, size) is searched.
        int events = TrackerBase.recordedEvents().size();
        main.freshButton.performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // The ad's downloadUrl points at dl.example, yet the request must carry its path
        // apk/game.apk appended to the address held in the server system property.
        assertEquals(System.getProperty(BackendServer.SERVER_PROPERTY) + "apk/game.apk",
                shadowOf(downloads.getRequest(0)).getUri().toString());
        assertEquals("已开始下载好玩游戏", ShadowToast.getTextOfLatestToast());
        // The joined list text is searched, so the event name followed by "|" matches whatever
        // details the event carries after it.
        assertTrue(eventsSince(events).contains("app_task_download|"));

        Intent page = new Intent(app, WebViewActivity.class);
        page.putExtra(WebViewActivity.INTENT_WEBVIEW_URL, "http://news.example/page.html");
        // With the download hint on, the download started below waits for a confirm dialog instead
        // of being enqueued at once.
        page.putExtra(WebViewActivity.INTENT_DOWNLOAD_HINT, true);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // Calls the web view's registered DownloadListener directly, as a page link to a PDF
        // would.
        shadowOf(web.webView).getDownloadListener().onDownloadStart(
                "http://files.example/docs/report.pdf", "UA", null, "application/pdf", 100);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Still one request, because nothing is enqueued until the positive button is pressed.
        assertEquals(1, downloads.getRequestCount());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(100);
        assertEquals(2, downloads.getRequestCount());
        // Only the path suffix is checked, so this assertion does not depend on which host the
        // request is sent to.
        assertTrue(shadowOf(downloads.getRequest(1)).getUri().toString().endsWith("/docs/report.pdf"));
        // The toast names the file by the last path segment of the URL.
        assertEquals("已开始下载report.pdf", ShadowToast.getTextOfLatestToast());
    }

    /** An app task whose app is installed opens that app instead of downloading it. */
    @Test
    public void installedAppTaskIsOpened() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        // The package matches the ad's packageName. The activity and MAIN/LAUNCHER filter
        // registered next let the package manager resolve a launch intent for it to launcher.
        shadowOf(app.getPackageManager()).installPackage(game);
        ComponentName launcher = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        MainActivity main = mainWithAdvertisedApp("rp");
        assertEquals(View.VISIBLE, main.freshButton.getVisibility());
        int events = TrackerBase.recordedEvents().size();
        main.freshButton.performClick();
        // The click must start exactly that launcher component, and no download request may be
        // made.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(launcher, opened.getComponent());
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertTrue(eventsSince(events).contains("app_task_activated|"));
    }

    /** A "tuia" promotion shows the TuiA float wall instead of the button; with no TuiA ad it hides. */
    @Test
    public void tuiaPromotionShowsTheFloatWall() throws Exception {
        MainActivity main = mainWithAdvertisedApp("tuia");
        ViewGroup floatAds = (ViewGroup) main.findViewById(R.id.float_ads_view);
        // With appPromote "tuia", the promo button stays hidden even though promoTask was set.
        assertEquals(View.GONE, main.freshButton.getVisibility());
        assertTrue(floatAds.getChildAt(0) instanceof AppWallView);
        // The wall view is added to the container, but the container stays hidden because no TuiA
        // ad is available in this setup.
        assertEquals(View.GONE, floatAds.getVisibility());
    }

    /** A logged-in user without fresh red packet whose share-ad list offers one app (promoted as promote). */
    private MainActivity mainWithAdvertisedApp(String promote) throws Exception {
        BackendState.User user = login();
        // Changes to the backend state are made while holding its monitor, as every access to
        // state() in these tests is.
        synchronized (state()) {
            user.freshRedpaper = 0;
            // downloadDirectly true and downloadHint false let the promo click enqueue the
            // download without a dialog, unlike the web page case.
            Map<String, Object> ad = BackendServer.map("id", "game", "name", "好玩游戏",
                    "title", "好玩游戏", "packageName", "com.example.game", "appPromote", promote,
                    "downloadUrl", "http://dl.example/apk/game.apk", "downloadDirectly", true,
                    "downloadHint", false);
            state().adApps.add(ad);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(500);
        // Requests the share ads again after the screen's own start-up loads have had 500 ms.
        main.loadTuiaShareAds();
        // Polls every 100 ms, up to 50 times (about 5 s), until the ad reply sets promoTask. The
        // extra 200 ms afterwards gives the button time to update before the caller reads it.
        for (int i = 0; i < 50 && main.promoTask == null; i++) {
            settle(100);
        }
        settle(200);
        // Fails the calling test here if no promoTask arrived within the polling window.
        assertNotNull(main.promoTask);
        return main;
    }

    /** The analytics events reported since the first count (the tracker keeps them per process). */
    private static String eventsSince(int count) {
        // count must be a size read earlier from this same list. toString yields text like "[a|x,
        // b|y]", which callers search with contains.
        List<String> all = TrackerBase.recordedEvents();
        return all.subList(count, all.size()).toString();
    }
}
