/*
 * Shows three paged video lists (favourite, recent, famous) under tabs, lets the user filter them
 * by category and opens a dialog to submit a new video. onViewCreated builds the tabs and a scroll
 * listener, then calls getVideos; each request goes through RestClient with an action tag, and
 * RestClient reports back through onStart and onComplete with that tag. onComplete routes each tag
 * to its handler: setData parses video pages into the static mainVideos map keyed by tab index,
 * and category replies fill the cached category list before opening a popup. The static fields
 * whichTab, mainVideos, allVideos and menuItem are shared by every instance of the fragment.
 */
package com.dorreza.urdutimes.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.activities.SignupActivity;
import com.dorreza.urdutimes.adapters.VideoAdapter;
import com.dorreza.urdutimes.adapters.VideoCategoryAdapter;
import com.dorreza.urdutimes.api.ApiParameter;
import com.dorreza.urdutimes.api.RestCallBack;
import com.dorreza.urdutimes.api.RestClient;
import com.dorreza.urdutimes.models.AllVideos;
import com.dorreza.urdutimes.models.HMenuItem;
import com.dorreza.urdutimes.models.Video;
import com.dorreza.urdutimes.models.VideoCatResponse;
import com.dorreza.urdutimes.models.VideoCategory;
import com.dorreza.urdutimes.models.VideosResponse;
import com.dorreza.urdutimes.util.HSnackBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoFragment extends Fragment implements RestCallBack, TabLayout.OnTabSelectedListener {

    /**
     * Argument key holding the tab index to open first.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Set statically by newInstance rather than through the argument bundle, so every instance
     * shares the last item passed.
     */
    static HMenuItem menuItem;
    /**
     * Maps tab index (0 favourite, 1 recent, 2 famous) to the videos loaded so far for that tab; a
     * RELOAD_NEW reply recreates all three lists.
     */
    static Map<Integer, ArrayList<Video>> mainVideos = new HashMap<>();
    /**
     * Current tab index, default 1; replaced by the fragment argument in onCreate and by every tab
     * selection.
     */
    public static int whichTab = 1;

    /**
     * Action tags that RestClient hands back in onStart and onComplete to say which request is
     * reporting.
     */
    private static final String RELOAD_NEW = "RELOAD_NEW";
    private static final String LOAD_MORE = "LOAD_MORE";
    private static final String ACTION_SUBMIT_POPUP = "SUBMIT_POPUP";
    private static final String ACTION_SHOW_CATEGORIES = "SHOW_CATEGORIES";

    /**
     * Categories are fetched once and cached; an empty list means both popups must request them
     * first.
     */
    ArrayList<VideoCategory> categories = new ArrayList<>();
    /**
     * Set when the scroll listener starts a page request and cleared at the top of onComplete, so
     * further scrolling meanwhile sends no duplicate request.
     */
    private boolean requestLoading = false;
    /**
     * Page counters, one per tab; all three are sent with every request and all reset to 1 on
     * refresh.
     */
    private int pageNumberRecent = 1;
    private int pageNumberFavorite = 1;
    private int pageNumberFamous = 1;
    /**
     * Null means no category filter; set by the category popup.
     */
    private VideoCategory selectedCategory = null;
    /**
     * Last parsed reply; the scroll listener reads each tab's isLastPage flag from it.
     */
    private static AllVideos allVideos;

    @Bind(R.id.progressBar_Videos)
    ProgressBar progressBar;
    @Bind(R.id.progressBarLoadMore)
    ProgressBar progressBarLoadMore;
    @Bind(R.id.recycler_view_Videos)
    RecyclerView recyclerView;
    @Bind(R.id.tabsVideo)
    TabLayout tabsVideo;

    public VideoFragment() {
    }

    /**
     * param1 is the tab index to open first, passed through the argument bundle; item is kept in
     * the static field.
     */
    public static VideoFragment newInstance(HMenuItem item, int param1) {
        menuItem = item;
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    private VideoAdapter videoAdapter;

    /**
     * Makes the given tab current and shows its stored list in a new adapter from the top. Called
     * on every tab selection.
     */
    public void switchVideoLists(int position) {
        whichTab = position;
        videoAdapter = new VideoAdapter(getActivity(), mainVideos.get(whichTab), (MainActivity) getActivity(),this);
        recyclerView.setAdapter(videoAdapter);
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the previous static whichTab stays in effect.
        if (getArguments() != null) {
            whichTab = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video, container, false);
        ButterKnife.bind(this, v);
        // Needed for the fragment's own onCreateOptionsMenu and onPrepareOptionsMenu to be called.
        setHasOptionsMenu(true);

        return v;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        this.getActivity().getMenuInflater().inflate(R.menu.video, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the action_today item while this fragment is showing.
        menu.findItem(R.id.action_today).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Submitting needs a signed-in user in MainActivity.userMain; otherwise the signup screen
        // is started for a result. If categories are not cached yet, they are requested under
        // ACTION_SUBMIT_POPUP so onComplete opens the dialog once they arrive.
        if (id == R.id.action_submit) {
            if (MainActivity.userMain != null) {
                if (categories.size() == 0) {
                    requestCategories(ACTION_SUBMIT_POPUP);
                } else {
                    submitPopUp();
                }
            } else {
                getActivity().startActivityForResult(new Intent(getActivity(), SignupActivity.class),
                        MainActivity.ACTION_RESULT_SIGNUP);
            }
            return true;
        } else if (id == R.id.action_filter) {
            if (categories.size() == 0) {
                requestCategories(ACTION_SHOW_CATEGORIES);
            } else {
                showCategoryPopUp();
            }

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity activity = (MainActivity) getActivity();
        // Casts the host to MainActivity, so this fragment only works inside that activity.
        activity.textTitleMain.setText(getString(R.string.video));
    }

    /**
     * The layout manager and the three counters are fields so the scroll listener below can read
     * and update them.
     */
    LinearLayoutManager layoutManager;
    int visibleItemCount, totalItemCount,pastVisibleItems;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tabs are added in the order 0, 1, 2, which must match the keys of mainVideos and the
        // switch cases on whichTab.
        tabsVideo.addTab(tabsVideo.newTab().setText(getString(R.string.pasandidah)));
        tabsVideo.addTab(tabsVideo.newTab().setText(getString(R.string.taza_tareen)));
        tabsVideo.addTab(tabsVideo.newTab().setText(getString(R.string.maqbool_tareen)));
        // Added after the tabs exist: the first added tab becomes selected with no listener
        // attached, so select() below only reaches switchVideoLists when whichTab is not 0.
        tabsVideo.addOnTabSelectedListener(this);

        changeFontInViewGroup(tabsVideo, "fonts/urdutimesfont.ttf");

        TabLayout.Tab tab = tabsVideo.getTabAt(whichTab);
        if (tab != null) tab.select();

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // Loads the next page of the current tab when scrolled to the end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the end of the list.
                if(dy > 0) {

                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    // Stays true until a reply has been parsed, so no page is requested before the
                    // first load.
                    boolean is_last_page = true;
                    if (allVideos != null) {
                        switch (whichTab) {
                            case 0:
                                is_last_page = allVideos.getFavouriteVideos().getPaging().getIsLastPage();
                                break;
                            case 1:
                                is_last_page = allVideos.getRecentVideos().getPaging().getIsLastPage();
                                break;
                            case 2:
                                is_last_page = allVideos.getFamousVideos().getPaging().getIsLastPage();
                                break;
                        }
                    }
                    // The end is reached when first visible position plus visible count covers all
                    // items, e.g. 15 + 5 >= 20. Only the current tab's counter moves forward; the
                    // others are sent unchanged.
                    if ( !requestLoading && !is_last_page && (visibleItemCount+pastVisibleItems) >= totalItemCount){
                        requestLoading = true;
                        switch (whichTab) {
                            case 0:
                                pageNumberFavorite++;
                                break;
                            case 1:
                                pageNumberRecent++;
                                break;
                            case 2:
                                pageNumberFamous++;
                                break;
                        }
                        getVideos(false);
                    }
                }
            }
        });

        getVideos(true);
    }


    /**
     * With refresh, all counters reset to 1 and the request is tagged RELOAD_NEW; otherwise the
     * current counters are sent under LOAD_MORE. Page size is 20, and the category id stays null
     * when no filter is set.
     */
    private void getVideos(boolean refresh) {
        String categoryID = null;
        if (selectedCategory != null)
            categoryID = selectedCategory.getTid();
        if(refresh) {
            pageNumberRecent = 1;
            pageNumberFamous = 1;
            pageNumberFavorite = 1;
            RestClient.postRequest(RELOAD_NEW, getActivity(), "http://www.newsportal.example/api/v1/?action=videos", ApiParameter.getVideosParams(
                    pageNumberRecent, pageNumberFamous, pageNumberFavorite, 20, categoryID), this);
        } else {
            RestClient.postRequest(LOAD_MORE, getActivity(), "http://www.newsportal.example/api/v1/?action=videos", ApiParameter.getVideosParams(
                    pageNumberRecent, pageNumberFamous, pageNumberFavorite, 20, categoryID), this);
        }
    }

    @Override
    public void onStart(String action) {
        // A reload hides the list behind the full progress bar; loading more only shows the small
        // bar while the list stays visible.
        switch (action) {
            case RELOAD_NEW:
                showVideoView(false);
                break;
            case LOAD_MORE:
                progressBarLoadMore.setVisibility(View.VISIBLE);
                break;
            default:
                showVideoView(false);
                break;
        }
    }

    @Override
    public void onComplete(String response, String action, Exception e) {
        // Cleared on every reply, success or failure, so scrolling can start another page request.
        requestLoading = false;
        if (response != null && e == null) {
            switch (action) {
                case RELOAD_NEW:
                    // The three lists are recreated empty so setData appends each tab's first page
                    // to fresh lists.
                    mainVideos.clear();
                    mainVideos.put(0, new ArrayList<Video>());
                    mainVideos.put(1, new ArrayList<Video>());
                    mainVideos.put(2, new ArrayList<Video>());
                    showVideoView(true);
                    setData(response, true);
                    break;
                case LOAD_MORE:
                    // Appends to the current tab only; see setData.
                    setData(response, false);
                    progressBarLoadMore.setVisibility(View.GONE);
                    break;
                // Appends the fetched categories to the cache and opens the filter list; a parse
                // failure is only logged.
                case ACTION_SHOW_CATEGORIES:
                    showVideoView(true);
                    try {
                        Gson gson = new Gson();
                        VideoCatResponse videoCatResponse = gson.fromJson(response, VideoCatResponse.class);
                        categories.addAll(videoCatResponse.getVideoCategories());
                        showCategoryPopUp();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case ACTION_SUBMIT_POPUP:
                    showVideoView(true);
                    try {
                        Gson gson = new Gson();
                        VideoCatResponse videoCatResponse = gson.fromJson(response, VideoCatResponse.class);
                        categories.addAll(videoCatResponse.getVideoCategories());
                        submitPopUp();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                // Shows the server's "response" text and then its "error" text. Each is in its own
                // try, so a missing key only skips that message and a reply with both shows both.
                case "submit_video":
                    showVideoView(true);
                    try {
                        JsonParser jsonParser = new JsonParser();
                        JsonObject resp = (JsonObject) jsonParser.parse(response);
                        HSnackBar.showMsg(getActivity().findViewById(android.R.id.content),
                                resp.get("response").getAsString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        JsonParser jsonParser = new JsonParser();
                        JsonObject resp = (JsonObject) jsonParser.parse(response);
                        HSnackBar.showMsg(getActivity().findViewById(android.R.id.content),
                                resp.get("error").getAsString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                // A missing connection is reported through this action tag instead of a null
                // response; both progress bars are cleared.
                case RestClient.NO_INTERNET:
                    showVideoView(true);
                    try {
                        HSnackBar.showMsg(getActivity().findViewById(android.R.id.content),
                                getString(R.string.no_connection));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    showVideoView(true);
                    progressBarLoadMore.setVisibility(View.GONE);
                    break;
            }
        } else {
            // A null response or an exception: the user is told the server is unavailable and both
            // progress indicators are hidden.
            try {
                HSnackBar.showMsg(getActivity().findViewById(android.R.id.content),
                        getString(R.string.server_unavailable));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            showVideoView(true);
            progressBarLoadMore.setVisibility(View.GONE);
        }
    }

    /**
     * Parses a videos reply, appends each tab's page to mainVideos, then rebuilds the adapter for
     * the current tab.
     */
    private void setData(String response, boolean refresh) {
        try {
            Gson gson = new Gson();
            VideosResponse videosResponse = gson.fromJson(response, VideosResponse.class);
            allVideos = videosResponse.getAllVideos();

            int lastPosition = 0;
            try {
                // The old item count is read before the adapter is replaced; if no adapter exists
                // yet the call throws and the position stays 0.
                lastPosition = videoAdapter.getItemCount();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e("lastPosition", "lastPosition: " + lastPosition);

            try {
                // A refresh fills all three tabs. A load-more fills only the current tab, because
                // the reply also carries the other tabs' pages for unchanged counters and adding
                // them again would duplicate entries.
                if (allVideos.getFavouriteVideos() != null && (refresh || whichTab == 0)) {
                    mainVideos.get(0).addAll(allVideos.getFavouriteVideos().getVideos());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (allVideos.getRecentVideos() != null && (refresh || whichTab == 1)) {
                    mainVideos.get(1).addAll(allVideos.getRecentVideos().getVideos());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (allVideos.getFamousVideos() != null && (refresh || whichTab == 2)) {
                    mainVideos.get(2).addAll(allVideos.getFamousVideos().getVideos());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // After a load-more the list scrolls to the first new item: with 20 old items and 20
            // added, it goes to position 20.
            videoAdapter = new VideoAdapter(getActivity(), mainVideos.get(whichTab), (MainActivity) getActivity(),this);
            recyclerView.setAdapter(videoAdapter);
            recyclerView.scrollToPosition(lastPosition);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows either the list or the full-screen progress bar, never both.
     */
    private void showVideoView(boolean shouldShow) {
        if (shouldShow) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Category requests send no parameters; the action tag alone decides whether onComplete opens
     * the filter list or the submit dialog.
     */
    private void requestCategories(String action) {
        Map<String, String> params = new HashMap<>();
        RestClient.postRequest(action, getActivity(), "http://www.newsportal.example/api/v1/?action=video_categories", params, this);
    }

    /**
     * Builds a full-screen dialog whose spinner offers the cached categories; Create goes through
     * submitVideo, which closes the dialog only once the input passes its checks.
     */
    private void submitPopUp() {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_video);

        Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner);

        VideoCategoryAdapter adapter = new VideoCategoryAdapter(this.getContext(), getActivity(),
                R.layout.item_event_spinner, categories);
        adapter.setDropDownViewResource(R.layout.item_event_spinner);
        spinner.setAdapter(adapter);

        Button btnCreate = (Button) dialog.findViewById(R.id.btnCreate);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

        View.OnClickListener dialogClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.btnCreate:
                        submitVideo(dialog, spinner);
                        break;
                    case R.id.btnCancel:
                        dialog.dismiss();
                        break;
                }
            }
        };
        btnCancel.setOnClickListener(dialogClickListener);
        btnCreate.setOnClickListener(dialogClickListener);
        dialog.show();
    }

    /**
     * Title and URL must both be non-empty, otherwise a toast is shown and the dialog stays open.
     * The request uses the spinner's selected category and the signed-in user's id, and its reply
     * arrives in onComplete under "submit_video".
     */
    private void submitVideo(Dialog dialog, Spinner spinner) {
        EditText titleURL = (EditText) dialog.findViewById(R.id.urlText);
        EditText titleText = (EditText) dialog.findViewById(R.id.titleText);
        if (titleText.getText().toString().equals(""))
            Toast.makeText(getActivity(), "Video Title cannot be empty", Toast.LENGTH_SHORT).show();
        else if (titleURL.getText().toString().equals(""))
            Toast.makeText(getActivity(), "Video URL cannot be empty", Toast.LENGTH_SHORT).show();
        else {

            String url = titleURL.getText().toString();
            String title = titleText.getText().toString();
            VideoCategory videoCategory = (VideoCategory) spinner.getSelectedItem();
            String categoryId = videoCategory.getTid();
            submitRequest(MainActivity.userMain.getUid(), url, title, categoryId);
            dialog.dismiss();
        }
    }

    private void submitRequest(String uid, String url, String title, String categoryId) {
        RestClient.postRequest("submit_video", getActivity(), "https://www.newsportal.example/api/v1/?action=submit_video",
                ApiParameter.getVideoSubmitParams(uid, url, categoryId, title), this);
    }

    /**
     * Choosing a category sets the filter and reloads all tabs from page 1 under RELOAD_NEW.
     */
    private void showCategoryPopUp() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_video_categories);

        ListView listView = (ListView) dialog.findViewById(R.id.listView);

        VideoCategoryAdapter adapter = new VideoCategoryAdapter(this.getContext(), getActivity(),
                R.layout.item_event_spinner, categories);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedCategory = categories.get(position);
                getVideos(true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // Applies the given asset font to every text view inside the tabs
    private void changeFontInViewGroup(ViewGroup viewGroup, String fontPath) {
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), fontPath);
        ViewGroup vg = (ViewGroup) viewGroup.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface);
                }
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position becomes the new whichTab and its list is shown.
        switchVideoLists(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
