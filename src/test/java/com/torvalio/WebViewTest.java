/*
 * Calls the WebViewClient and WebChromeClient that MainActivity registered on its WebView
 * directly, through Robolectric's shadow, and checks the app's answers. It covers which links the
 * app loads itself and how, the GPS prompt for the map page, how back moves through history, which
 * requests are served from the app's assets, the offline page, the photo picker and the
 * geolocation grant. The helpers from MainActivityTest start the activity and read the last loaded
 * URL.
 */
package com.torvalio;

import static com.torvalio.MainActivityTest.loaded;
import static com.torvalio.MainActivityTest.start;
import static com.torvalio.MainActivityTest.webView;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    private static WebViewClient client(MainActivity activity) {
        return shadowOf(webView(activity)).getWebViewClient();
    }

    private static WebChromeClient chrome(MainActivity activity) {
        return shadowOf(webView(activity)).getWebChromeClient();
    }

    /**
     * True means the activity handled the URL itself; false leaves the loading to the WebView.
     */
    private static boolean open(MainActivity activity, String url) {
        return client(activity).shouldOverrideUrlLoading(webView(activity), url);
    }

    @Test
    public void linkRules() {
        MainActivity activity = start();

        assertTrue(open(activity, "http://www.shopapp.example/phone.html"));
        assertEquals("http://www.shopapp.example/phone.html?tag=1", loaded(activity));
        // When a query is already present, tag=1 is added with '&', so phone.html?p=2 becomes
        // phone.html?p=2&tag=1.
        assertTrue(open(activity, "http://www.shopapp.example/phone.html?p=2"));
        assertEquals("http://www.shopapp.example/phone.html?p=2&tag=1", loaded(activity));
        // A URL that already has tag=1 is left to the WebView, so the last URL the app loaded
        // stays the previous one.
        assertFalse(open(activity, "http://www.shopapp.example/phone.html?tag=1&p=3"));
        assertEquals("http://www.shopapp.example/phone.html?p=2&tag=1", loaded(activity));

        assertTrue(open(activity, "https://www.shopapp.example/goods.html?id=7"));
        assertEquals("https://www.shopapp.example/goods.html?id=7", loaded(activity));

        // This exact string is answered by loading javascript:cartlist.
        assertTrue(open(activity, "javascrit:void(0)"));
        assertEquals("javascript:cartlist", loaded(activity));

        // tel links open the dialer with the same URI instead of being loaded.
        assertTrue(open(activity, "tel://4008001234"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel://4008001234"), dial.getData());

        assertFalse(open(activity, "weixin://wap/pay?prepayid=1"));
    }

    @Test
    public void mapPageAsksOnceForGpsAndReloadsAfterSettings() {
        MainActivity activity = start();
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        String map = "http://www.shopapp.example/modules/shop/webFilter/user/selectmap.jsp?id=1";

        // With GPS off, the map page is left to the WebView and a dialog asks for GPS to be turned
        // on.
        assertFalse(open(activity, map));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("请打开GPS", shadowOf(dialog).getMessage().toString());
        // The neutral button only closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // A second open must not show another dialog; the test then clicks the positive button of
        // the first one.
        assertFalse(open(activity, map));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Whatever code the settings screen returns, the map page is loaded again.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(map, loaded(activity));
    }

    @Test
    public void backGoesThreePagesFromLoginAndLeavesWithNoPageBack() {
        MainActivity activity = start();
        // canGoBack is forced true so that back calls goBack instead of finishing.
        shadowOf(webView(activity)).setCanGoBack(true);
        open(activity, "https://www.shopapp.example/goods.html");
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());

        // From the login page one back press calls goBack three times, taking the count from 1 to
        // 4, and the activity stays open.
        open(activity, "https://www.shopapp.example/modules/shop/webNotFilter/user/login.jsp");
        activity.onBackPressed();
        assertEquals(4, shadowOf(webView(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // With no page to go back to, back finishes the activity.
        shadowOf(webView(activity)).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds a bare GET subresource request with no headers, which is enough for
     * shouldInterceptRequest to decide by URL.
     */
    private static WebResourceResponse intercept(MainActivity activity, final String url) {
        return client(activity).shouldInterceptRequest(webView(activity), new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    @Test
    public void listedFilesComeFromTheAssetsAndOthersFromTheNetwork() throws Exception {
        MainActivity activity = start();
        // The query ?v=2 doesn't stop the stylesheet from being served. The MIME type follows the
        // extension: text/css here, and application/octet-stream for the font, whose bytes are the
        // asset's.
        WebResourceResponse css = intercept(activity, "http://www.shopapp.example/resources/css/ectouch.css?v=2");
        assertEquals("text/css", css.getMimeType());
        WebResourceResponse font = intercept(activity, "http://www.shopapp.example/modules/shop/webFilter/fonts/mui.ttf");
        assertEquals("application/octet-stream", font.getMimeType());
        assertArrayEquals(activity.getAssets().open("modules/shop/webFilter/fonts/mui.ttf").readAllBytes(), font.getData().readAllBytes());

        // Pages not in the list give null and so come from the network.
        assertNull(intercept(activity, "http://www.shopapp.example/modules/shop/webNotFilter/promotion/goodsDetail.jsp?id=1"));
        assertNull(intercept(activity, "http://www.shopapp.example/phone.html?tag=1"));

        // Every path MainActivity passes to getAssets().open(...) is read from its source and
        // requested under the shop host, and each must be intercepted. The source is read relative
        // to the working directory, so the test has to run from the project root.
        String code = new String(Files.readAllBytes(Paths.get("src/main/java/com/torvalio/MainActivity.java")), "UTF-8");
        Matcher listed = Pattern.compile("getAssets\\(\\)\\.open\\(\"([^\"]+)\"\\)").matcher(code);
        int count = 0;
        for (; listed.find(); count++) {
            assertNotNull(listed.group(1), intercept(activity, "http://www.shopapp.example/" + listed.group(1)));
        }
        // 79 pins the number of listed files, so adding or removing one means changing this
        // number.
        assertEquals(79, count);
    }

    @Test
    public void loadErrorShowsOfflinePageAndFinishedPageLoadsImages() {
        MainActivity activity = start();
        // Network images are blocked from the start.
        assertTrue(webView(activity).getSettings().getBlockNetworkImage());
        // A load error switches to the bundled error.html.
        client(activity).onReceivedError(webView(activity), WebViewClient.ERROR_HOST_LOOKUP, "offline", "http://www.shopapp.example/phone.html?tag=1");
        assertEquals("file:///android_asset/error.html", loaded(activity));

        // Finishing a page, the offline one here, lifts the image block.
        client(activity).onPageFinished(webView(activity), "file:///android_asset/error.html");
        assertFalse(webView(activity).getSettings().getBlockNetworkImage());
    }

    @Test
    public void uploadHandsThePickedPhotoOrNullToThePage() {
        MainActivity activity = start();
        // A one-element holder lets the lambda store the array it receives.
        final Uri[][] received = new Uri[1][];
        Uri photo = Uri.parse("content://media/external/images/media/12");

        chrome(activity).onShowFileChooser(webView(activity), value -> received[0] = value, null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // RESULT_OK with data gives the page a one-element array holding that URI.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, received[0]);

        chrome(activity).onShowFileChooser(webView(activity), value -> received[0] = value, null);
        // A cancelled pick passes null, so the page's callback is still answered.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(received[0]);
    }

    @Test
    public void onlyTheShopIsGrantedLocation() {
        MainActivity activity = start();
        // Each slot starts opposite to the expected answer, so passing checks also prove that each
        // callback ran.
        final boolean[] granted = {false, true};
        // The shop's origin is allowed location, while another origin is refused.
        chrome(activity).onGeolocationPermissionsShowPrompt("http://www.shopapp.example/", (origin, allow, retain) -> granted[0] = allow);
        chrome(activity).onGeolocationPermissionsShowPrompt("https://elsewhere.example/", (origin, allow, retain) -> granted[1] = allow);
        assertTrue(granted[0]);
        assertFalse(granted[1]);
    }
}
