/*
 * Checks the update flow that follows the splash. A local ShopServer serves files from a temporary
 * folder: a version text that decides whether UpdateActivity is offered with the notes, and the
 * package that an accepted update downloads into the public Downloads folder. @Before writes the
 * notes and the package and starts the server; each test writes the version file before starting
 * the activity, then feeds back the prompt's result and polls for the installer intent while the
 * background requests run. The download path is fixed, so each test either expects the file there
 * or checks that it is gone.
 */
package com.torvalio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Arbitrary bytes; the downloaded file must match them exactly.
     */
    private static final byte[] APK = "new version".getBytes(StandardCharsets.UTF_8);

    @Rule
    public TemporaryFolder site = new TemporaryFolder();
    private ShopServer server;
    private File downloaded;

    @Before
    public void serve() throws Exception {
        // The notes are split at ';', and the prompt shows each part on its own line followed by a
        // newline, as the first test expects.
        write("MAppImg_mmkuAppImgCheck.action", "修复问题;优化体验".getBytes(StandardCharsets.UTF_8));
        write("wd_dload/shopapp.apk", APK);
        server = new ShopServer(site.getRoot());
        server.useAsProxy();
        // Created up front so that both the app's download and staleDownloadIsDeletedAtStart can
        // write the file there.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        downloaded = new File(downloads, "shopapp.apk");
    }

    @After
    public void stop() {
        server.stop();
        // Clearing the JVM-wide proxy properties keeps later tests from being routed to the
        // stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void write(String path, byte[] content) throws Exception {
        File file = new File(site.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    // Waits up to tries * 25 ms for OkHttp's thread while the main looper runs; null when nothing starts
    private static Intent awaitStarted(Activity activity, int tries) throws InterruptedException {
        for (int i = 0; i < tries; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(25);
        }
        return null;
    }

    /**
     * Moves the main looper's clock 3 s, past the splash, then polls for the started activity.
     */
    private Intent promptAfterSplash(MainActivity activity, int tries) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return awaitStarted(activity, tries);
    }

    /**
     * Gives the installed app one signature and registers the package at the download path with
     * archiveKey. The same key leads to the installer; any other key leads to the download being
     * deleted.
     */
    private void signedBy(MainActivity activity, String archiveKey) {
        PackageManager pm = activity.getPackageManager();
        shadowOf(pm).getInternalMutablePackageInfo("com.torvalio").signatures = new Signature[]{new Signature("0a0b")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.torvalio";
        archive.signatures = new Signature[]{new Signature(archiveKey)};
        shadowOf(pm).setPackageArchiveInfo(downloaded.getPath(), archive);
    }

    @Test
    public void newerVersionDownloadsAndOpensTheInstaller() throws Exception {
        // 1.1 is newer than the installed version, which the same-version test shows to be 1.0.
        write("MAppUpdate_mmkuAppVersionCheck.action", "1.1".getBytes(StandardCharsets.UTF_8));
        MainActivity activity = MainActivityTest.startAfterGuide();
        signedBy(activity, "0a0b");

        // 400 tries of 25 ms allow up to 10 s for the check to return.
        Intent prompt = promptAfterSplash(activity, 400);
        assertEquals(UpdateActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals("修复问题\n优化体验\n", prompt.getStringExtra("message"));

        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, null);
        Intent installer = awaitStarted(activity, 400);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(Uri.fromFile(downloaded), installer.getData());
        assertArrayEquals(APK, Files.readAllBytes(downloaded.toPath()));
        // No notification may be left once the installer has been opened.
        assertTrue(shadowOf(activity.getSystemService(android.app.NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void otherSignaturesDeleteTheDownload() throws Exception {
        write("MAppUpdate_mmkuAppVersionCheck.action", "2".getBytes(StandardCharsets.UTF_8));
        MainActivity activity = MainActivityTest.startAfterGuide();
        signedBy(activity, "0c0d");

        shadowOf(activity).receiveResult(promptAfterSplash(activity, 400), Activity.RESULT_OK, null);
        // The archive's key 0c0d differs from the app's 0a0b, so no installer starts and the file
        // is removed.
        assertNull(awaitStarted(activity, 400));
        assertFalse(downloaded.exists());
    }

    @Test
    public void declinedUpdateDownloadsNothing() throws Exception {
        write("MAppUpdate_mmkuAppVersionCheck.action", "2".getBytes(StandardCharsets.UTF_8));
        MainActivity activity = MainActivityTest.startAfterGuide();

        shadowOf(activity).receiveResult(promptAfterSplash(activity, 400), Activity.RESULT_CANCELED, null);
        // 40 tries, about 1 s, are enough when nothing is expected to start.
        assertNull(awaitStarted(activity, 40));
        assertFalse(downloaded.exists());
    }

    @Test
    public void sameVersionErrorPageOrNoServerOpensNothing() throws Exception {
        write("MAppUpdate_mmkuAppVersionCheck.action", "1.0".getBytes(StandardCharsets.UTF_8));
        assertNull(promptAfterSplash(MainActivityTest.startAfterGuide(), 40));

        // A parse failure would be thrown on a background thread, where JUnit cannot see it, so
        // the default uncaught handler records it and is restored in finally.
        final Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // An HTML error page in place of a version number must be ignored, not thrown.
            write("MAppUpdate_mmkuAppVersionCheck.action", "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8));
            assertNull(promptAfterSplash(MainActivityTest.startAfterGuide(), 40));
            assertNull(crash[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }

        // With the server stopped the request fails, and still no prompt appears.
        server.stop();
        assertNull(promptAfterSplash(MainActivityTest.startAfterGuide(), 40));
    }

    @Test
    public void staleDownloadIsDeletedAtStart() throws Exception {
        // A package left over from an earlier run is removed when the activity starts.
        Files.write(downloaded.toPath(), APK);
        MainActivityTest.startAfterGuide();
        assertFalse(downloaded.exists());
    }
}
