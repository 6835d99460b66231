/*
 * Filters the activity list held by MainActivity on each edit of the search box and shows the
 * matches in a grid, where a tap opens that activity's intro. The results list is both what the
 * adapter shows and what the tap handler indexes, so it is cleared and refilled in place rather
 * than replaced.
 */
package com.soldero.tinkerapp;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the activities whose name holds the typed text, in any case; empty text lists nothing.
 */
public class SearchFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        final MainActivity main = (MainActivity) getActivity();
        final List<ItemObject> results = new ArrayList<>();
        final CustomAdapter adapter = new CustomAdapter(main, results, "search");
        GridView grid = view.findViewById(R.id.search_results);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Positions index results, which holds the matches in the order of the loaded
                // activity list.
                main.instantiate(results.get(pos).getactivityId());
            }
        });
        EditText searchText = view.findViewById(R.id.search_text);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both the query and each name are lowercased, so "SCOPE" matches Periscope and
                // Kaleidoscope.
                String query = s.toString().toLowerCase();
                results.clear();
                if (!query.isEmpty()) {
                    for (ItemObject io : main.getTinkeractivities()) {
                        if (io.getactivityName().toLowerCase().contains(query))
                            results.add(io);
                    }
                }
                // Without this the grid keeps showing the rows of the previous query.
                adapter.notifyDataSetChanged();
            }
        });
        return view;
    }
}
