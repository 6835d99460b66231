/*
 * Drives MainActivity and its fragments under Robolectric, checking the screens shown, the
 * preferences written and the intents started. Each test starts from a freshly built activity and
 * reads the same private preferences the app writes. Fragment transactions are committed
 * asynchronously, so helpers that read the screen after a click idle the main looper first, and
 * tests that call instantiate directly idle it themselves.
 */
package com.soldero.tinkerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private SharedPreferences prefs;

    @Before
    public void start() {
        // setup() runs create, start and resume, and the tests find HomeFragment's views right
        // after it without idling further.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        prefs = activity.getPreferences(Context.MODE_PRIVATE);
    }

    /**
     * Builds each row through the adapter and reads its name, so the list reflects the adapter's
     * contents rather than which rows are laid out on screen.
     */
    private List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.activity_name)).getText().toString());
        return names;
    }

    private String recentNames() {
        StringBuilder names = new StringBuilder();
        for (TextView name : Launch.texts(activity.findViewById(R.id.recent_activities), new ArrayList<>()))
            names.append(name.getText()).append(';');
        return names.toString();
    }

    /**
     * Clicks every TextView in the window whose text matches exactly, then runs pending work such
     * as the fragment transaction the click commits.
     */
    private void click(String text) {
        for (TextView view : Launch.texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (text.equals(view.getText().toString()))
                view.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    private String introText() {
        ShadowLooper.idleMainLooper();
        return ((TextView) activity.findViewById(R.id.introtextView)).getText().toString();
    }

    @Test
    public void startShowsHomeWithEveryActivityAndDefaultRecents() {
        assertEquals("Tinker App", activity.getSupportActionBar().getTitle());
        assertEquals(13, ((GridView) activity.findViewById(R.id.gridview)).getAdapter().getCount());
        // With no stored value the recents come from the default "11,12,13,14", listed here by
        // name in that order.
        assertEquals("Tin Can Phone;Straw Flute;Rubber Band Guitar;Balloon Speaker;", recentNames());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("HomeFragment"));
    }

    @Test
    public void gridRowShowsNameThemeAndPlaceholderWithHttpsScreenshot() {
        GridView grid = activity.findViewById(R.id.gridview);
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("Static Strands", ((TextView) row.findViewById(R.id.activity_name)).getText().toString());
        assertEquals("Electricity and Magnetism", ((TextView) row.findViewById(R.id.theme_name)).getText().toString());
        assertEquals(R.drawable.placeholder, shadowOf(((ImageView) row.findViewById(R.id.screen_shot)).getDrawable()).getCreatedFromResId());
        assertEquals("https://res.cloudinary.com/tinkerbox/image/upload/img/1.1.png", activity.SearchById(1).getScreenShot());
        // only a leading lowercase "http:" changes
        assertEquals("HTTP://a https://b", AppHelpers.normalizeUrl("HTTP://a https://b"));
    }

    @Test
    public void openingActivitiesShowsIntroAndKeepsFourRecentsWithoutRepeats() {
        GridView grid = activity.findViewById(R.id.gridview);
        // Position 2 is the activity with id 3, so the default recents become "3,11,12,13".
        grid.performItemClick(null, 2, 2);
        assertTrue(introText().startsWith("Build a spinning coil"));
        assertEquals("3,11,12,13", prefs.getString("recentActivities", null));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").toString().contains("IntroFragment"));
        // Back pops the intro off the back stack and the home screen shows the new order; its
        // second recent entry, Tin Can Phone, is id 11 and moves to the front.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("DC Motor;Tin Can Phone;Straw Flute;Rubber Band Guitar;", recentNames());
        ((ViewGroup) activity.findViewById(R.id.recent_activities)).getChildAt(1).performClick();
        assertTrue(introText().startsWith("Talk through a string"));
        assertEquals("11,3,12,13", prefs.getString("recentActivities", null));
    }

    @Test
    public void playButtonStartsPlayerOnTheEmbedUrl() {
        // Opens id 6 directly, whose intro carries the video id checked below; the looper run lets
        // the intro's views appear before the play button is clicked.
        activity.instantiate(6);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.videoPlay).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("pEriscope06", intent.getStringExtra("videoId"));
        // The started intent is replayed into the player activity, whose only content child is the
        // WebView that loads the embed URL.
        YoutubePlayerView player = Robolectric.buildActivity(YoutubePlayerView.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/pEriscope06", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void standalonePlayerStartsWhenResolvedElseShowsServiceMissing() {
        activity.instantiate(6);
        ShadowLooper.idleMainLooper();
        IntroFragment intro = (IntroFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // With nothing resolving the standalone-player intent, the intro shows the missing-service
        // dialog and starts no activity.
        intro.playVideoOnPlayer("pEriscope06");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("YouTube service is missing"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Registering a YouTube package for the standalone-player intent makes the second call
        // start it.
        ResolveInfo youtube = new ResolveInfo();
        youtube.activityInfo = new ActivityInfo();
        youtube.activityInfo.packageName = "com.google.android.youtube";
        youtube.activityInfo.name = "Player";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                YouTubeStandalonePlayer.createVideoIntent(activity, "", "", 0, true, true), youtube);
        intro.playVideoOnPlayer("pEriscope06");
        assertEquals("com.google.android.youtube", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void checkedRowsAreAddedToTheCollection() {
        GridView grid = activity.findViewById(R.id.gridview);
        // Checking rows 0 and 2 and pressing Add saves their ids, 1 and 3, as strings.
        grid.setItemChecked(0, true);
        grid.setItemChecked(2, true);
        click("Add");
        assertEquals("[\"1\",\"3\"]", prefs.getString("wishList", null));
    }

    @Test
    public void fullCollectionRefusesAnotherRow() {
        // Four saved ids leave room for one: checking row 6 fills the fifth slot and checking row
        // 7 raises the limit toast. Row 8, checked after unchecking 7, is again a sixth, and only
        // id 7 is expected to join the list.
        prefs.edit().putString("wishList", "[\"1\",\"2\",\"3\",\"4\"]").commit();
        GridView grid = activity.findViewById(R.id.gridview);
        grid.setItemChecked(6, true);
        grid.setItemChecked(7, true);
        assertEquals("Can not add more than 5 activities to collection", ShadowToast.getTextOfLatestToast());
        grid.setItemChecked(7, false);
        grid.setItemChecked(8, true);
        click("Add");
        assertEquals("[\"1\",\"2\",\"3\",\"4\",\"7\"]", prefs.getString("wishList", null));
    }

    @Test
    public void collectionListsSavedActivitiesRemovesAndOpensThem() {
        prefs.edit().putString("wishList", "[\"1\",\"3\"]").commit();
        // The Collection entry is found by its text and swaps in CollectionFragment, whose root
        // view is the grid itself.
        click("Collection");
        GridView grid = (GridView) activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        assertEquals(Arrays.asList("Static Strands", "DC Motor"), names(grid));
        // Calling the listener with a null view, the long press on row 0 drops id 1 from both the
        // stored list and the grid.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        assertEquals("[\"3\"]", prefs.getString("wishList", null));
        assertEquals(Arrays.asList("DC Motor"), names(grid));
        grid.performItemClick(null, 0, 0);
        assertTrue(introText().startsWith("Build a spinning coil"));
    }

    @Test
    public void searchListsNamesHoldingTheTextInAnyCase() {
        // The floating button opens the search screen; each setText below fires afterTextChanged
        // at once, so the results are read without idling.
        activity.findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper();
        EditText searchText = activity.findViewById(R.id.search_text);
        GridView results = activity.findViewById(R.id.search_results);
        searchText.setText("SCOPE");
        assertEquals(Arrays.asList("Periscope", "Kaleidoscope"), names(results));
        // Empty text clears the results rather than listing every activity.
        searchText.setText("");
        assertEquals(0, results.getAdapter().getCount());
        searchText.setText("kaleido");
        results.performItemClick(null, 0, 0);
        assertTrue(introText().startsWith("Three mirrors"));
    }
}
