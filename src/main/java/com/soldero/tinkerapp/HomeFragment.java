/*
 * Builds the home screen, with a grid of every activity supplied by the hosting MainActivity, a
 * floating button that starts search, and a strip of recently opened activities read from
 * preferences. Tapping a grid tile or a recent item asks MainActivity to open that activity id.
 * Long-pressing the grid starts a multi-select action mode that collects ids into wishListAcs,
 * capped so the saved collection plus new picks stays within five. The add action merges those
 * picks into a JSON array saved under "wishList". count, allowed, wishListAcs and wishListArray
 * are fields shared by the action-mode callbacks, and onCreateActionMode resets them at the start
 * of each session.
 */
package com.soldero.tinkerapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeFragment extends Fragment {
    private static final String TAG = "HomeFragment";
    private FirebaseAnalytics mFirebaseAnalytics;
    ArrayList<String> wishListAcs;
    /**
     * Number of ids picked in the current action-mode session, which is always the size of
     * wishListAcs.
     */
    int count = 0;
    /**
     * How many new ids the current session may still add. It is 5 until a saved wishlist is
     * loaded, and then 5 minus the saved length.
     */
    int allowed = 5;
    SharedPreferences sharedPref;
    MenuItem item;
    JSONArray wishListArray = new JSONArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so fields such as wishListArray and
        // count survive a rotation.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        mFirebaseAnalytics.setCurrentScreen(getActivity(), this.getClass().getSimpleName(), this.getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true); //responsible to allow menu items to be shown in toolbar
        View main = inflater.inflate(R.layout.fragment_home, container, false);
        Random rand = new Random();
        int space = 0;
        int[] drawables = {R.drawable.space1, R.drawable.space2,R.drawable.space3};
        space = rand.nextInt(drawables.length);
        space = drawables[space];
        // getPreferences opens the hosting activity's private preferences file. It must be set
        // here because the "recentActivities" read further down uses it before any action mode has
        // run.
        sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        // Used when nothing has been stored yet. Each entry must parse as an integer id known to
        // SearchById.
        String[] defaultRecentActivities = {"11","12","13","14"}; // default values for recent activities
        String[] recentActivities = defaultRecentActivities;
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Tinker App");
        GridView androidGridView = main.findViewById(R.id.gridview);
        // The same list is given to the adapter, so a grid position indexes the tile that was
        // tapped or checked in the listeners below.
        final List<ItemObject> allItems = ((MainActivity) getActivity()).getTinkeractivities();
        androidGridView.setAdapter(new CustomAdapter(getActivity(), allItems, "home"));

//        Grid Activity click listener
        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int pos, long id) {
                int clickedId = allItems.get(pos).getactivityId();
                ((MainActivity) getActivity()).instantiate(clickedId);
            }
        });

        final FloatingActionButton fab = main.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).startSearch();
            }
        });

