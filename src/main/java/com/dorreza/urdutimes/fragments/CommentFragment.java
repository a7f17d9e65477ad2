/*
 * Shows the paged comment list for one news item, whose id is passed to newInstance, and lets the
 * user post comments and like them. Every network call goes through RestClient.postRequest with an
 * action tag, and onStart and onComplete switch on that tag. A reload clears commentArrayList and
 * refills it from page 1, a load-more appends the next page, and a successful post or like
 * triggers a fresh reload. The requestLoading flag and is_last_page together gate the scroll
 * listener, so only one page request runs at a time and paging stops at the last page. Posting and
 * liking need MainActivity.userMain to be set; otherwise a login prompt offers to start
 * SignupActivity.
 */
package com.dorreza.urdutimes.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.activities.SignupActivity;
import com.dorreza.urdutimes.adapters.CommentsAdapter;
import com.dorreza.urdutimes.api.ApiParameter;
import com.dorreza.urdutimes.api.RestCallBack;
import com.dorreza.urdutimes.api.RestClient;
import com.dorreza.urdutimes.helper.OnCommentClickListener;
import com.dorreza.urdutimes.models.Comment;
import com.dorreza.urdutimes.models.CommentsResponse;
import com.dorreza.urdutimes.util.Analytics;
import com.dorreza.urdutimes.util.DividerItemDecoration;
import com.dorreza.urdutimes.util.HSnackBar;
import com.dorreza.urdutimes.util.HToast;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CommentFragment extends Fragment implements RestCallBack,OnCommentClickListener {

    @Bind(R.id.recycler_view_Comments)
    RecyclerView recyclerView;
    @Bind(R.id.progressBar_Comments)
    ProgressBar progressBar;

    @Bind(R.id.progressBarLoadMore)
    ProgressBar progressBarLoadMore;

    @Bind(R.id.textView_noComments)
    TextView textView_noComments;

    @Bind(R.id.editText_Comment)
    EditText editText_Comment;

    /**
     * Adapter over commentArrayList. The list is changed in place and the adapter is told through
     * notifyDataSetChanged, so this same list instance must be kept.
     */
    CommentsAdapter commentsAdapter;
    ArrayList<Comment> commentArrayList=new ArrayList<>();

    /**
     * Action tags that tell onComplete whether a list response replaces the list (RELOAD_NEW) or
     * appends to it (LOAD_MORE).
     */
    private static final String LOAD_MORE = "LOAD_MORE";
    private static final String RELOAD_NEW = "RELOAD_NEW";

    /**
     * Last page that was appended. LOAD_MORE asks for pageNumber+1, and only onComplete's success
     * path increments it, so a load-more that fails retries the same page.
     */
    private int pageNumber=1;

    /**
     * Page size sent with every comments request.
     */
    private static final String limit="20";
    private ProgressDialog pd;

    /**
     * True while a list request is outstanding. It is set before requestComments and cleared in
     * onComplete for list actions, which keeps onResume and the scroll listener from sending
     * duplicate page requests.
     */
    private boolean requestLoading=false;
    /**
     * Taken from the last parsed response. Once it is true, the scroll listener stops asking for
     * pages until a reload parses a response that says otherwise.
     */
    private boolean is_last_page=false;

    private static final String ARG_PARAM1 = "param1";
    /**
     * News item id from the arguments, sent with every comments, post and like request.
     */
    private String nid;

    public static CommentFragment newInstance(String param1) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the soft keyboard for whichever view has focus. With nothing focused there is no
     * window token, and it does nothing.
     */
    public void hideKeyboard(Activity context){
        View view = context.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            nid = getArguments().getString(ARG_PARAM1);
        }
        // One non-cancelable dialog is reused for post and like requests. onStart shows it and
        // onComplete dismisses it first thing.
        pd =new ProgressDialog(getContext());
        pd.setMessage(getString(R.string.pleaseWait));
        pd.setCancelable(false);
        pd.setIndeterminate(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 unless a request is already running, so returning to the
        // screen picks up new comments.
        if(!requestLoading) {
            requestLoading = true;
            requestComments(true);
        }
        Analytics.screenView(getActivity(), "View All comment Screen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    LinearLayoutManager layoutManager;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.divider_vertical)));
        commentsAdapter=new CommentsAdapter(getActivity(),commentArrayList, true,this);
        recyclerView.setAdapter(commentsAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only a downward scroll can reach the end of the list, so scrolling up never
                // triggers paging.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    if (!requestLoading && !is_last_page)
                    {
                        // Fires when the last item is on screen. For example, with 20 items loaded
                        // and 8 visible starting at position 12, 8 + 12 = 20 >= 20, so page
                        // pageNumber+1 is requested.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount)
                        {
                            requestLoading = true;
                            requestComments(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Scratch values for the scroll listener, refreshed on each downward scroll.
     */
    int visibleItemCount,totalItemCount,pastVisibleItems;

    /**
     * refresh resets pageNumber to 1 and tags the call RELOAD_NEW. Otherwise it asks for the
     * following page without changing pageNumber yet.
     */
    private void requestComments(boolean refresh) {
        if(refresh){
            pageNumber =1;
            RestClient.postRequest(RELOAD_NEW, getActivity(),"http://www.newsportal.example/api/v1/?action=get_comments", ApiParameter.getCommentsParams(pageNumber,limit,nid), this);
        }
        else
            RestClient.postRequest(LOAD_MORE, getActivity(),"http://www.newsportal.example/api/v1/?action=get_comments", ApiParameter.getCommentsParams(pageNumber+1,limit,nid), this);

    }

    @Override
    public void onStart(String action) {
        // A reload swaps the list for the full-screen progress bar, and post and like show the
        // blocking dialog. Any other tag, such as LOAD_MORE, shows the footer spinner.
        switch (action){
            case RELOAD_NEW:
                showList(false);
                break;
            case "post_comment":
                try {
                    // Any exception from showing the dialog is logged rather than thrown.
                    pd.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "like_comment":
                try {
                    pd.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                progressBarLoadMore.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onComplete(String response, String action, Exception e) {
        try {
            // Dismissed for every action, whether or not the dialog was shown; errors here are
            // only logged.
            pd.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Once the fragment is detached it stops here, because the steps below need the activity
        // for the keyboard, the snackbar and the strings.
        if(getActivity()==null) return;
        if(response!=null && e==null) {
            // Post and like never set requestLoading, so they leave it alone; only list requests
            // release the paging lock.
            if(!action.equals("post_comment") && !action.equals("like_comment")) requestLoading=false;
            // Maps the tag to a case number. An unknown tag stays -1 and matches no case below, so
            // only the flag update above takes effect.
            int caseNo=-1;
            switch (action){
                case LOAD_MORE:
                    caseNo=1;
                    break;
                case RELOAD_NEW:
                    caseNo=0;
                    break;
                case "post_comment":
                    caseNo=2;
                    break;
                case "like_comment":
                    caseNo=3;
                    break;
                case RestClient.NO_INTERNET:
                    caseNo=4;
                    break;
            }
            switch (caseNo){
                case 0:
                    // Clearing before setData makes the reload replace the list rather than extend
                    // it.
                    commentArrayList.clear();
                    showList(true);
                    setData(response);
                    break;
                case 1:
                    // Incremented before parsing, so pageNumber counts this page even if setData
                    // fails to parse it.
                    pageNumber++;
                    setData(response);
                    progressBarLoadMore.setVisibility(View.GONE);
                    break;
                case 2:
                    hideKeyboard(getActivity());
                    editText_Comment.setText("");
                    // After a successful post or like, the whole list is reloaded from page 1 so
                    // the server's updated comments are shown.
                    requestComments(true);
                    break;
                case 3:
                    requestComments(true);
                    break;
                case 4:
                    try {
                        HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), getString(R.string.no_connection));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    showList(true);
                    progressBarLoadMore.setVisibility(View.GONE);
                    break;
            }

        }

        else {
            // On an error or a null response, list requests release the lock in the same way. The
            // server-unavailable message is shown and both spinners are hidden, so the screen does
            // not stay in a loading state.
            if(!action.equals("post_comment") && !action.equals("like_comment")) requestLoading=false;
            try {
                HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), getString(R.string.server_unavailable));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            showList(true);
            progressBarLoadMore.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the response with Gson, records whether this is the last page and appends its
     * comments. If parsing or any getter in the chain fails, the list stays as it was. In both
     * paths the adapter is refreshed, and the no-comments label is visible exactly when the list
     * is empty.
     */
    private void setData(String response) {

        try {
            CommentsResponse commentsResponse=new Gson().fromJson(response,CommentsResponse.class);
            is_last_page=commentsResponse.getCommentPaging().getPaging().getIsLastPage();
            commentArrayList.addAll(commentsResponse.getCommentPaging().getComment());
            commentsAdapter.notifyDataSetChanged();
            if(commentArrayList.size()>0)
                textView_noComments.setVisibility(View.GONE);
            else
                textView_noComments.setVisibility(View.VISIBLE);

        }
        catch (Exception e){
            e.printStackTrace();
            commentsAdapter.notifyDataSetChanged();
            if(commentArrayList.size()>0)
                textView_noComments.setVisibility(View.GONE);
            else
                textView_noComments.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles between the full-screen progress bar and the list, so the two are never visible
     * together.
     */
    private void showList(boolean shouldShow) {
        if(shouldShow){
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        else{
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.button_sendComment)
    public void sendComment(View view){
        String commentText=editText_Comment.getText().toString();
        // Only empty text is rejected; text made only of spaces is still posted.
        if(commentText.equals("") || commentText.length()<=0)
            HToast.showMsg(getContext(),"Please enter your comment first.");
        else{
            // With MainActivity.userMain null, the login prompt is shown instead of posting, and
            // the typed text stays in the box.
            if(MainActivity.userMain==null){
                showLoginAlert();
            }
            else{
                postComment(commentText,MainActivity.userMain.getUid());
            }
        }
    }

    private void showLoginAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setTitle(getString(R.string.app_name));
        alert.setMessage("You need to be logged in to post comments");
        alert.setPositiveButton("LOGIN", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Started for result on the activity rather than the fragment, with
                // MainActivity.ACTION_RESULT_SIGNUP as the request code, so the activity receives
                // the result.
                getActivity().startActivityForResult(new Intent(getActivity(),SignupActivity.class),
                        MainActivity.ACTION_RESULT_SIGNUP);
            }
        });
        alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    @Override
    public void onCommentClick(Comment comment, int what) {
        if(what==0){
            if(MainActivity.userMain==null)
                showLoginAlert();
            else
                postLikeComment(comment.getCid(),MainActivity.userMain.getUid());
        }
        else if(what==1){
            Log.e("onCommentClick", "reply: "+comment.getCid());
            ((MainActivity)getActivity()).showReplyFragment(comment,nid);
        }
    }

    /**
     * Tagged post_comment, so onStart shows the dialog, and a successful onComplete hides the
     * keyboard, clears the box and reloads.
     */
    private void postComment(String comment,String uid) {
        RestClient.postRequest("post_comment", getActivity(),"http://www.newsportal.example/api/v1/?action=post_comment", ApiParameter.getPostCommentParams(comment,uid,nid), this);
    }

    private void postLikeComment(String commentId, String uid) {
        RestClient.postRequest("like_comment", getActivity(),"http://www.newsportal.example/api/v1/?action=like_comment", ApiParameter.getLikeCommentParams(commentId,uid,nid), this);
    }
}
