/*
 * Robolectric tests that drive ActGrid and MainActivity end to end against a local FrameHost. Each
 * test serves a temporary folder and points the JVM's HTTP proxy at it, so the app's fixed remote
 * URLs are answered from that folder by path. Frames are blank PNGs whose widths identify them, so
 * assertions compare widths rather than pixels. Helpers open the grid, read cells through its
 * adapter, click buttons by text, pick a cell into MainActivity and pump the main looper while
 * background work finishes.
 */
package com.aldevo.day.selfie;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralledor.lib.LodingDialog;
import com.sun.net.httpserver.HttpServer;

import framehost.FrameHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class FramesTest {
    /**
     * Remote collection path under the served root; thumbnails sit in its th subfolder and full
     * frames beside it.
     */
    static final String HOST = "Android_App/Chrismas_Coll/v_selfie/";

    @Rule
    public TemporaryFolder served = new TemporaryFolder();
    HttpServer host;
    File hidden;

    @Before
    public void setUp() throws IOException {
        // Must match the framehiddenfolder string, since MainActivity resolves that name under
        // external storage.
        hidden = new File(Environment.getExternalStorageDirectory(), ".frames");
        // Port 0 picks a free port; through the proxy every plain http URL, whatever its host,
        // reaches this server with its full path.
        host = FrameHost.start(0, served.getRoot());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(host.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        // ImageLoader is a process-wide singleton that outlives each test's Application, so it is
        // destroyed to let the next onCreate init it again.
        host.stop(0);
        ImageLoader.getInstance().destroy();
    }

    static File png(File file, int width) throws IOException {
        file.getParentFile().mkdirs();
        // Only the width varies (height 10), so a decoded bitmap's width tells which file was
        // shown.
        ImageIO.write(new BufferedImage(width, 10, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    static void offline() {
        // With no active network info, Constants.isOnline returns false.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    static ActGrid open() {
        // setup() runs create, start, resume and visible, so the adapter is in place on return.
        return Robolectric.buildActivity(ActGrid.class).setup().get();
    }

    static ImageView cell(ActGrid grid, int position) {
        // Asks the adapter for a fresh view outside the GridView's layout, so any position can be
        // inspected.
        return grid.gridView.getAdapter().getView(position, null, grid.gridView).findViewById(R.id.image);
    }

    static void click(ActGrid grid, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains the string, ignoring case; get(0) throws when nothing
        // matches.
        grid.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    static MainActivity pick(ActGrid grid, int position) {
        // Global now holds the pick, which the MainActivity built from the started intent reads in
        // onCreate.
        grid.gridView.performItemClick(null, position, position);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds, running posted callbacks and AsyncTask
        // results each round.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    static Bitmap bitmap(ImageView image) {
        // Expects a BitmapDrawable; anything else throws.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void browseOfflineShowsBundledThenFolderFramesAndTheAd() throws IOException {
        png(new File(hidden, "a.png"), 20);
        png(new File(hidden, "b.png"), 30);
        offline();
        ActGrid grid = open();
        // The stub AdView reports its ad through a posted callback, so the looper must run before
        // the ad view is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(grid.gridView.getAdapter() instanceof ActGrid.ImageAdapterSDCARD);
        // Three bundled frames plus two folder files: 3 + 2 = 5.
        assertEquals(5, grid.gridView.getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(grid.th_sdimg[i], shadowOf(bitmap(cell(grid, i))).getCreatedFromResId());
        }
        // Summing 20 + 30 checks both files appear without relying on listing order.
        assertEquals(20 + 30, bitmap(cell(grid, 3)).getWidth() + bitmap(cell(grid, 4)).getWidth());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void browseOnlineUsesImageAdapterAndMakesTheMissingFolder() throws IOException {
        assertFalse(hidden.exists());
        ActGrid grid = open();
        assertTrue(hidden.isDirectory());
        assertTrue(grid.gridView.getAdapter() instanceof ActGrid.ImageAdapter);
        // With an empty folder only the bundled frames show; a file added later becomes position 3
        // on reopening.
        assertEquals(3, grid.gridView.getCount());
        png(new File(hidden, "a.png"), 20);
        grid = open();
        assertEquals(4, grid.gridView.getCount());
        assertEquals(20, bitmap(cell(grid, 3)).getWidth());
    }

    @Test
    public void rateOpensTheMarketPage() {
        ActGrid grid = open();
        click(grid, "Rate");
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.aldevo.day.selfie"), intent.getData());
    }

    @Test
    public void packageRemovedDeletesTheFolderOnlyForThisApp() throws IOException {
        png(new File(hidden, "a.png"), 20);
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric registers manifest receivers by their actions alone, so the receiver it registered is handed the package: data itself.
        BroadcastReceiver receiver = shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_REMOVED)).get(0);
        // Another action and another package's removal both leave the folder; only this package's
        // removal deletes it.
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.aldevo.day.selfie")));
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.other.app")));
        assertTrue(new File(hidden, "a.png").exists());
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.aldevo.day.selfie")));
        assertFalse(hidden.exists());
    }

    @Test
    public void loadMoreListsTheRemoteFramesWithTheirThumbnails() throws Exception {
        png(new File(served.getRoot(), HOST + "th/y.png"), 50);
        // Written y then x; FrameHost's sorted listing puts x.png first.
        png(new File(served.getRoot(), HOST + "th/x.png"), 40);
        ActGrid grid = open();
        click(grid, "More");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LodingDialog && dialog.isShowing());
        assertEquals("Loading...", ((TextView) dialog.findViewById(com.ralledor.lib.R.id.Txt_Loading)).getText().toString());
        // Three bundled entries plus two listed ones make 5, and the dialog must already be
        // closed.
        assertTrue(waitFor(() -> ActGrid.mainlist.size() == 5));
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("x.png", "y.png"), ActGrid.mainlist.subList(3, 5));
        // A cell still loading its thumbnail is recycled for a bundled frame and keeps that frame.
        ImageLoader.getInstance().clearMemoryCache();
        View recycled = grid.gridView.getAdapter().getView(4, null, grid.gridView);
        // With an empty memory cache, position 4 starts a thumbnail load and the same view is
        // rebound to position 0 before it ends.
        grid.gridView.getAdapter().getView(0, recycled, grid.gridView);
        ImageView image = cell(grid, 4);
        // A fresh cell at position 4 still receives y.png, width 50.
        assertTrue(waitFor(() -> bitmap(image).getWidth() == 50));
        ImageView bundled = recycled.findViewById(R.id.image);
        assertTrue(waitFor(() -> ImageLoader.getInstance().getLoadingUriForView(bundled) == null));
        // With no load pending for the recycled view, it must still show th_f1, not the late y.png
        // thumbnail.
        assertEquals(R.drawable.th_f1, shadowOf(bitmap(bundled)).getCreatedFromResId());
    }

    @Test
    public void loadMoreThatFailsKeepsTheGrid() throws Exception {
        ActGrid grid = open();
        // The stopped server makes the listing request fail, yet the dialog closes and the three
        // bundled frames remain.
        host.stop(0);
        click(grid, "More");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> !dialog.isShowing()));
        assertEquals(3, grid.gridView.getCount());
    }

    @Test
    public void loadMoreOfflineSaysSoAndAsksNothing() {
        offline();
        ActGrid grid = open();
        click(grid, "More");
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // No dialog and an unchanged list show the offline check comes before any request.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(3, ActGrid.mainlist.size());
    }

    @Test
    public void pickABundledFrameShowsItsFullFrame() {
        MainActivity frame = pick(open(), 1);
        // The pick is stored as the string "1"; that position maps to the second bundled frame,
        // f2.
        assertEquals("1", ((Global) frame.getApplication()).getSelected_path());
        assertEquals(R.drawable.f2, shadowOf(frame.frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pickAFolderFrameShowsThatFile() throws IOException {
        png(new File(hidden, "a.png"), 20);
        // The folder file follows the three bundled frames at position 3; width 20 shows that file
        // was decoded.
        assertEquals(20, bitmap(pick(open(), 3).frame).getWidth());
    }

    @Test
    public void pickARemoteFrameKeepsItInTheFolderAndShowsIt() throws Exception {
        png(new File(served.getRoot(), HOST + "th/z.png"), 40);
        File full = png(new File(served.getRoot(), HOST + "z.png"), 60);
        ActGrid grid = open();
        click(grid, "More");
        // One listed frame gives 3 + 1 = 4 entries, so z.png is position 3.
        assertTrue(waitFor(() -> ActGrid.mainlist.size() == 4));
        MainActivity frame = pick(grid, 3);
        assertTrue(waitFor(() -> frame.frame.getDrawable() instanceof BitmapDrawable));
        assertEquals(60, bitmap(frame.frame).getWidth());
        // The kept copy must match the served bytes exactly.
        assertArrayEquals(Files.readAllBytes(full.toPath()), Files.readAllBytes(new File(hidden, "z.png").toPath()));
        offline();
        open();
        // Reopened offline, the saved z.png shows up as folder entry sdz.png at position 3.
        assertEquals(Arrays.asList("", "", "", "sdz.png"), ActGrid.mainlist);
    }
}
