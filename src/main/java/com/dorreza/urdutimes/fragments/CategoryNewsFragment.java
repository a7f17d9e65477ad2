/*
 * Shows a paged, pull-to-refresh news list for one category inside MainActivity. newInstance
 * stores the menu item and category in the arguments, onCreate reads them back, and onViewCreated
 * wires the list, its scroll and refresh listeners, and starts the first reload. requestNews posts
 * to the news endpoint tagged RELOAD_NEW or LOAD_MORE; RestClient answers through onStart and
 * onComplete, which pass the JSON to setData. newsArrayList is shared with the adapter and changed
 * in place before notifyDataSetChanged, while pageNumber, requestLoading and is_last_page keep
 * load-more from firing twice or past the last page.
 */
package com.dorreza.urdutimes.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.dorreza.urdutimes.adapters.NewsMainAdapter;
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
import java.util.Map;

public class CategoryNewsFragment extends Fragment implements RestCallBack {

    /**
     * Action tags sent to RestClient and handed back to onStart and onComplete, where they choose
     * between full reload and appended-page handling.
     */
    final private static String RELOAD_NEW = "RELOAD_NEW";
    final private static String LOAD_MORE = "LOAD_MORE";
    private static final String API_CATEGORY = "CATEGORY";     // Parameter: API CATEGORY PARAMTER.
    private static final String MENU_ITEM = "MENU_ITEM";       // Parameter: menu item of the screen.
    /**
     * Page size sent with every request, kept as a string because the parameter map holds strings.
     */
    final private static String limit = "20";
    private HMenuItem menuItem;

    @Bind(R.id.recycler_view_MainNews)
    RecyclerView recyclerView;
    @Bind(R.id.progressBar_MainNews)
    ProgressBar progressBar;
    @Bind(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.progressBarLoadMore)
    ProgressBar progressBarLoadMore;

    /**
     * Passed to the adapter by reference and only mutated in place, so the adapter always reads
     * this same list.
     */
    ArrayList<News> newsArrayList = new ArrayList<>();
    NewsMainAdapter mainNewsAdapter;
    /**
     * Scroll snapshot written and read only by the scroll listener on downward scrolls.
     */
    int visibleItemCount, totalItemCount, pastVisibleItems;
    private String NEWS_CATEGORY;                                        // Variable: API CATEGORY PARAMTER.
    /**
     * Last page that has been loaded; reset to 1 by a reload.
     */
    private int pageNumber = 1;
    /**
     * Set by the scroll listener before a load-more request and cleared in every branch of
     * onComplete, so only one load-more is in flight.
     */
    private boolean requestLoading = false;        // request loading is false.
    /**
     * Read from the paging block of each parsed response; once true the scroll listener stops
     * asking for pages.
     */
    private boolean is_last_page = false;
    public CategoryNewsFragment() {
        // Required empty public constructor
    }

