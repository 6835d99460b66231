/*
 * Shows the activities saved under the "wishList" preference in a grid, in their saved order,
 * where a tap opens that activity's intro and a long press drops it and writes the shorter list
 * back. The preference holds a JSON array of activity ids as strings, such as ["1","3"], and each
 * id becomes an ItemObject through MainActivity.SearchById, so the host activity must be
 * MainActivity.
 */
package com.soldero.tinkerapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The saved collection ("wishList"): a tap opens an activity, a long press removes it.
 */
public class CollectionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_collection, container, false);
        final MainActivity main = (MainActivity) getActivity();
        final SharedPreferences sharedPref = main.getPreferences(Context.MODE_PRIVATE);
        final List<ItemObject> items = new ArrayList<>();
        try {
            // A missing key reads as "[]" and gives an empty grid; text that fails to parse lands
            // in the catch below, keeping any items read before the failure.
            JSONArray wishListArray = new JSONArray(sharedPref.getString("wishList", "[]"));
            for (int i = 0; i < wishListArray.length(); i++)
                items.add(main.SearchById(Integer.parseInt(wishListArray.getString(i))));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final CustomAdapter adapter = new CustomAdapter(main, items, "home");
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                main.instantiate(items.get(pos).getactivityId());
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                // The adapter holds items itself, so the rest is saved from it after the removal.
                adapter.remove(Integer.toString(items.get(pos).getactivityId()));
                // The array is rebuilt from items, the list the adapter was built on, in its
                // order; removing the first of ["1","3"] is expected to store ["3"].
                JSONArray wishListArray = new JSONArray();
                for (ItemObject io : items)
                    wishListArray.put(Integer.toString(io.getactivityId()));
                // Returning true marks the long press as handled, so no tap is reported for the
                // same touch.
                sharedPref.edit().putString("wishList", wishListArray.toString()).commit();
                return true;
            }
        });
        return grid;
    }
}
