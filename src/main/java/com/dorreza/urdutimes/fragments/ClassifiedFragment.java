/*
 * Lists the classified categories fetched from the classified_categories endpoint, reusing the
 * fragment_classified layout. newInstance stores the menu item in a static field, and onResume
 * later uses it to set the MainActivity title and log a screen view. onViewCreated adds a divider
 * and an adapter over classifiedArrayList, then posts a request with no parameters. RestClient
 * calls back through onStart, which shows the spinner, and onComplete, which parses the JSON into
 * the adapter's list and refreshes it.
 */
package com.dorreza.urdutimes.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.adapters.ClassifiedCategoryAdapter;
import com.dorreza.urdutimes.api.RestCallBack;
import com.dorreza.urdutimes.api.RestClient;
import com.dorreza.urdutimes.models.ClassifiedCategory;
import com.dorreza.urdutimes.models.ClassifiedResponse;
import com.dorreza.urdutimes.models.HMenuItem;
import com.dorreza.urdutimes.util.Analytics;
import com.dorreza.urdutimes.util.DividerItemDecoration;
import com.dorreza.urdutimes.util.HSnackBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClassifiedFragment extends Fragment implements RestCallBack {

    /**
     * Static, so it is shared by every instance: each newInstance call overwrites it, and the
     * title comes from whichever call ran last.
     */
    static HMenuItem menuItem;
    @Bind(R.id.recycler_view_Classified)
    RecyclerView recyclerView;

    @Bind(R.id.progressBar_Classified)
    ProgressBar progressBar;

    public ClassifiedFragment() {}

    /**
     * The menu item is not put in the arguments; only the static field carries it.
     */
    public static ClassifiedFragment newInstance(HMenuItem menuItem) {
        ClassifiedFragment.menuItem = menuItem;
        return new ClassifiedFragment();
    }

    /**
     * Held by the adapter as the same instance; it is cleared and refilled, not replaced.
     */
    private ArrayList<ClassifiedCategory> classifiedArrayList = new ArrayList<>();
    private ClassifiedCategoryAdapter classifiedAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classified, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // use a linear layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);

        // Draws the divider_vertical drawable between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.divider_vertical)));
        // specify an adapter
        classifiedAdapter = new ClassifiedCategoryAdapter(getActivity(), classifiedArrayList, (MainActivity) getActivity());
        recyclerView.setAdapter(classifiedAdapter);
        requestClassifieds();
    }

    private void requestClassifieds() {
        // Empty map: the category request carries no body parameters.
        Map<String, String> params = new HashMap<>();
        // The action string "classified_categories" is matched in onComplete to route the response
        // to setData.
        RestClient.postRequest("classified_categories", getActivity(), "http://www.newsportal.example/api/v1/?action=classified_categories", params, this);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Skips the title when no menu item was set; the cast again assumes a MainActivity host.
        if(menuItem!=null){
            ((MainActivity)getActivity()).textTitleMain.setText(menuItem.title);
        }

        // Logs a screen view on every resume, not just the first.
        Analytics.screenView(getActivity(), "Classified Screen");
    }

    @Override
    public void onStart(String action) {
        showList(false);
    }

    @Override
    public void onComplete(String response, String action, Exception e) {
        // Hides the spinner whatever the result.
        showList(true);
        // For example, a network error that delivers a non-null exception skips the switch and
        // shows server_unavailable.
        if (response != null && e == null) {
            switch (action) {
                case "classified_categories": {
                    // Cleared before parsing so a second response replaces the rows rather than
                    // doubling them.
                    classifiedArrayList.clear();
                    showList(true);
                    setData(response);
                    break;
                }
                case RestClient.NO_INTERNET: {
                    try {
                        HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), getString(R.string.no_connection));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    showList(true);
                    break;
                }
                default: {
                    break;
                }
            }
        } else {
            try {
                // The catch covers a null activity after detach.
                HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), getString(R.string.server_unavailable));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            showList(true);
        }
    }

    private void setData(String response){
        try {
            // Bad JSON or a null category list throws and is caught, leaving the list empty after
            // the clear.
            ClassifiedResponse classifiedResponse = new Gson().fromJson(response, ClassifiedResponse.class);
            classifiedArrayList.addAll(classifiedResponse.getClassifiedCategories());

            // Without this, the adapter would not redraw the newly added rows.
            classifiedAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With true the list shows and the spinner hides; with false, the reverse.
     */
    private void showList(boolean shouldShow) {
        if (shouldShow) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
