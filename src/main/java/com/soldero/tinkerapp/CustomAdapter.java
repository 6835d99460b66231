/*
 * Binds a list of ItemObject entries to list or grid rows, each showing the entry's screenshot,
 * activity name and theme name. The constructor keeps the caller's list itself rather than a copy,
 * so remove changes that same list before telling the view to redraw. getView inflates one of two
 * row layouts, chosen by the context string, and reuses recycled rows through a ViewHolder kept as
 * the row's tag.
 */
package com.soldero.tinkerapp;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomAdapter extends BaseAdapter {
    private List<ItemObject> listStorage;
    private LayoutInflater layoutinflater;
    private Context context;
    private static final String TAG = "CustomAdapter";
    /**
     * Compared against "search" in getView to choose between the search row layout and the home
     * row layout.
     */
    private String listContext;

//    custom adapter class to display images and titles
    public CustomAdapter(Context context,
                         List<ItemObject> customizedListView,
                         String listContext) {
        this.context = context;
        // The inflater is fetched once here and reused for every row that getView creates.
        layoutinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listStorage = customizedListView;
        this.listContext = listContext;
    }

    @Override
    public int getCount() {
        return listStorage.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Scans the whole list and keeps the last item whose activity id equals the parsed id, then
     * removes it and redraws. An id string that is not an integer makes parseInt throw
     * NumberFormatException.
     */
    public void remove(String id) {
        ItemObject iterObj = null;
        for (ItemObject io : listStorage) {
            if(io.getactivityId() == Integer.parseInt(id))
                iterObj = io;
        }
        listStorage.remove(iterObj);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder listViewHolder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // child views are looked up once.
        if(convertView == null){
            listViewHolder = new ViewHolder();
            View view;
            Log.d(TAG, listContext);
            if(listContext == "search"){
                view = layoutinflater.inflate(R.layout.search_activity_list, parent, false);
            }else{
                view = layoutinflater.inflate(R.layout.home_activity_list, parent, false);
            }
            listViewHolder.screenShot = view.findViewById(R.id.screen_shot);
            listViewHolder.activityName = view.findViewById(R.id.activity_name);
            listViewHolder.themeName = view.findViewById(R.id.theme_name);
            // Storing the holder as the tag lets a recycled row skip findViewById and go straight
            // to the else branch below.
            view.setTag(listViewHolder);
            convertView = view;
        } else {
            listViewHolder = (ViewHolder) convertView.getTag();
        }
        // Every bind loads the image again because a recycled row may still show another item's
        // screenshot; the placeholder fills the slot until the load finishes.
        Picasso.with(context).
                load(listStorage.get(position).getScreenShot()).
                placeholder(R.drawable.placeholder).
                into(listViewHolder.screenShot);
        listViewHolder.activityName.setText(listStorage.get(position).getactivityName());
        listViewHolder.themeName.setText(listStorage.get(position).getthemeName());
        return convertView;
    }

    static class ViewHolder{
        ImageView screenShot;
        TextView activityName;
        TextView themeName;
    }
}
