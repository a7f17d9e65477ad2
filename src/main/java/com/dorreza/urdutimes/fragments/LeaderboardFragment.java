/*
 * Shows the quiz leaderboard for one user. The user id comes from the fragment arguments, and once
 * the view exists it is posted to the server. RestClient then calls onStart to show a blocking
 * progress dialog and onComplete to dismiss it and handle the reply. A good reply is parsed with
 * Gson and fills the header (picture, name, rank over total, points) and a RecyclerView of
 * entries. A static menu item set by newInstance supplies the activity title in onResume. The
 * options menu hides two actions.
 */
package com.dorreza.urdutimes.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.adapters.LeaderboardAdapter;
import com.dorreza.urdutimes.api.ApiParameter;
import com.dorreza.urdutimes.api.RestCallBack;
import com.dorreza.urdutimes.api.RestClient;
import com.dorreza.urdutimes.models.HMenuItem;
import com.dorreza.urdutimes.models.LeaderBoardResponse;
import com.dorreza.urdutimes.models.Leaderboard;
import com.dorreza.urdutimes.util.DividerItemDecoration;
import com.dorreza.urdutimes.util.HSnackBar;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

public class LeaderboardFragment extends Fragment implements RestCallBack {
    /**
     * Bundle key under which newInstance stores the user id and onCreate reads it back.
     */
    private static final String USER_ID = "param1";
    /**
     * This field is static, so every instance shows the menu passed to the latest newInstance call
     * as its title.
     */
    private static HMenuItem menuItem;
    @Bind(R.id.imageView_user_pic)
    ImageView imageViewUserPic;
    @Bind(R.id.leaderList)
    RecyclerView leaderList;
    @Bind(R.id.textView_rank)
    TextView textViewRank;
    @Bind(R.id.textView_userName)
    TextView textViewUserName;
    @Bind(R.id.textView_posTitle)
    TextView textView_posTitle;
    @Bind(R.id.textView_participantsTitle)
    TextView textView_participantsTitle;
    @Bind(R.id.textView_pointsTitle2)
    TextView textView_pointsTitle2;
    @Bind(R.id.textView_points)
    TextView textViewPoints;
    @Bind(R.id.textView_rankTitle)
    TextView textViewRankTitle;
    private String userId;
    private ProgressDialog pd;

    public LeaderboardFragment() {
    }

    /**
     * Only the user id goes into the arguments; the menu goes into the shared static field. If
     * param1 is null, onViewCreated sends no request.
     */
    public static LeaderboardFragment newInstance(HMenuItem menu, String param1) {
        menuItem = menu;
        LeaderboardFragment fragment = new LeaderboardFragment();
        Bundle args = new Bundle();
        args.putString(USER_ID, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString(USER_ID);
        }
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);

        // The dialog is built here, before onViewCreated starts the request, so it exists when
        // onStart and onComplete run.
        pd = new ProgressDialog(getContext());
        pd.setMessage(getString(R.string.pleaseWait));
        pd.setCancelable(false);
        pd.setIndeterminate(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        // Binding must happen before onComplete, which writes to the header views and the list
        // without null checks.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no user id, no request is made and the header and list keep the layout's defaults.
        if (userId != null) {
            requestLeaderboard(userId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Casts the host to MainActivity, so this fragment must be shown inside that activity.
        if (menuItem != null) {
            ((MainActivity) getActivity()).textTitleMain.setText(menuItem.title);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.leaderboard_detail, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem returns null when the menu lacks the item. Catching the exception that follows
        // lets the second item still be hidden and the super call still run.
        try {
            menu.findItem(R.id.action_leaderboard).setVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            menu.findItem(R.id.action_today).setVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPrepareOptionsMenu(menu);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // Consumed with no action, so the selection does not go on to the activity.
            case R.id.action_leaderboard_detail:

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void requestLeaderboard(String userId) {
        // onComplete matches this tag to choose the parsing branch.
        RestClient.postRequest("quiz_leaderboard", getActivity(),
                "https://www.newsapp.example/api/v1/?action=quiz_leaderboard",
                ApiParameter.getLeaderboardParams(userId),
                this);
    }

    @Override
    public void onStart(String tag) {
        try {
            pd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(String response, String tag, Exception error) {
        try {
            pd.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null body or any error gets the server-unavailable message before the tag is checked.
        // So the NO_INTERNET branch runs only when there is a body and no error.
        if (response == null || error != null) {
            try {
                HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), getString(R.string.server_unavailable));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            switch (tag) {
                case RestClient.NO_INTERNET:
                    try {
                        HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), getString(R.string.no_connection));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case "quiz_leaderboard":
                    try {
                        // Any exception while parsing or filling the views, such as bad JSON or a
                        // missing profile, is printed. The screen then keeps whatever it showed
                        // before.
                        LeaderBoardResponse leaderBoardResponse = new Gson().fromJson(response, LeaderBoardResponse.class);
                        Leaderboard leaderboard = leaderBoardResponse.getLeaderboard();
                        String profileLink = leaderboard.getProfile().getImageUrl();
                        Log.e("profileLink", "link: " + profileLink);
                        // Picasso is asked to load only a non-empty string that matches the web
                        // URL pattern. Anything else shows the no_image drawable directly, and a
                        // failed load falls back to the same drawable through error.
                        if (profileLink != null && !profileLink.equals("") && Patterns.WEB_URL.matcher(profileLink).matches()) {
                            Picasso.with(getContext())
                                    .load(profileLink)
                                    .error(R.drawable.no_image)
                                    .into(imageViewUserPic);
                        } else {
                            imageViewUserPic.setImageResource(R.drawable.no_image);
                        }

                        textViewUserName.setText(leaderboard.getProfile().getName());
                        // Shows rank over total: a rank of 5 among 120 gives "5 / 120".
                        textViewRank.setText(leaderboard.getYourRank() + " / " + leaderboard.getTotalRank());
                        textViewPoints.setText(leaderboard.getYourPoints());
                        // Each good response sets a new layout manager and adapter, and adds one
                        // more divider decoration.
                        leaderList.setLayoutManager(new LinearLayoutManager(getActivity()));
                        leaderList.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.divider_vertical_leaderboard)));
                        LeaderboardAdapter adapter = new LeaderboardAdapter(getActivity(),
                                leaderBoardResponse.getLeaderboard().getLeaderboardData());
                        leaderList.setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

}/*End of fragment*/