//        long click event
        androidGridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        androidGridView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            // Example: a saved wishlist of 3 gives allowed = 2, so the first two checks are added
            // (count goes 0, 1, 2) and a third check only shows the toast. Ids already in the
            // saved wishlist still count here, even though the merge later skips them.
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                if (checked){
                    if (count < allowed){
                        String id_acs = Integer.toString(allItems.get(position).getactivityId());
                        wishListAcs.add(id_acs);
                        count = count + 1;
                    }else {
                        Toast.makeText(getActivity(), "Can not add more than 5 activities to collection", Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    String id_acs = Integer.toString(allItems.get(position).getactivityId());
                    // remove returns true only if the id was actually added, so unchecking a tile
                    // that was refused at the cap leaves count unchanged.
                    if (wishListAcs.remove(id_acs))
                        count = count - 1;
                }
                mode.setSubtitle(count + " activities selected");
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                Log.d(TAG, "Context menu should be created?");
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.context_menu, menu);
                mode.setTitle("Add to collection");
                // A fresh list and counter for each session, so picks from an earlier session are
                // not carried over.
                wishListAcs = new ArrayList<>();
                count = 0;
                sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
                //if wishlist is already created then load it from shared prefrences
                if (sharedPref.contains("wishList")){
                    String value = sharedPref.getString("wishList", "None");
                    try {
//                        setting the previous wishlist array
                        wishListArray = new JSONArray(value);

                        /*
                        To cap the number of items that can be added to wishlist to 5,
                        we will calculate allowed items that can be added to current wishlist using given
                        number of items (5)
                         */
                        allowed = 5 - wishListArray.length();
                        Log.d(TAG, wishListArray.toString());
                        Log.d(TAG, "Can add " + allowed + " more activities into collection");
                    } catch (JSONException e) {
                        // On a parse failure, wishListArray and allowed keep whatever values they
                        // held before.
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false means the menu was not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_item_add:
                        // Handle the
                        // addToCollection
                        for (String acId : wishListAcs) {
                            // Ids are stored as JSON strings, so the check looks for the quoted
                            // form. Example: with ["3","7"] saved, "3" matches "\"3\"" and is
                            // skipped, while "37" does not match and is appended.
                            if (!(wishListArray.toString().contains("\""+acId+"\"")))
                                wishListArray.put(acId);
                        }
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("wishList", wishListArray.toString());
                        // commit writes synchronously, so the collection is saved before the
                        // action mode closes and the toast appears.
                        editor.commit();
                        Log.d(TAG, "Updated wishlist array: " + wishListArray.toString());
                        count = 0;
                        // Ends the action mode. The next long press runs onCreateActionMode again,
                        // which reloads the wishlist from preferences.
                        mode.finish();
                        Toast.makeText(getActivity(), "Your collection has been updated", Toast.LENGTH_LONG).show();
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });

        //get the recent activities list recent activities
        if (sharedPref.contains("recentActivities")){
            String value = sharedPref.getString("recentActivities", "None");
            // The ids are stored as one comma-joined string. For example, "4,9,2" gives three
            // entries, which are shown below in that order.
            recentActivities = value.split(",");
            if (recentActivities.length <= 0) {
                recentActivities = defaultRecentActivities;
            }
        }
        Log.d(TAG, recentActivities.toString());

        LinearLayout parent = main.findViewById(R.id.recent_activities);
        for(String recentActivity: recentActivities){
            // A new final local on each pass gives every click listener its own id to open.
            final int recentAcId = Integer.parseInt(recentActivity);
            ItemObject recentAc = ((MainActivity) getActivity()).SearchById(recentAcId);
            View recentView = inflater.inflate(R.layout.recent_activity, null);
            ImageView screenShot = recentView.findViewById(R.id.screen_shot);
            TextView activityName = recentView.findViewById(R.id.activity_name);
            activityName.setText(recentAc.getactivityName());

            Picasso.with(getActivity())
                    .load(recentAc.getScreenShot())
                    .placeholder(R.drawable.placeholder)
                    .into(screenShot);
//            set click listener on recent item
            recentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).instantiate(recentAcId);
                }
            });
            // Each recent item is added after the previous one, so the strip keeps the stored
            // order.
            parent.addView(recentView);
        }

        return main;
    }

//    create menu items in navbar
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater i) {
        // The collection item uses a custom action view, and its clicks do not reach menu
        // selection on their own. The listener below forwards them to the activity's
        // onOptionsItemSelected by hand.
        i.inflate(R.menu.notif_menu, menu);
        item = menu.findItem(R.id.collection);
        View notif = item.getActionView();
        notif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onOptionsItemSelected(item);
            }
        });
        super.onCreateOptionsMenu(menu, i);
    }

    /*Data is added statically to ItemObject
     */
    private List<ItemObject> getAllItemObject(){
        // Builds nine fixed entries. Each constructor call passes the screenshot through
        // normalizeUrl, so these "http:" URLs are stored as "https:".
        List<ItemObject> items = new ArrayList<>();
        // id, screenshot, title, theme
        items.add(new ItemObject(1, "http://res.cloudinary.com/tinkerbox/image/upload/img/1.1.png", "Static Strands", "Electricity and Magnetism"));
        items.add(new ItemObject(2, "http://res.cloudinary.com/tinkerbox/image/upload/img/1.2.png", "Magnetic Levitation", "Electricity and Magnetism"));
        items.add(new ItemObject(3, "http://res.cloudinary.com/tinkerbox/image/upload/img/1.3.png", "DC Motor", "Electricity and Magnetism"));
        items.add(new ItemObject(4, "http://res.cloudinary.com/tinkerbox/image/upload/img/1.4.png", "Syringe generator", "Electricity and Magnetism"));
        items.add(new ItemObject(5, "http://res.cloudinary.com/tinkerbox/image/upload/img/2.1.png", "Color Mixer", "light"));
        items.add(new ItemObject(6, "http://res.cloudinary.com/tinkerbox/image/upload/img/2.2.png", "Periscope", "light"));
        items.add(new ItemObject(7, "http://res.cloudinary.com/tinkerbox/image/upload/img/2.3.png", "Pinhole Camera", "light"));
        items.add(new ItemObject(8, "http://res.cloudinary.com/tinkerbox/image/upload/img/2.4.png", "Solar light", "light"));
        items.add(new ItemObject(9, "http://res.cloudinary.com/tinkerbox/image/upload/img/2.5.png", "Kaleidoscope", "light"));

        return items;
    }
}
