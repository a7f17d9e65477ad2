/*
 * Shows one video's details, fetched by its nid, and lets the user play it or open related videos.
 * newInstance stores the nid in the arguments, and onCreate reads it back. onViewCreated wires the
 * views and posts the detail request, and the RestCallBack methods toggle the progress bar and
 * fill the views from the parsed reply. The fragment must be hosted by MainActivity, since it
 * casts its activity to that type for the adapter and the toolbar title. videoUrl and
 * relatedVideos stay empty until a successful reply arrives.
 */
package com.dorreza.urdutimes.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.adapters.RelatedVideosAdapter;
import com.dorreza.urdutimes.api.ApiParameter;
import com.dorreza.urdutimes.api.RestCallBack;
import com.dorreza.urdutimes.api.RestClient;
import com.dorreza.urdutimes.models.Video;
import com.dorreza.urdutimes.models.VideoDetail;
import com.dorreza.urdutimes.models.VideoDetailResponse;
import com.dorreza.urdutimes.util.DividerItemDecoration;
import com.dorreza.urdutimes.util.HSnackBar;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One video: its title, time and picture, a play button that opens the video's URL, and its
 * related videos, each of which opens its own detail.
 */
public class VideoDetailFragment extends Fragment implements RestCallBack {

    /**
     * Argument key under which newInstance stores the nid and onCreate reads it.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Sent with the detail request; stays null when the fragment was created without arguments.
     */
    private String nid;
    /**
     * Set only by a successful reply, so until then the play button does nothing.
     */
    private String videoUrl;
    /**
     * This same list instance is handed to the adapter and later refilled in place, so it is never
     * reassigned.
     */
    private ArrayList<Video> relatedVideos = new ArrayList<>();
    private RelatedVideosAdapter relatedVideosAdapter;

    private TextView title;
    private TextView time;
    private ImageView thumb;
    private ProgressBar progressBar;

    public static VideoDetailFragment newInstance(String param1) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            nid = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = (TextView) view.findViewById(R.id.text_video_title);
        time = (TextView) view.findViewById(R.id.text_video_time);
        thumb = (ImageView) view.findViewById(R.id.image_video_thumb);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar_VideoDetail);
        view.findViewById(R.id.button_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come before a reply, or after a failed one, are ignored instead of
                // launching an intent with no URL.
                if (videoUrl != null) {
                    // Hands the URL to whichever installed app handles ACTION_VIEW for it, for
                    // example a browser or a video player.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl)));
                }
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_related);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(
                getActivity(), R.drawable.divider_vertical)));
        // The activity is also passed as the adapter's third argument, so this cast fails if the
        // host is not MainActivity.
        relatedVideosAdapter = new RelatedVideosAdapter(getActivity(), relatedVideos, (MainActivity) getActivity());
        recyclerView.setAdapter(relatedVideosAdapter);

        // With no signed-in user, an empty uid is sent and the request still goes out.
        String uid = MainActivity.userMain == null ? "" : MainActivity.userMain.getUid();
        // Sent from onViewCreated, so every recreation of the view issues a fresh request; the
        // results come back through onStart and onComplete below.
        RestClient.postRequest("video_detail", getActivity(),
                "http://www.newsportal.example/api/v1/?action=video_detail",
                ApiParameter.getVideoDetailParams(nid, uid), this);
    }

    @Override
    public void onResume() {
        // Sets the shared toolbar title to the video label each time this fragment becomes visible
        // again.
        super.onResume();
        ((MainActivity) getActivity()).textTitleMain.setText(getString(R.string.video));
    }

    @Override
    public void onStart(String action) {
        // Shown when the request starts; it is hidden at the top of onComplete whatever the
        // outcome.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(String response, String action, Exception e) {
        progressBar.setVisibility(View.GONE);
        try {
            // A missing body or any exception counts as the server being unavailable. This check
            // runs first, so the no-connection branch is reached only with a body and no
            // exception.
            if (response == null || e != null) {
                HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), getString(R.string.server_unavailable));
            } else if (action.equals(RestClient.NO_INTERNET)) {
                HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), getString(R.string.no_connection));
            } else {
                // Gson maps the JSON into VideoDetailResponse. A malformed body, or a reply with
                // no detail object, throws here and is caught below, leaving the views unchanged.
                VideoDetail video = new Gson().fromJson(response, VideoDetailResponse.class).getVideoDetail();
                videoUrl = video.getVideoUrl();
                title.setText(video.getTitle());
                time.setText(video.getPosted());
                // If the image fails to load, the no_image drawable is shown instead.
                Picasso.with(getActivity()).load(video.getImagePath()).error(R.drawable.no_image).into(thumb);
                // Clearing before adding stops a repeated reply from appending the same related
                // videos twice.
                relatedVideos.clear();
                relatedVideos.addAll(video.getRelated());
                relatedVideosAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            // Any failure while parsing or binding is only printed, and no message is shown to the
            // user.
            ex.printStackTrace();
        }
    }
}
