/*
 * Shows a paged list of today's news in a RecyclerView, fetched with POST requests through
 * RestClient. requestTodaysNews sends either a reload of page 1 or a load-more for the next page.
 * RestClient then calls onStart and onComplete with the action string, which choose between the
 * full-screen progress bar and the small load-more bar. setData parses each reply with Gson into
 * newsArrayList, the list the adapter shows. requestLoading keeps the scroll listener and onResume
 * from starting a second request while one is pending, and is_last_page stops load-more after the
 * server's last page.
 */
package com.dorreza.urdutimes.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class TodayNewsFragment extends Fragment implements RestCallBack
{

    private static final String RELOAD_NEW = "RELOAD_NEW";
    private static final String LOAD_MORE = "LOAD_MORE";
    /**
     * Static, so it is shared by every instance: newInstance overwrites it, and onResume shows the
     * title of the menu passed most recently.
     */
    private static HMenuItem menuItem = null;
    @Bind(R.id.recycler_view_MainNews)
    RecyclerView recyclerView;
    @Bind(R.id.progressBar_MainNews)
    ProgressBar progressBar;
    @Bind(R.id.progressBarLoadMore)
    ProgressBar progressBarLoadMore;
    @Bind(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    NewsMainAdapter mainNewsAdapter;
    /**
     * Holds the adapter's rows, which may be News, null entries or the video_banner placeholder.
     * The adapter gets this same list object, so changes here show once notifyDataSetChanged is
     * called.
     */
    ArrayList<News> newsArrayList = new ArrayList<>();

    private static final String limit = "20";
    /**
     * The page the list ends on. It is set to 1 when a refresh is sent and raised by one only when
     * a load-more reply succeeds, so a failed load-more asks for the same page again.
     */
    private int pageNumber = 1;
    private boolean requestLoading = false;
    private boolean is_last_page = false;

    public TodayNewsFragment()
    {
    }

    public static TodayNewsFragment newInstance(HMenuItem menu) {

        menuItem = menu;

        return new TodayNewsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_today_news, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    int visibleItemCount, totalItemCount, pastVisibleItems;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.divider_vertical)));
        // The adapter also receives the host cast to MainActivity, so this fragment must sit in
        // MainActivity.
        mainNewsAdapter = new NewsMainAdapter(getActivity(), newsArrayList, ((MainActivity) getActivity()));
        recyclerView.setAdapter(mainNewsAdapter);//Add News to adapter
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    if (!requestLoading && !is_last_page)
                    {
                        // Loads more once the last item is on screen. For example, 23 items with
                        // the first visible at position 17 and 6 visible gives 23 >= 23.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount)
                        {
                            // Set before the request, so further scroll events during the wait do
                            // not send the same page again.
                            requestLoading = true;
                            requestTodaysNews(false);
                        }
                    }
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A swipe refresh goes out without checking or setting requestLoading.
                requestTodaysNews(true);
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Each resume reloads page 1 unless a request is pending, so returning to the screen
        // refreshes the list.
        if (!requestLoading)
        {
            requestLoading = true;
            requestTodaysNews(true);
        }

        if (menuItem != null)
        {
            ((MainActivity) getActivity()).textTitleMain.setText(menuItem.title);
        }
    }

    private void requestTodaysNews(boolean refresh)
    {
        if (refresh)
        {
            // A refresh restarts at page 1. Load-more asks for the page after pageNumber, which
            // advances when that page arrives.
            pageNumber = 1;
            // Both branches use the same today_news endpoint; the action string tells onComplete
            // which reply it is.
            RestClient.postRequest(RELOAD_NEW, getActivity(), "http://www.news-portal.example/api/v1/?action=today_news", ApiParameter.getTodayNewsParams(pageNumber, limit), this);
        }
        else
        {
            RestClient.postRequest(LOAD_MORE, getActivity(), "http://www.news-portal.example/api/v1/?action=today_news", ApiParameter.getTodayNewsParams(pageNumber + 1, limit), this);
        }
    }

    @Override
    public void onStart(String action)
    {
        // A reload hides the list behind the main progress bar, while a load-more keeps the list
        // visible.
        if (action.equals(RELOAD_NEW))
        {
            showNewsList(false); //Start progress
        }
        else
        {
            progressBarLoadMore.setVisibility(View.VISIBLE); //Show only load more progressBar
        }
    }

    @Override
    public void onComplete(String response, String action, Exception e)
    {
        // Runs for every outcome and ends the swipe indicator, whether or not this call came from
        // a swipe refresh.
        swipeRefreshLayout.setRefreshing(false); //stop refreshing
        // A reply counts as a success only with a non-null body and no exception. Anything else
        // shows the server-unavailable message and brings the list back.
        if (response != null && e == null)
            switch (action)
            {
                case RELOAD_NEW:
                    requestLoading = false;
                    // The old list is cleared only when the new page arrives, so a failed reload
                    // leaves the previous news on screen.
                    newsArrayList.clear();
                    showNewsList(true);
                    setData(response, true);
                    break;
                case LOAD_MORE:
                    requestLoading = false;
                    pageNumber++;
                    setData(response, false);
                    progressBarLoadMore.setVisibility(View.GONE);
                    break;
                // Reached when the action passed back is RestClient.NO_INTERNET. The try catches
                // any exception from the snackbar call, for example getActivity() returning null
                // after the fragment is detached, so both progress views below are still reset.
                case RestClient.NO_INTERNET:

                    requestLoading = false;
                    try
                    {
                        HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), getString(R.string.no_connection));
                    }
                    catch (Exception exception)
                    {
                        exception.printStackTrace();
                    }
                    showNewsList(true);
                    progressBarLoadMore.setVisibility(View.GONE);

                    break;
                default:
                    requestLoading = false;
                    break;
            }
        else
        {
            requestLoading = false;
            try
            {
                HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), getString(R.string.server_unavailable));
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            showNewsList(true);
            progressBarLoadMore.setVisibility(View.GONE);
        }
    }

    private void setData(String response, boolean isReload)  //Method for setting news into array
    {
        try
        {
            Gson gson = new Gson();//Use gson for parsing
            TodayNewsResponse todayNewsResponse = gson.fromJson(response, TodayNewsResponse.class);
            // is_last_page is taken from each reply, so a refresh can turn load-more back on.
            is_last_page = todayNewsResponse.getResponse().getPaging().getIsLastPage();//Boolean to identify last page
            News featuredNews = todayNewsResponse.getResponse().getFeatured();
            ArrayList<News> newsFromServer = (ArrayList<News>) todayNewsResponse.getResponse().getData();
            // The page's featured item is appended first on every call, load-more included, so
            // each page adds its own featured entry.
            newsArrayList.add(featuredNews);
            for (int i = 0; i < newsFromServer.size(); i++)
            {//Add data into array
                // Every ninth server item (indices 9, 18, …) gets a null ad slot ahead of it. A page
                // of 20 yields the featured item, 20 news and 2 nulls: 23 entries.
                if (i % 9 == 0 && i != 0)
                {
                    newsArrayList.add(null);
                }
                newsArrayList.add(newsFromServer.get(i));
            }
            if (isReload)
            {
                // Only on a reload with more than five rows, a placeholder News with nid
                // video_banner is inserted at index 5, after the featured item and four news,
                // moving later rows down by one.
                if (newsArrayList.size() > 5)
                {
                    News video_banner = new News();
                    video_banner.setNid("video_banner");
                    newsArrayList.add(5, video_banner);
                }
            }
            mainNewsAdapter.notifyDataSetChanged();//notify adapter to notify about update
        }
        catch (Exception e)
        {
            // A parse failure is swallowed. Entries added before it stay in the list, and the
            // adapter is told of them.
            e.printStackTrace();
            mainNewsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * true shows the list and hides the main progress bar; false does the reverse.
     */
    private void showNewsList(boolean shouldShow)
    {
        if (shouldShow)
        {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        else
        {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
