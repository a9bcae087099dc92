/*
 * Robolectric tests of MainActivity. Each test builds a fresh activity and reaches the WebView's
 * chrome client and JavaScript interfaces through its shadow. The test calls them directly, then
 * checks views, started intents and the last URL loaded. Prompt intents are fed into separately
 * built AlertActivity or ConfirmActivity instances. Their result code is then handed back with
 * receiveResult, which plays out the full round trip. Default shared preferences persist across
 * activities within one test, so the guide test relies on the order of its steps.
 */
package com.torvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Presets preference "id" to 1 before starting, so the activity comes up past the guide with
     * the splash showing.
     */
    static MainActivity startAfterGuide() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("id", 1).commit();
        return start();
    }

    static WebView webView(Activity activity) {
        return activity.findViewById(R.id.wb);
    }

    static String loaded(Activity activity) {
        // Runs the loads posted to the main looper first; without this, the last URL read can be
        // stale.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startLoadsTheShopWithItsSettingsAndInterfaces() {
        MainActivity activity = start();
        WebSettings settings = webView(activity).getSettings();

        assertEquals("http://www.shopapp.example/phone.html?tag=1", loaded(activity));
        assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled() && settings.getDatabaseEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        assertTrue(shadowOf(webView(activity)).getJavascriptInterface("WXshare") instanceof MainActivity.WX);
        assertTrue(shadowOf(webView(activity)).getJavascriptInterface("DW") instanceof MainActivity.DW);
    }

    @Test
    public void progressShowsAndGoesBackToZeroWhenDone() {
        MainActivity activity = start();
        ProgressBar progressBar = activity.findViewById(R.id.progressBar);

        shadowOf(webView(activity)).getWebChromeClient().onProgressChanged(webView(activity), 40);
        assertEquals(40, progressBar.getProgress());
        // A progress of 100 counts as done, and the bar is reset to 0 rather than left full.
        shadowOf(webView(activity)).getWebChromeClient().onProgressChanged(webView(activity), 100);
        assertEquals(0, progressBar.getProgress());
    }

    @Test
    public void guideShowsOnFirstStartOnlyUntilStartbutton() {
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertTrue(shown(activity, R.id.viewpager) && shown(activity, R.id.ll));
        assertFalse(shown(activity, R.id.iv) || shown(activity, R.id.ib));

        // Item 2 is the third page, and its indicator image must switch to the page_now drawable.
        pager.setCurrentItem(2);
        ImageView page2 = activity.findViewById(R.id.page2);
        assertEquals(R.drawable.page_now, shadowOf(page2.getDrawable()).getCreatedFromResId());
        // Takes the pager's last child as the final page and clicks its first child, the start
        // button.
        ViewGroup view2 = (ViewGroup) pager.getChildAt(pager.getChildCount() - 1);
        view2.getChildAt(0).performClick();
        assertFalse(shown(activity, R.id.viewpager) || shown(activity, R.id.ll));

        // This second start shares preferences with the first, so it skips the guide and shows the
        // splash instead.
        MainActivity next = start();
        assertFalse(shown(next, R.id.viewpager));
        assertTrue(shown(next, R.id.iv) && shown(next, R.id.ib));
    }

    @Test
    public void splashHidesOnSkipOrAfterThreeSeconds() {
        MainActivity skipped = startAfterGuide();
        skipped.findViewById(R.id.ib).performClick();
        assertFalse(shown(skipped, R.id.iv) || shown(skipped, R.id.ib));

        MainActivity waited = startAfterGuide();
        // After 2900 ms the splash is still shown. After 100 ms more, 3000 ms in total, it must be
        // gone, so the timer fires within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(shown(waited, R.id.iv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(shown(waited, R.id.iv) || shown(waited, R.id.ib));
    }

    @Test
    public void alertShowsTheMessageAndConfirmsWhenClosed() {
        MainActivity activity = start();
        // The receiver does nothing; the outcome is read back through getResult.
        JsResult result = new JsResult(r -> { });

        shadowOf(webView(activity)).getWebChromeClient().onJsAlert(webView(activity), "", "已加入购物车", result);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity alert = Robolectric.buildActivity(AlertActivity.class, intent).setup().get();
        assertEquals("已加入购物车", ((TextView) alert.findViewById(R.id.alert_text)).getText().toString());
        alert.findViewById(R.id.alert_button).performClick();
        assertTrue(alert.isFinishing());
        // The alert sets no result and so returns RESULT_CANCELED. The JsResult still ends up
        // confirmed, which shows that alerts are confirmed whatever the code.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertTrue(result.getResult());
    }

    /**
     * Drives one confirm prompt from start to end and returns whether the JsResult was confirmed.
     * It forwards whatever result code the clicked button set.
     */
    private static boolean confirm(MainActivity activity, int button) {
        JsResult result = new JsResult(r -> { });
        shadowOf(webView(activity)).getWebChromeClient().onJsConfirm(webView(activity), "", "删除该商品？", result);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity confirm = Robolectric.buildActivity(ConfirmActivity.class, intent).setup().get();
        assertEquals("删除该商品？", ((TextView) confirm.findViewById(R.id.confirm_text)).getText().toString());
        confirm.findViewById(button).performClick();
        shadowOf(activity).receiveResult(intent, shadowOf(confirm).getResultCode(), null);
        return result.getResult();
    }

    @Test
    public void confirmOkConfirmsAndCancelCancels() {
        MainActivity activity = start();
        assertTrue(confirm(activity, R.id.confirm_ok));
        // The same activity is reused, and each call takes the next started intent, so the two
        // prompts do not mix.
        assertFalse(confirm(activity, R.id.confirm_cancel));
    }

    @Test
    public void shareHandsTheWebPageToWeChat() {
        MainActivity activity = start();
        ((MainActivity.WX) shadowOf(webView(activity)).getJavascriptInterface("WXshare")).share("http://www.shopapp.example/goods.html", "好物");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getPackage());
        assertEquals("http://www.shopapp.example/goods.html", intent.getStringExtra("webpageUrl"));
        assertEquals("好物", intent.getStringExtra("title"));
        assertEquals(1, intent.getIntExtra("scene", -1));
        // Only a non-empty thumbnail is required; its content is not checked.
        assertTrue(intent.getByteArrayExtra("thumbData").length > 0);
    }

    /**
     * Builds a GPS fix stamped with the current time.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void locateSendsOneFixBackOrAnError() {
        MainActivity activity = start();
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        MainActivity.DW dw = (MainActivity.DW) shadowOf(webView(activity)).getJavascriptInterface("DW");

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        dw.dw("located");
        // The first fix after dw is sent to the named JavaScript function as a javascript: URL
        // with a JSON argument.
        shadowOf(locationManager).simulateLocation(fix(31.5, 120.25));
        assertEquals("javascript:located('{\"latitude\":31.5,\"longitude\":120.25,\"status\":\"ok\"}')", loaded(activity));
        // A second fix must not produce a new load, so the last URL still holds 31.5, one fix per
        // request.
        shadowOf(locationManager).simulateLocation(fix(1, 2));
        assertTrue(loaded(activity).contains("31.5"));

        // With GPS disabled, dw answers at once with an error status and no fix.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        dw.dw("located");
        assertEquals("javascript:located('{\"status\":\"error\"}')", loaded(activity));
    }
}
