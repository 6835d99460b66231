/*
 * Reads every activity from the raw JSON resource into one in-memory list at creation, then swaps
 * fragments into the window content as the user moves between screens. Fragments read that list
 * through getTinkeractivities and SearchById, and open an activity through instantiate, which also
 * updates a four-entry recent list in the activity's private preferences before showing the intro.
 */
package com.soldero.tinkerapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads every tinker activity from res/raw/activities.json and shows one screen at a time, starting
 * with HomeFragment.
 */
public class MainActivity extends AppCompatActivity {
    private final List<ItemObject> tinkeractivities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // resource as one string.
            String json = new Scanner(getResources().openRawResource(R.raw.activities), "UTF-8").useDelimiter("\\A").next();
            JSONArray all = new JSONArray(json);
            for (int i = 0; i < all.length(); i++) {
                JSONObject ac = all.getJSONObject(i);
                ItemObject io = new ItemObject(ac.getInt("id"), ac.getString("screenshot"), ac.getString("name"), ac.getString("theme"));
                io.setIntro(ac.getJSONArray("intro"));
                tinkeractivities.add(io);
            }
        } catch (JSONException e) {
            // A malformed entry or a missing key stops the app from starting rather than leaving a
            // partial list.
            throw new IllegalStateException("res/raw/activities.json does not parse", e);
        }
        // On recreation the fragment manager restores the shown fragment itself, so adding
        // HomeFragment again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
        }
    }

    public List<ItemObject> getTinkeractivities() {
        return tinkeractivities;
    }

    /**
     * Scans in load order and returns the first entry with that id, or null when none matches.
     */
    public ItemObject SearchById(int id) {
        for (ItemObject io : tinkeractivities) {
            if (io.getactivityId() == id)
                return io;
        }
        return null;
    }

//    opens the intro of one activity and puts its id first among the recent activities
    public void instantiate(int id) {
        SharedPreferences sharedPref = getPreferences(MODE_PRIVATE);
        String acId = Integer.toString(id);
        // Trace from the default: opening id 3 removes nothing, puts "3" first and keeps four,
        // storing "3,11,12,13"; opening 11 next removes its old slot, giving "11,3,12,13".
        List<String> recent = new ArrayList<>(Arrays.asList(sharedPref.getString("recentActivities", "11,12,13,14").split(",")));
        recent.remove(acId);
        recent.add(0, acId);
        sharedPref.edit().putString("recentActivities", TextUtils.join(",", recent.subList(0, Math.min(4, recent.size())))).commit();
        Bundle args = new Bundle();
        args.putInt("acId", id);
        IntroFragment intro = new IntroFragment();
        intro.setArguments(args);
        show(intro);
    }

    public void startSearch() {
        show(new SearchFragment());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.collection) {
            show(new CollectionFragment());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

//    shows a screen in place of the current one; Back returns to it
    private void show(Fragment fragment) {
        // The commit runs later on the main thread, so the new fragment's views exist only once
        // the main looper has run.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit();
    }
}
