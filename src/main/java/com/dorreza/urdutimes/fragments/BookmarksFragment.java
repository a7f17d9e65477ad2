/*
 * Shows the user's bookmarked news in a paged list and loads the next page when the user scrolls
 * to the bottom. Every request goes through RestClient with this fragment as its callback. In
 * onComplete, the action tag decides whether the list is replaced, extended, or only has its
 * progress bars hidden. requestLoading and is_last_page gate the scroll-triggered loads, and
 * pageNumber counts the pages already loaded. On pause, the bookmarks that the adapter has
 * collected for deletion are sent to the delete endpoint.
 */
package com.dorreza.urdutimes.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.adapters.BookmarksAdapter;
import com.dorreza.urdutimes.api.ApiParameter;
import com.dorreza.urdutimes.api.RestCallBack;
import com.dorreza.urdutimes.api.RestClient;
import com.dorreza.urdutimes.helper.SwipeTouchHelper;
import com.dorreza.urdutimes.models.HMenuItem;
import com.dorreza.urdutimes.models.News;
import com.dorreza.urdutimes.models.TodayNewsResponse;
import com.dorreza.urdutimes.util.DividerItemDecoration;
import com.dorreza.urdutimes.util.HSnackBar;
import com.google.gson.Gson;

import java.util.ArrayList;

public class BookmarksFragment extends Fragment implements RestCallBack {

    private static final String LOAD_MORE = "LOAD_MORE";
    private static final String RELOAD_NEW = "RELOAD_NEW";
    private static final String limit = "20";
    /**
     * Static, so the item given to the most recent newInstance call supplies the title for every
     * instance.
     */
    private static HMenuItem menuItem;
    @Bind(R.id.recycler_view_Bookmarks)
    RecyclerView recyclerView;
    @Bind(R.id.progressBar_Bookmarks)
    ProgressBar progressBar;
    @Bind(R.id.progressBarLoadMore)
    ProgressBar progressBarLoadMore;
    BookmarksAdapter bookmarksAdapter;
    ArrayList<News> newsArrayList = new ArrayList<>();
    private String uid;
    /**
     * Number of the last page loaded; a reload resets it to 1.
     */
    private int pageNumber = 1;
    /**
     * Set by the scroll trigger and cleared in onComplete, so one load-more request is pending at
     * a time.
     */
    private boolean requestLoading = false;
    /**
     * Taken from the server's paging flag in setData; once true, scrolling stops requesting pages.
     */
    private boolean is_last_page = false;
    // Initializing scroll variables
    int pastVisibleItems, visibleItemCount, totalItemCount;
    private static final String USER_ID = "param1";

