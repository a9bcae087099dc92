/*
 * Starts MainActivity under Robolectric against a ShopServer that serves files from the data
 * directory. It prints the URL loaded and whether the guide or splash is showing. It then advances
 * 3 s of looper time and waits for the activity to start another one, such as a prompt. Finally it
 * prints that activity's short class name and "message" extra and stops the server.
 */
package com.torvalio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import shopserver.ShopServer;

// The app's start: Robolectric hosts MainActivity, with the shop's server stand-in serving stubs/shopserver/data.
// Run by the README's start command; surefire's default includes leave it out of the tests.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopServer server = new ShopServer(new File("stubs/shopserver/data"));
        server.useAsProxy();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.wb);
        System.out.println("WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("guide shown: " + (activity.findViewById(R.id.viewpager).getVisibility() == View.VISIBLE));
        System.out.println("splash shown: " + (activity.findViewById(R.id.iv).getVisibility() == View.VISIBLE));
        // Three seconds of looper time is enough to pass the splash delay that the splash test
        // measures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent opened = null;
        // Polls up to 100 times at 50 ms, about 5 s of real time. The main looper is idled each
        // time so that work posted from other threads can run and start an activity.
        for (int i = 0; i < 100 && opened == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("after 3 s, splash shown: " + (activity.findViewById(R.id.iv).getVisibility() == View.VISIBLE));
        System.out.println("opened: " + (opened == null ? "nothing"
                : opened.getComponent().getShortClassName() + " \"" + opened.getStringExtra("message") + "\""));
        // Stopped last, after the output, because the page may still be fetching from the server
        // until then.
        server.stop();
    }
}
