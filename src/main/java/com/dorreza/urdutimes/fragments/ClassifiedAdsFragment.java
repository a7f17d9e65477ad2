/*
 * Shows a scrolling list of classified ads for one id that the caller passes to newInstance. The
 * id travels through the fragment arguments and is read in onCreate. Once the view is inflated and
 * bound, onViewCreated attaches an adapter over classifiedArrayList and posts the request.
 * RestClient then calls back through onStart and onComplete: the progress bar is shown while the
 * call runs, and on success the JSON is parsed into the same list the adapter holds. The list is
 * refilled in place and the adapter is told to refresh.
 */
package com.dorreza.urdutimes.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.dorreza.urdutimes.adapters.ClassifiedAdsCategoryAdapter;
import com.dorreza.urdutimes.api.ApiParameter;
import com.dorreza.urdutimes.api.RestCallBack;
import com.dorreza.urdutimes.api.RestClient;
import com.dorreza.urdutimes.models.ClassifiedAds;
import com.dorreza.urdutimes.models.ClassifiedAdsResponse;
import com.dorreza.urdutimes.util.HSnackBar;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ClassifiedAdsFragment extends Fragment implements RestCallBack {

    @Bind(R.id.recycler_view_Classified)
    RecyclerView recyclerView;

    @Bind(R.id.progressBar_Classified)
    ProgressBar progressBar;

    /**
     * Bundle key that newInstance writes and onCreate reads back.
     */
    private static final String CLASSIFIED_ID = "param1";

    /**
     * Stays null when no arguments were set; requestClassifieds then sends nothing and the list
     * stays empty.
     */
    private String classifiedId;

    /**
     * The adapter holds this same instance, so it is only cleared and refilled, never reassigned,
     * or the adapter would keep showing the old list.
     */
    private ArrayList<ClassifiedAds> classifiedArrayList = new ArrayList<>();
    private ClassifiedAdsCategoryAdapter classifiedAdapter;

    public ClassifiedAdsFragment() {}

    /**
     * Passing the id in the arguments Bundle rather than a field lets Android restore it when it
     * recreates the fragment.
     */
    public static ClassifiedAdsFragment newInstance(String param1) {
        ClassifiedAdsFragment fragment = new ClassifiedAdsFragment();
        Bundle args = new Bundle();
        args.putString(CLASSIFIED_ID, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            classifiedId = getArguments().getString(CLASSIFIED_ID);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classified, container, false);
        // Binding fills recyclerView and progressBar; onViewCreated relies on them being set.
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

        // specify an adapter
        classifiedAdapter = new ClassifiedAdsCategoryAdapter(getActivity(), classifiedArrayList, (MainActivity) getActivity());
        recyclerView.setAdapter(classifiedAdapter);

        // Runs after the adapter is attached, so setData always has an adapter to notify.
        requestClassifieds();
    }

    private void requestClassifieds() {
        if (classifiedId != null) {
            // The "classifieds" action string comes back in onStart and onComplete and selects the
            // matching switch case.
            RestClient.postRequest("classifieds", getActivity(), "http://www.newsportal.example/api/v1/?action=classifieds", ApiParameter.getClassifiedDetailParams(classifiedId), this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart(String action) {
        // Spinner shows and list hides until onComplete reverses it.
        showList(false);
    }

    @Override
    public void onComplete(String response, String action, Exception e) {
        // Called before any branch, so the spinner is hidden on every outcome, including failures.
        showList(true);
        // A null response or any exception goes to the else branch and shows the
        // server-unavailable message; the NO_INTERNET case is only reached when a response arrives
        // with no exception.
        if (response != null && e == null) {
            switch (action) {
                case "classifieds": {
                    // Clearing first makes a repeated response replace the rows instead of
                    // appending duplicates.
                    classifiedArrayList.clear();
                    showList(true);
                    setData(response);
                    break;
                }
                case RestClient.NO_INTERNET: {
                    try {
                        // getActivity() is null once the fragment is detached; the catch stops
                        // that from crashing the callback.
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
                HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), getString(R.string.server_unavailable));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            showList(true);
        }
    }

    private void setData(String response){
        try {
            // Malformed JSON, or a null ad list passed to addAll, throws and is caught, leaving
            // the list as cleared above.
            ClassifiedAdsResponse classifiedResponse = new Gson().fromJson(response, ClassifiedAdsResponse.class);
            classifiedArrayList.addAll(classifiedResponse.getClassifiedAds());

            Log.e("setData", "classifiedArrayList: "+classifiedArrayList.size());

            classifiedAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * true hides the spinner and shows the list; false does the reverse, so only one of the two is
     * visible at a time.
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
