/*
 * Drives the exit dialog, the options menu and the more-games list through back presses, menu
 * clicks and engine events, and reads each started activity from the shadowed activity. Per-test
 * online parameters decide which exit dialog appears, whether an interstitial comes first and what
 * the more-games list holds. Tests that change the static ChannelName restore it in finally.
 */
package com.SoldaRa.FruitMatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.InterstitialAd;
import com.moregameUI.moregame;
import com.umeng.fb.FeedbackAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MatchExitMenuTest extends MatchFixture {
    /**
     * Store page prefix; the expected intents append a package name to it.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * A promoted app that is not installed on the test device.
     */
    static final String PROMO = "{\"title\":\"Play it\",\"package\":\"com.example.promo\",\"iconUrl\":\"\",\"appName\":\"Promo\"}";

    static void click(AlertDialog dialog, int which) {
        // Idles after the click so that work the button posts to the main looper has run before
        // the test checks.
        dialog.getButton(which).performClick();
        idle();
    }

    static Intent next(Match match) {
        // Takes the intent off the shadow's queue, so each call sees only the next start, or null.
        return shadowOf(match).getNextStartedActivity();
    }

    @Test
    public void backShowsTheExitDialog() throws Exception {
        Match match = start();
        AlertDialog dialog = back(match);
        assertEquals("Program", title(dialog));
        assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(moregame.class.getName(), next(match).getComponent().getClassName());
        dialog = back(match);
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(match.isFinishing());
        click(back(match), AlertDialog.BUTTON_NEUTRAL);
        assertTrue(match.isFinishing());
    }

    @Test
    public void promotedAppNotInstalledGetsTheDownloadDialog() throws Exception {
        param("qshowBool", "1");
        param("downapp", PROMO);
        Match match = start();
        AlertDialog dialog = back(match);
        assertEquals("Promo", title(dialog));
        assertEquals("Play it", String.valueOf(shadowOf(dialog).getMessage()));
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(STORE + "com.example.promo", next(match).getDataString());
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("onEvent exitclick com.example.promo")));
        click(back(match), AlertDialog.BUTTON_NEUTRAL);
        assertTrue(match.isFinishing());
    }

    @Test
    public void exitFallsBackToThePlainDialog() throws Exception {
        param("qshowBool", "1");
        Match match = start();
        assertEquals("Other Game", title(back(match)));
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.othergame";
        shadowOf(match.getPackageManager()).installPackage(installed);
        assertEquals("Program", title(back(match)));
        Match.ChannelName = "Amazon";
        shadowOf(match.getPackageManager()).deletePackage("com.example.othergame");
        try {
            assertEquals("Program", title(back(match)));
        } finally {
            Match.ChannelName = "GooglePlay";
        }
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chinaGetsThePlainDialogTheSearchPageAndNoSocialPages() throws Exception {
        param("qshowBool", "1");
        param("downapp", PROMO);
        Match match = start();
        assertEquals("Program", title(back(match)));
        match.ShowMore();
        assertEquals(Match.showAll_url, next(match).getDataString());
        send(match, 21);
        send(match, 22);
        assertNull(next(match));
    }

    @Test
    public void exitShowsALoadedInterstitialOnce() throws Exception {
        param("LogTimesShow", "1");
        param("exitAdRandom", "101");
        Match match = start();
        InterstitialAd ad = ReflectionHelpers.getField(match, "mInterstitial");
        assertNull(back(match));
        assertEquals(1, ad.shows);
        assertEquals("Program", title(back(match)));
        assertEquals(1, ad.shows);
    }

    @Test
    public void menuItemsAndEngineEventsOpenTheirScreens() throws Exception {
        Match match = start();
        match.openOptionsMenu();
        Menu menu = shadowOf(match).getOptionsMenu();
        String[] titles = new String[menu.size()];
        for (int i = 0; i < menu.size(); i++) {
            titles[i] = menu.getItem(i).getTitle().toString();
            assertNotNull(menu.getItem(i).getIcon());
        }
        assertArrayEquals(new String[] {"Share", "More", "Feedback", "Facebook", "Twitter", "Exit"}, titles);
        // Each pair is a menu item and the engine event that must open the same screen.
        int[][] itemAndEvent = {{Match.SHARE, 23}, {Match.FEEDBACK, 20}, {Match.FACEBOOK, 21}, {Match.TWITTER, 22}};
        Intent[] opened = new Intent[4];
        for (int i = 0; i < 4; i++) {
            shadowOf(match).clickMenuItem(itemAndEvent[i][0]);
            opened[i] = next(match);
            send(match, itemAndEvent[i][1]);
            // filterEquals compares action, data, type, component and categories but not extras.
            assertTrue(opened[i].filterEquals(next(match)));
        }
        assertEquals(Intent.ACTION_CHOOSER, opened[0].getAction());
        // The chooser wraps the actual send intent, whose text ends with the game's store link.
        Intent send = opened[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Match.google_detail_url));
        assertEquals(FeedbackAgent.ACTION, opened[1].getAction());
        assertEquals(Match.Facebook_url, opened[2].getDataString());
        assertEquals(Match.twitter_url, opened[3].getDataString());
        shadowOf(match).clickMenuItem(Match.MORE);
        assertEquals(moregame.class.getName(), next(match).getComponent().getClassName());
        shadowOf(match).clickMenuItem(Match.EXIT);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    static String[] moreJson(Match match) {
        send(match, 12);
        Intent intent = next(match);
        // A started intent with no component is a link, so its URL stands for the list; otherwise
        // the list is the moreJson extra handed to moregame.
        return intent.getComponent() == null ? new String[] {intent.getDataString()} : intent.getStringArrayExtra("moreJson");
    }

    @Test
    public void moreGamesListsTheOnlineAndOwnAppsAndOpensTheTappedOne() throws Exception {
        param("morelink", "2");
        param("morenum", "2");
        param("moreapp", "[{\"appName\":\"Online\",\"package\":\"com.example.online\"}]");
        param("moreapp1", "not json");
        Match match = start();
        send(match, 12);
        Intent intent = next(match);
        assertEquals(moregame.class.getName(), intent.getComponent().getClassName());
        moregame screen = Robolectric.buildActivity(moregame.class, intent).setup().get();
        ListView list = (ListView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        String[] names = new String[list.getCount()];
        for (int i = 0; i < names.length; i++) names[i] = (String) list.getItemAtPosition(i);
        assertArrayEquals(new String[] {"Online", "Puzzle Game", "Card Game", "Racing Game"}, names);
        list.performItemClick(null, 1, 1);
        assertEquals(STORE + "com.example.puzzle", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreGamesOrderAndSourceFollowTheOnlineParameters() throws Exception {
        param("morenum", "1");
        param("moreapp", "A");
        Match match = start();
        String own = match.getString(R.string.more_list_string), ext = match.getString(R.string.more_ext_list_string);
        assertArrayEquals(new String[] {"A", own}, moreJson(match));
        param("morelink", "2");
        param("moreSort", "up");
        assertArrayEquals(new String[] {own, ext, "A"}, moreJson(match));
        param("morelink", "0");
        assertArrayEquals(new String[] {"A"}, moreJson(match));
        Match.ChannelName = "Amazon";
        try {
            assertArrayEquals(new String[] {Match.showAll_url}, moreJson(match));
            param("amazonMore", "1");
            assertArrayEquals(new String[] {"A"}, moreJson(match));
        } finally {
            Match.ChannelName = "GooglePlay";
        }
        param("showMBool", "0");
        assertArrayEquals(new String[] {Match.showAll_url}, moreJson(match));
    }
}
