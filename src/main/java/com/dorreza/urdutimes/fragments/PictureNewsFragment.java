/*
 * Shows a paged list of picture news in a RecyclerView, fetched by POST from a news API and parsed
 * with Gson. onResume starts a page-1 refresh, and scrolling down to the end of the list asks for
 * the next page. Both requests go through RestClient with this fragment as the callback: onStart
 * shows the spinner for the request kind, and onComplete clears the loading flag, appends parsed
 * items to the shared list and notifies the adapter. The requestLoading and is_last_page flags
 * gate both triggers, so a new load starts only when none is pending and, for scrolling, only
 * before the server reports the last page.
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
import com.dorreza.urdutimes.adapters.PictureNewsAdapter;
import com.dorreza.urdutimes.api.ApiParameter;
import com.dorreza.urdutimes.api.RestCallBack;
import com.dorreza.urdutimes.api.RestClient;
import com.dorreza.urdutimes.models.HMenuItem;
import com.dorreza.urdutimes.models.News;
import com.dorreza.urdutimes.models.TodayNewsResponse;
import com.dorreza.urdutimes.util.DividerItemDecoration;
import com.dorreza.urdutimes.util.HSnackBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PictureNewsFragment extends Fragment implements RestCallBack {

    /**
     * This list is passed to PictureNewsAdapter in onViewCreated. A refresh clears it and each
     * successful page appends to it before the adapter is notified.
     */
    ArrayList<News> newsArrayList = new ArrayList<>();
    @Bind(R.id.recycler_view_PictureNews)
    RecyclerView recyclerView;
    @Bind(R.id.progressBar_PictureNews)
    ProgressBar progressBar;
    @Bind(R.id.progressBarLoadMore)
    ProgressBar progressBarLoadMore;
    /**
     * Request codes are echoed back by RestClient to onStart and onComplete, where they tell a
     * full refresh from a next-page load.
     */
    private static final String RELOAD_NEW = "RELOAD_NEW";
    private static final String LOAD_MORE = "LOAD_MORE";
    /**
     * Holds the last page that loaded successfully. A refresh resets it to 1, while a load-more
     * asks for pageNumber + 1 and increments only after that page arrives, so a failed load-more
     * retries the same page.
     */
    private int pageNumber = 1;
    /**
     * Set to true before every request and back to false in both branches of onComplete. While it
     * is true, neither onResume nor the scroll listener starts another request.
     */
    private boolean requestLoading = false;
    int totalItemCount;
    int visibleItemCount;
    int pastVisibleItems;

    /**
     * Updated from the paging data in each parsed response. Once true, the scroll listener stops
     * asking for more pages until a refresh brings back a response that says otherwise.
     */
    private boolean is_last_page = false;
    /**
     * Page size, sent as a string with every page request.
     */
    private static final String limit = "20";

    PictureNewsAdapter pictureNewsAdapter;
    /**
     * Static, so it is shared by every instance: each newInstance call overwrites it, and the
     * latest menu item sets the title for all of them.
     */
    private static HMenuItem menuItem;

    public static PictureNewsFragment newInstance(HMenuItem menu) {

        menuItem = menu;

        return new PictureNewsFragment();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_picture_news, container, false);
        // Fills the @Bind fields from the inflated view, so recyclerView and the progress bars are
        // set before onViewCreated and the callbacks use them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);

        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.divider_vertical)));

        // The hosting activity must be a MainActivity, or this cast throws.
        pictureNewsAdapter = new PictureNewsAdapter(getActivity(), newsArrayList, ((MainActivity) getActivity()));
        recyclerView.setAdapter(pictureNewsAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger a load-more. Upward scrolls and the zero-delta
                // layout callbacks are ignored.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    if (!requestLoading && !is_last_page) {
                        // Fires when the last item is on screen. For example, with 20 items
                        // loaded, a first visible position of 14 and 6 visible children, 14 + 6 =
                        // 20 >= 20 requests page pageNumber + 1.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // The flag is set before the request so that further scroll events
                            // during the network call cannot start duplicate loads.
                            requestLoading = true;

                            requestPictureNews(false);
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 unless a request is already running, and that reload
        // replaces the current list.
        if (!requestLoading) {

            requestLoading = true;
            requestPictureNews(true);
        }
        if (menuItem != null) {
            ((MainActivity) getActivity()).textTitleMain.setText(menuItem.title);
        }
    }

    /**
     * Chooses between a page-1 reload tagged RELOAD_NEW and a next-page load tagged LOAD_MORE.
     * Both post to the same endpoint with the same page size and report back through onStart and
     * onComplete.
     */
    private void requestPictureNews(boolean isRefresh) {

        if (isRefresh) {

            pageNumber = 1;
            RestClient.postRequest(RELOAD_NEW, getActivity(),
                    "http://www.newsportal.example/api/v1/?action=khabarnama_news",
                    ApiParameter.getPictureNewsParams(pageNumber, limit), this);

        } else {
            RestClient.postRequest(LOAD_MORE, getActivity(),
                    "http://www.newsportal.example/api/v1/?action=khabarnama_news",
                    ApiParameter.getPictureNewsParams(pageNumber + 1, limit), this);
        }
    }

    @Override
    public void onStart(String requestCode) {


        // A refresh hides the list behind the full-screen progress bar, while a load-more only
        // shows the footer progress bar under the existing items.
        if (requestCode.equals(RELOAD_NEW)) {
            showNewsList(false);
        } else {
            progressBarLoadMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onComplete(String responseString, String requestCode, Exception error) {

        // Success requires both a response body and no error. Anything else goes to the else
        // branch, which shows a server-unavailable message.
        if (responseString != null && error == null) {

            requestLoading = false;
            switch (requestCode) {
                case RELOAD_NEW:
                    // The list is cleared before parsing so that a refresh replaces the old items
                    // instead of appending to them.
                    newsArrayList.clear();
                    showNewsList(true);
                    setData(responseString);
                    break;

                case LOAD_MORE:
                    pageNumber += 1;
                    setData(responseString);
                    progressBarLoadMore.setVisibility(View.GONE);
                    break;

                // This case is reached only when RestClient completes with its NO_INTERNET code, a
                // non-null response and no error. It restores the list view and hides the footer
                // spinner.
                case RestClient.NO_INTERNET:

                    // getActivity() can be null once the fragment is detached. The catch keeps a
                    // late callback from throwing out of onComplete.
                    try {
                        HSnackBar.showMsg(getActivity().findViewById(android.R.id.content),
                                getString(R.string.no_connection));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showNewsList(true);
                    progressBarLoadMore.setVisibility(View.GONE);
                    break;

            }
        } else {
            // The flag is cleared on failure too, so a later resume or scroll can try again.
            requestLoading = false;
            try {
                HSnackBar.showMsg(getActivity().findViewById(android.R.id.content),
                        getString(R.string.server_unavailable));
            } catch (Exception e) {
                e.printStackTrace();
            }
            showNewsList(true);
            progressBarLoadMore.setVisibility(View.GONE);
        }

    }

    /**
     * Parses the response, records whether it was the last page, appends the items and redraws.
     * Any exception is printed and swallowed, and steps done before the failing one keep their
     * effect. For example, a null data list still updates is_last_page but adds nothing.
     */
    private void setData(String response) {
        try {

            Gson gSon = new Gson();
            TodayNewsResponse todayNewsResponse = gSon.fromJson(response, TodayNewsResponse.class);
            is_last_page = todayNewsResponse.getResponse().getPaging().getIsLastPage();

            List<News> newsFromServer = todayNewsResponse.getResponse().getData();

            newsArrayList.addAll(newsFromServer);

            pictureNewsAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches between the two mutually exclusive states: true shows the list and hides the
     * central progress bar, false does the reverse.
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