    public static BookmarksFragment newInstance(HMenuItem mMenuItem, String param1) {
        menuItem = mMenuItem;
        BookmarksFragment fragment = new BookmarksFragment();
        Bundle args = new Bundle();
        args.putString(USER_ID, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, uid stays null and is sent that way in the bookmark requests.
            uid = getArguments().getString(USER_ID);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bookmarks, container, false);
        // Fills the @Bind fields through the generated ViewBinder; onViewCreated relies on these
        // views already being set.
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //RecyclerView layout Manager
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        //add divider view
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.divider_vertical)));

        //news incoming array list pass it to list and feed adapter
        bookmarksAdapter = new BookmarksAdapter(getActivity(), newsArrayList, (MainActivity) getActivity(), recyclerView);

        recyclerView.setAdapter(bookmarksAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can trigger a load.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    if (!requestLoading && !is_last_page) {
                        // Triggers when the last item is in view. For example, with 5 children
                        // visible, the first at position 15 and 20 items in total, 15 + 5 >= 20
                        // starts a load.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            //Do pagination.. i.e. fetch new data
                            requestLoading = true;

                            // Requests page pageNumber + 1; pageNumber advances only when that
                            // page arrives.
                            requestBookmarks(false);
                        }
                    }
                }
            }
        });

        ItemTouchHelper.Callback callback = new SwipeTouchHelper(bookmarksAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);

        // First load, which resets paging to page 1.
        requestBookmarks(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (menuItem != null) {
            ((MainActivity) getActivity()).textTitleMain.setText(menuItem.title);
        }
    }

    //sends delete requests for bookmarks removed from the list
    @Override
    public void onPause() {
        super.onPause();

        // Any exception while sending the deletes is caught and printed so that onPause still
        // completes.
        try {
            // Sends one delete request per entry in the adapter's bookmarksToDelete.
            if (bookmarksAdapter != null)
                for (int i = 0; i < bookmarksAdapter.bookmarksToDelete.size(); i++)
                    requestBookmarkDelete(bookmarksAdapter.bookmarksToDelete.get(i));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestBookmarkDelete(News news) {
        // Uses the uid of MainActivity's current user rather than the uid from the fragment's
        // arguments. The response reaches onComplete under the action delete_bookmark.
        RestClient.postRequest("delete_bookmark", getActivity(),
                "https://www.news-app.example/api/v1/?action=delete_bookmark",
                ApiParameter.getBookmarksDeleteParams(news.getNid(), MainActivity.userMain.getUid()),
                this);
    }

    /**
     * Both branches call the same endpoint; only the action tag differs, and a reload also resets
     * paging to 1. Load-more asks for the page after pageNumber, which advances when that page
     * arrives.
     */
    private void requestBookmarks(boolean reloadRequest) {
        if (reloadRequest) {
            pageNumber = 1;
            RestClient.postRequest(RELOAD_NEW, getActivity(),
                    "https://www.news-app.example/api/v1/?action=view_bookmarks",
                    ApiParameter.getBookmarksParams(pageNumber, limit, uid),
                    this);
        } else {
            RestClient.postRequest(LOAD_MORE, getActivity(),
                    "https://www.news-app.example/api/v1/?action=view_bookmarks",
                    ApiParameter.getBookmarksParams(pageNumber + 1, limit, uid),
                    this);
        }


    }

    @Override
    public void onStart(String action) {
        // A reload hides the list behind the full-screen spinner. Every other action, including
        // delete_bookmark, shows the bottom load-more bar.
        if (action.equals(RELOAD_NEW)) {
            showNewsList(false);
        } else {
            progressBarLoadMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onComplete(String json, String action, Exception e) {
        // A null body or an error counts as a server failure. The offline case carries the
        // non-null json NO_INTERNET, so it passes this check and is handled in the switch.
        if (json == null || e != null) {
            requestLoading = false;
            try {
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
                // Clearing before setData makes a reload replace the list instead of appending to
                // it.
                newsArrayList.clear();
                showNewsList(true);
                setData(json);
                break;
            case LOAD_MORE:
                // Incremented only on success, so a failed load-more asks for the same page on the
                // next scroll.
                pageNumber++;
                setData(json);
                progressBarLoadMore.setVisibility(View.GONE);
                break;
            case RestClient.NO_INTERNET:
                try {
                    HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), getString(R.string.no_connection));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                showNewsList(true);
                progressBarLoadMore.setVisibility(View.GONE);
                break;
            // delete_bookmark responses end up here; only the bar its request showed is hidden.
            default:
                progressBarLoadMore.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Parses one page, records the last-page flag, and appends the items. Any parse or null-path
     * exception is printed and leaves the list as it was.
     */
    private void setData(String json) {
        try {
            Gson gson = new Gson();
            TodayNewsResponse todayNewsResponse = gson.fromJson(json, TodayNewsResponse.class);
            is_last_page = todayNewsResponse.getResponse().getPaging().getIsLastPage();
            newsArrayList.addAll(todayNewsResponse.getResponse().getData());
            bookmarksAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * true shows the list and hides the spinner; false does the opposite.
     */
    private void showNewsList(boolean visibility) {
        if (visibility) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }




}
