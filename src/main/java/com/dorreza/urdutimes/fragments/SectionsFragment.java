/*
 * Fetches sections through the categories_top_news action and shows them in a RecyclerView inside
 * MainActivity. onViewCreated connects sectionArrayList to a SectionsAdapter whose listeners are
 * the host activity, then sends the request. onStart shows the spinner, and onComplete either
 * replaces the list through setData or reports a missing connection or a server error in a
 * snackbar. The menu item given to newInstance lives in a static field and supplies the title
 * MainActivity shows on each resume.
 */
package com.dorreza.urdutimes.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.adapters.SectionsAdapter;
import com.dorreza.urdutimes.api.RestCallBack;
import com.dorreza.urdutimes.api.RestClient;
import com.dorreza.urdutimes.models.HMenuItem;
import com.dorreza.urdutimes.models.Section;
import com.dorreza.urdutimes.models.SectionsResponse;
import com.dorreza.urdutimes.util.Analytics;
import com.dorreza.urdutimes.util.DividerItemDecoration;
import com.dorreza.urdutimes.util.HSnackBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SectionsFragment extends Fragment implements RestCallBack {

    @Bind(R.id.recycler_view_Sections)
    RecyclerView recyclerView;
    @Bind(R.id.progressBar_Sections)
    ProgressBar progressBar;

    private ArrayList<Section> sectionArrayList = new ArrayList<>();
    private SectionsAdapter sectionsAdapter;
    /**
     * Static, so all instances share it and it holds the item from the latest newInstance call.
     * That includes a fragment the framework recreates without calling newInstance.
     */
    private static HMenuItem menuItem;

    /**
     * The item is not put in an arguments Bundle and lives only in menuItem.
     */
    public static SectionsFragment newInstance(HMenuItem item) {
        menuItem = item;
        Log.e("SectionsFragment", "SectionsFragment");
        SectionsFragment fragment = new SectionsFragment();
        return fragment;
    }

    public SectionsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sections, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);

        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(
                getActivity(), R.drawable.divider_vertical)));
        // Both listener arguments are the host cast to MainActivity, so any other host activity
        // throws ClassCastException here.
        sectionsAdapter = new SectionsAdapter(getActivity(), sectionArrayList,
                (MainActivity) getActivity(), (MainActivity) getActivity());
        recyclerView.setAdapter(sectionsAdapter);
        // Sent each time the view is created, so a recreated view loads the sections again.
        requestSections();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without an item, MainActivity's current title stays as it is.
        if (menuItem != null) {
            ((MainActivity) getActivity()).textTitleMain.setText(menuItem.title);
        }
        Analytics.screenView(getActivity(), "Sections Screen");
    }

    private void requestSections() {
        // The request carries no parameters.
        Map<String, String> params = new HashMap<>();
        RestClient.postRequest("categories_top_news", getActivity(),
                "http://www.news-site.example/api/v1/?action=categories_top_news", params, this);
    }

    @Override
    public void onStart(String action) {
        // Any action shows the spinner and hides the list, since only one request type is sent
        // here.
        showNewsList(false);
    }

    @Override
    public void onComplete(String response, String action, Exception e) {
        if (response != null && e == null) {
            int action_id;
            switch (action) {
                case "categories_top_news":
                    action_id = 0;
                    break;
                case RestClient.NO_INTERNET:
                    action_id = 1;
                    break;
                default:
                    action_id = -1;
                    break;
            }
            switch (action_id) {
                case 0:
                    // Cleared before setData, so each successful load replaces the list instead of
                    // adding to it.
                    sectionArrayList.clear();
                    showNewsList(true);
                    setData(response);
                    break;
                // Tag RestClient.NO_INTERNET with a non-null response shows the snackbar and the
                // list again, leaving the data untouched.
                case 1:
                    try {
                        HSnackBar.showMsg(getActivity().findViewById(android.R.id.content),
                                getString(R.string.no_connection));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    showNewsList(true);
                    break;
            }
        } else {
            try {
                HSnackBar.showMsg(getActivity().findViewById(android.R.id.content),
                        getString(R.string.server_unavailable));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            showNewsList(true);
        }
    }

    /**
     * Parse errors are only logged, so with the list already cleared a bad body leaves it empty.
     * The two log lines report the list size after appending and the size of the parsed page.
     */
    private void setData(String response) {
        try {
            SectionsResponse sectionsResponse = new Gson().fromJson(response, SectionsResponse.class);
            sectionArrayList.addAll(sectionsResponse.getSections());
            Log.e("sectionArrayList", "sectionArrayList: " + sectionArrayList.size());
            Log.e("getSections", "getSections: " + sectionsResponse.getSections().size());
            sectionsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true hides the spinner and shows the list, and false does the reverse.
     */
    private void showNewsList(boolean shouldShow) {
        if (shouldShow) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
