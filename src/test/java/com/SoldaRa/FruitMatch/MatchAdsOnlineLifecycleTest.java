/*
 * Checks Match's banner and interstitial, the online parameters that change them or fetch a
 * promoted app's icon, and how lifecycle steps reach the engine, banner and analytics. Icons come
 * from a local HTTP server, and the network type is set through the shadowed ConnectivityManager.
 * cached polls because the downloaded file may appear after start returns.
 */
package com.SoldaRa.FruitMatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.junction.fire.engine.FireEnginePlayer;
import com.moregameUI.MD5;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MatchAdsOnlineLifecycleTest extends MatchFixture {
    /**
     * Read once at class load so stopServer can put Match.image_host back after each test,
     * whatever a test's parameters did to it.
     */
    static final String IMAGE_HOST = Match.image_host;
    HttpServer server;
    byte[] icon;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
        Match.image_host = IMAGE_HOST;
    }

    /** Serves the project's share.png as every icon from 127.0.0.1 and returns its root address. */
    String serveIcons() throws Exception {
        icon = Files.readAllBytes(Path.of("src/main/res/drawable/share.png"));
        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // returned address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same bytes with status 200 and an exact length, so any icon name
        // resolves.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, icon.length);
            exchange.getResponseBody().write(icon);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Reports a connected network of type Wi-Fi when on is true and of type mobile otherwise.
     */
    static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, true));
    }

    File cached(String url) throws InterruptedException {
        // The cache key is the MD5 of the URL string exactly as given, so a relative iconUrl
        // hashes as the bare name.
        File file = new File(Environment.getExternalStorageDirectory() + "/cache/", MD5.getMD5(url) + ".png");
        // Polls up to 100 times, 50 ms apart (about five seconds in all), until the file holds the
        // whole icon. On a timeout the length check fails.
        for (int i = 0; i < 100 && file.length() < icon.length; i++) Thread.sleep(50);
        return file;
    }

    static int gravity(AdView banner) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) banner.getLayoutParams();
        // A type below FIRST_SYSTEM_WINDOW is an application window, which needs no overlay
        // permission.
        assertTrue("needs no overlay permission", params.type < WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW);
        return params.gravity;
    }

    /**
     * The banner starts at the bottom: event 0 hides it, event 10 shows it at the top and event 11
     * moves it back down. Losing focus hides it and regaining focus shows it again, but not after
     * event 0, whose hiding lasts until event 1.
     */
    @Test
    public void bannerSitsOnTheActivityAndFollowsTheEngineAndFocus() throws Exception {
        Match match = start();
        AdView banner = banner(match);
        assertNotNull("belongs to the activity", ((WindowManager.LayoutParams) banner.getLayoutParams()).token);
        assertEquals(match.getString(R.string.ad_unit_id), banner.adUnitId);
        assertEquals(Gravity.BOTTOM, gravity(banner));
        send(match, 0);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        send(match, 10);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Gravity.TOP, gravity(banner));
        send(match, 11);
        assertEquals(Gravity.BOTTOM, gravity(banner));
        match.onWindowFocusChanged(false);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        match.onWindowFocusChanged(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        send(match, 0);
        match.onWindowFocusChanged(true);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        send(match, 1);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsOnEventAndReloadsWhenClosed() throws Exception {
        Match match = start();
        InterstitialAd ad = ReflectionHelpers.getField(match, "mInterstitial");
        assertEquals(match.getString(R.string.ad_Interstitial_id), ad.adUnitId);
        assertEquals(1, ad.loads);
        send(match, 60);
        assertEquals(1, ad.shows);
        assertEquals(2, ad.loads);
    }

    @Test
    public void onlineParametersOverrideOrEmptyTheAdIds() throws Exception {
        param("admobBool", "1");
        param("admobStr", "empty");
        param("interBool", "1");
        param("interStr", "empty");
        Match match = start();
        assertNull(banner(match));
        assertNull(ReflectionHelpers.getField(match, "mInterstitial"));
        send(match, 60);
        param("admobStr", "ca-banner-online");
        param("interStr", "ca-inter-online");
        send(match, 50);
        assertEquals("ca-banner-online", banner(match).adUnitId);
        assertEquals("ca-inter-online", ReflectionHelpers.<InterstitialAd>getField(match, "mInterstitial").adUnitId);
    }

    @Test
    public void onlineParametersBringThePromotedAppsIconOnWifi() throws Exception {
        String url = serveIcons() + "promo.png";
        wifi(true);
        param("qshowBool", "1");
        param("downapp", "{\"title\":\"Play it\",\"package\":\"com.example.promo\",\"iconUrl\":\"" + url + "\",\"appName\":\"Promo\"}");
        Match match = start();
        assertEquals(icon.length, cached(url).length());
        assertEquals("Promo", title(back(match)));
        assertTrue(ShadowLog.getLogsForTag("test").stream().anyMatch(l -> l.msg.equals("not null drawable")));
    }

    @Test
    public void iconComesFromTheImageHostAndOnlyOnWifi() throws Exception {
        String host = serveIcons();
        param("ImagesHost", host);
        param("downnum", "2");
        param("downapp", "{\"iconUrl\":\"first.png\"}");
        param("downapp1", "{\"iconUrl\":\"second.png\"}");
        wifi(false);
        Match match = start();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "cache").exists());
        wifi(true);
        send(match, 50);
        String name = match.downRomnum == 0 ? "first.png" : "second.png";
        assertEquals(icon.length, cached(name).length());
    }

    @Test
    public void lifecycleReachesTheEngineTheBannerAndTheAnalytics() throws Exception {
        Match match = start();
        AdView banner = banner(match);
        controller.pause();
        assertEquals("paused", match.mPlayer.state);
        assertEquals("paused", banner.state);
        controller.resume();
        assertEquals("running", match.mPlayer.state);
        assertEquals("resumed", banner.state);
        assertEquals(List.of("onResume Match", "onPause Match", "onResume Match"),
                ShadowLog.getLogsForTag("MobclickAgent").stream().map(l -> l.msg).collect(Collectors.toList()));
        controller.pause().stop();
        assertEquals("paused", match.mPlayer.state);
        controller.destroy();
        assertEquals("destroyed", match.mPlayer.state);
        assertEquals("destroyed", banner.state);
        assertNull(banner(match));
        assertNull(EffectSound.mSoundPool);

        // An activity that is finishing is torn down already at pause, without waiting for
        // destroy.
        match = start();
        FireEnginePlayer player = match.mPlayer;
        match.finish();
        controller.pause();
        assertEquals("destroyed", player.state);
        assertNull(banner(match));
    }
}