    /**
     * @param item   Menu item whose title is shown for this screen.
     * @param param1 News category.
     * @return A new instance of fragment CategoryNewsFragment.
     */
    public static CategoryNewsFragment newInstance(HMenuItem item, String param1) {
        // Values travel in the argument Bundle so a fragment rebuilt through the empty constructor
        // still gets them in onCreate.
        CategoryNewsFragment fragment = new CategoryNewsFragment();
        Bundle args = new Bundle();
        args.putSerializable(MENU_ITEM, item);
        args.putString(API_CATEGORY, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and requestNews then posts nothing.
        if (getArguments() != null) {
            NEWS_CATEGORY = getArguments().getString(API_CATEGORY);
            menuItem = (HMenuItem) getArguments().getSerializable(MENU_ITEM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_news, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(
                new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.divider_vertical)));

        // The activity is cast to MainActivity here and in onResume, so this fragment must be
        // hosted by MainActivity.
        mainNewsAdapter = new NewsMainAdapter(getActivity(), newsArrayList, (MainActivity) getActivity());
        recyclerView.setAdapter(mainNewsAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    if (!requestLoading && !is_last_page) {
                        // Fires once the last item is on screen: 5 visible children starting at
                        // position 15 of 20 items gives 20 >= 20.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Set before the request so later scroll events ignore the bottom
                            // until onComplete clears the flag.
                            requestLoading = true;
                            requestNews(false);
                        }
                    }
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestNews(true);
            }
        });
        // First load; onStart swaps the list for the full-screen progress bar until the reply
        // comes.
        requestNews(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pushed on every resume so the activity's shared title text follows whichever fragment is
        // showing.
        if(menuItem != null){
            ((MainActivity) getActivity()).textTitleMain.setText(menuItem.title);
        }
    }

    /*
     * Method: To Request News against category.
     */
    private void requestNews(boolean refresh) {
        // With no menu item nothing is posted, so neither onStart nor onComplete runs for this
        // call.
        if (menuItem != null) {
            // A refresh always starts again from the first page; load-more asks for the page after
            // pageNumber, which advances when that page arrives.
            if (refresh) {
                pageNumber = 1;
            }
            Map<String, String> params;
            // Compares the menu item's title resource id, not text; only that item gets the
            // location parameters built from MainActivity's static latitude and longitude.
            if(  menuItem.title == R.string.makami_khabar){
                Log.e("NEWS_CATEGORY","NEWS_CATEGORY: "+NEWS_CATEGORY);

                Log.e("latitude","latitude: "+ MainActivity.latitude);
                Log.e("longitude","longitude: "+MainActivity.longitude);

                params = ApiParameter.getLocalNewsParams(refresh ? pageNumber : pageNumber + 1, limit, NEWS_CATEGORY, MainActivity.latitude, MainActivity.longitude);
            }else {
                params = ApiParameter.getNewsParams(refresh ? pageNumber : pageNumber + 1, limit, NEWS_CATEGORY);
            }

            // Only the action tag differs between the two posts; it decides how the reply is
            // handled.
            if (refresh) {
                RestClient.postRequest(RELOAD_NEW, getActivity(), "http://www.news-api.example/api/v1/?action=news",
                        params, this);
            } else {
                RestClient.postRequest(LOAD_MORE, getActivity(), "http://www.news-api.example/api/v1/?action=news",
                        params, this);
            }


        }
    }

    @Override
    public void onStart(String action) {
        // A reload hides the list behind the full-screen progress bar; a load-more only shows the
        // small spinner.
        if (action.equals(RELOAD_NEW))
            showNewsList(false);
        else
            progressBarLoadMore.setVisibility(View.VISIBLE);

    }

    @Override
    public void onComplete(String response, String action, Exception e) {
        // Cleared on every reply, since a swipe leaves the refresh indicator spinning until now.
        swipeRefreshLayout.setRefreshing(false);
        // A null response or any exception counts as failure for every action; the list keeps its
        // current entries.
        if (response == null || e != null) {
            requestLoading = false;
            try {
                // getActivity() returns null once the fragment is detached, so the snackbar call
                // is guarded and a failure is only logged.
                HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), getString(R.string.server_unavailable));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            showNewsList(true);
            progressBarLoadMore.setVisibility(View.GONE);
            return;
        }
        requestLoading = false;
        switch (action) {
            case RELOAD_NEW:
                // A reload replaces everything, so old entries are dropped before the new page is
                // parsed.
                newsArrayList.clear();
                showNewsList(true);
                setData(response,true);
                break;
            case LOAD_MORE:
                // Advanced only after the page arrives: from 1 the listener asks for page 2, this
                // makes pageNumber 2, and the next load-more asks for 3. A failed load-more leaves
                // it unchanged, so the same page is asked for again.
                pageNumber++;
                setData(response,false);
                progressBarLoadMore.setVisibility(View.GONE);
                break;
            // Reached when RestClient reports its no-connection action with a response and no
            // exception; the views are restored and the list is left as it was.
            case RestClient.NO_INTERNET:
                try {
                    HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), getString(R.string.no_connection));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                showNewsList(true);
                progressBarLoadMore.setVisibility(View.GONE);
                break;

        }
    }

    private void setData(String response, boolean isReload) {

        try {
            // A parse error or any missing nested object throws here or below and ends in the
            // catch.
            TodayNewsResponse todayNewsResponse = new Gson().fromJson(response, TodayNewsResponse.class);

            is_last_page = todayNewsResponse.getResponse().getPaging().getIsLastPage();

            News featuredNews = todayNewsResponse.getResponse().getFeatured();
            // Each response's featured item is appended first, on reloads and load-more pages
            // alike, ahead of that page's items.
            newsArrayList.add(featuredNews);

            ArrayList<News> newsFromServer = (ArrayList<News>) todayNewsResponse.getResponse().getData();
            for(int i = 0; i<newsFromServer.size(); i++){

                // A null entry goes before server items 9, 18, 27 and so on: 20 items become
                // featured, items 0-8, null, items 9-17, null, items 18-19, 23 entries in all.
                if(i % 9 == 0 && i != 0){
                    newsArrayList.add(null);
                }
                newsArrayList.add(newsFromServer.get(i));

            }
            // Only on a reload with more than five entries, a News whose nid is "video_banner" is
            // inserted at index 5, shifting later entries down by one.
            if(isReload && newsArrayList.size() > 5){
                News video_banner = new News();
                video_banner.setNid("video_banner");
                newsArrayList.add(5, video_banner);
            }

            mainNewsAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
            // Entries appended before the failure are still shown.
            mainNewsAdapter.notifyDataSetChanged();
        }
    }

    /*
        * Method: Show full screen progressbar while wait for server response.
        * */
    private void showNewsList(boolean shouldShow) {

        // true shows the list and hides the full-screen progress bar; false does the reverse.
        if (shouldShow)
        {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
