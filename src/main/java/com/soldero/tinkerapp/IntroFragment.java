/*
 * Shows an activity's introduction. It reads the "acId" argument, looks the item up through
 * MainActivity, and takes the text and video id from the first element of the item's intro JSON
 * array. The text is rendered as HTML, the thumbnail comes from YouTube's image URL for that video
 * id, and the play button starts YoutubePlayerView with the id as an extra. playVideoOnPlayer is a
 * separate path: it opens the YouTube standalone player if some app can handle the intent, and
 * otherwise shows the service-missing dialog.
 */
package com.soldero.tinkerapp;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntroFragment extends Fragment {

    /**
     * Request codes passed with the standalone-player intent and with the error dialog.
     */
    private static final int REQ_START_STANDALONE_PLAYER = 1;
    private static final int REQ_RESOLVE_SERVICE_MISSING = 2;
    /**
     * A field so the play button's listener can read it. It stays "" if the intro JSON has no
     * "video" entry.
     */
    String videoId = "";

    public IntroFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        int id = getArguments().getInt("acId");
        // Bundle.getInt returns 0 when "acId" is absent, so the caller is expected to set it.
        ItemObject io = ((MainActivity) getActivity()).SearchById(id);
        JSONArray paraArray = io.getIntro();
        JSONObject paragraph = null;
        String para = "";
        // Values read before a JSONException are kept. For example, if "text" exists but "video"
        // does not, the text still shows and videoId stays "".
        try {
            paragraph = paraArray.getJSONObject(0);
            para = paragraph.getString("text");
            videoId = paragraph.getString("video");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        View view = inflater.inflate(R.layout.fragment_intro, null);
        TextView activityIntro = view.findViewById(R.id.introtextView);

        activityIntro.setText(HtmlCompat.fromHtml(para, HtmlCompat.FROM_HTML_MODE_LEGACY));
        final ImageView introImage = view.findViewById(R.id.introImageView);

        String thumbUrl = "https://img.youtube.com/vi/" + this.videoId + "/0.jpg";

        Picasso.with(getActivity()).
                load(thumbUrl).
                into(introImage);

        final ImageButton playBtn = view.findViewById(R.id.videoPlay);

        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplicationContext(),
                        YoutubePlayerView.class);
                intent.putExtra("videoId", videoId);
                startActivity(intent);
            }
        });

        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), this.getClass().getSimpleName(), this.getClass().getSimpleName());

        return view;
    }

    public void playVideoOnPlayer(String videoId) {
        // The arguments after videoId are a start time of 0 ms, autoplay on and lightbox mode on.
        Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                getActivity(), "YOUR_YOUTUBE_API_KEY", videoId, 0, true, true);
        // createVideoIntent can return null, and in that case nothing is started.
        if (intent != null) {
            if (canResolveIntent(intent)) {
                startActivityForResult(intent, REQ_START_STANDALONE_PLAYER);
            } else {
                // Could not resolve the intent - must need to install or update the YouTube API service.
                YouTubeInitializationResult.SERVICE_MISSING
                        .getErrorDialog(getActivity(), REQ_RESOLVE_SERVICE_MISSING).show();
            }
        }
    }

    /**
     * True only when the package manager lists at least one activity that can handle the intent.
     */
    private boolean canResolveIntent(Intent intent) {
        List<ResolveInfo> resolveInfo = getActivity().getPackageManager().queryIntentActivities(intent, 0);
        return resolveInfo != null && !resolveInfo.isEmpty();
    }
}
