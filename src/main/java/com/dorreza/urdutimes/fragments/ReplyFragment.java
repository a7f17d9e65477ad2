/*
 * Shows one comment and the paged replies to it, and lets the user post a reply or like a reply.
 * The list is reloaded after either action succeeds. The comment arrives as JSON in the arguments
 * and is parsed in onCreate, and onViewCreated fills the header and connects the list to
 * commentArrayList. Every network call goes through RestClient with this fragment as callback and
 * is tagged with an action string, and onStart and onComplete switch on that tag. requestLoading,
 * pageNumber and is_last_page are shared by onResume, the scroll listener and onComplete, which
 * keeps the first two from starting a page request while another is pending.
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
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * RestCallBack delivers the responses to the requests made here. OnCommentClickListener lets the
 * adapter report taps on a reply, and code 0 means a like.
 */
public class ReplyFragment extends Fragment implements RestCallBack, OnCommentClickListener {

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
     * These five views show the parent comment above the list and are filled once in
     * onViewCreated.
     */
    @Bind(R.id.text_comment_likes)
    TextView text_comment_likes;
    @Bind(R.id.text_comment_time)
    TextView text_comment_time;
    @Bind(R.id.text_comment_text)
    TextView text_comment_text;
    @Bind(R.id.text_comment_name)
    TextView text_comment_name;
    @Bind(R.id.image_comment_pic)
    ImageView image_comment_pic;

    /**
     * Parent comment parsed from ARG_PARAM1. requestReplies and postComment both read its cid, so
     * both need it to be set.
     */
    private Comment comment;

    CommentsAdapter commentsAdapter;
    /**
     * Backing list shared with commentsAdapter. setData appends to it, a RELOAD_NEW completion
     * clears it first, and notifyDataSetChanged follows each change.
     */
    ArrayList<Comment> commentArrayList = new ArrayList<>();

    private static final String RELOAD_NEW = "RELOAD_NEW";
    private static final String LOAD_MORE = "LOAD_MORE";
    /**
     * Page size, passed to ApiParameter.getRepliesParams as text.
     */
    private static final String limit = "20";
    /**
     * Number of the last page loaded. A reload resets it to 1. For example, after page 1 a scroll
     * asks for page 2, and if that request fails pageNumber stays 1, so the next scroll asks for
     * page 2 again.
     */
    private int pageNumber = 1;
    /**
     * Guards against overlapping reply requests. Set just before a RELOAD_NEW or LOAD_MORE request
     * and cleared in onComplete when any action but a post or a like finished.
     */
    private boolean requestLoading = false;
    /**
     * Taken from the paging block of each parsed page. While it is true the scroll listener starts
     * no LOAD_MORE. A reload overwrites it with page 1's value.
     */
    private boolean is_last_page = false;

    /**
     * Modal, non-cancelable spinner shown while a reply is posted or a like is sent.
     */
    private ProgressDialog pd;
    /**
     * Kept as given in ARG_PARAM2 and sent with every replies, post and like request.
     */
    private String nid;

    int totalItemCount, visibleItemCount, pastVisibleItems;

    public ReplyFragment() {
        // Required empty public constructor
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * param1 must be a Comment serialized as JSON that Gson can read back in onCreate, and param2
     * becomes nid. Both travel in the arguments Bundle, so a fragment the framework recreates
     * keeps them.
     */
    public static ReplyFragment newInstance(String param1, String param2) {
        ReplyFragment fragment = new ReplyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the window token of the view that currently has focus. If nothing has focus, the
     * keyboard is left alone.
     */
    public void hideKeyboard(Activity context) {
        View view = context.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String data = getArguments().getString(ARG_PARAM1);
            comment = new Gson().fromJson(data, Comment.class);
            nid = getArguments().getString(ARG_PARAM2);
        }
        // Built once per fragment instance and reused for every post and like.
        pd = new ProgressDialog(getContext());
        pd.setMessage(getString(R.string.pleaseWait));
        pd.setCancelable(false);
        pd.setIndeterminate(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a reload from page 1, so coming back to the screen refreshes the
        // replies, unless a page request is already pending. The flag is set before the call so
        // the scroll listener cannot add a LOAD_MORE on top.
        if (!requestLoading) {
            requestLoading = true;
            requestReplies(true);
        }
        Analytics.screenView(getActivity(), "View All replies Screen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reply, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Everything below depends on comment. Without a parsed comment the header stays empty and
        // the list gets no layout manager or adapter.
        if (comment != null) {
            text_comment_likes.setText(comment.getLikesCount() + " likes");
            text_comment_time.setText(comment.getPosted());
            text_comment_text.setText(comment.getComment());
            text_comment_name.setText(comment.getUserName());
            String url = comment.getUserPicture();
            // Only a value matching Patterns.WEB_URL goes to Picasso. Null, empty or malformed
            // values get the placeholder directly, and Picasso falls back to the same placeholder
            // if loading fails.
            if (url != null && !url.equals("") && Patterns.WEB_URL.matcher(url).matches()) {
                Picasso.with(getActivity())
                        .load(comment.getUserPicture())
                        .error(R.drawable.no_image)
                        .into(image_comment_pic);
            } else {
                image_comment_pic.setImageResource(R.drawable.no_image);
            }

            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(false);

            recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(
                    getActivity(), R.drawable.divider_vertical)));
            commentsAdapter = new CommentsAdapter(getActivity(), commentArrayList, false, this);
            recyclerView.setAdapter(commentsAdapter);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    // A dy of zero or less, as in upward scrolls, never triggers paging.
                    if (dy > 0) //check for scroll down
                    {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                        if (!requestLoading && !is_last_page) {
                            // Fires once the last item is on screen. With 20 replies, first
                            // visible position 12 and 8 children gives 12 + 8 = 20 >= 20, so the
                            // next page is requested. At position 11 the sum is 19 and nothing
                            // happens.
                            if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                                requestLoading = true;
                                // requestReplies(false) asks for the page after pageNumber, which
                                // advances only once that page has arrived.
                                requestReplies(false);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * true resets pageNumber to 1 and tags the request RELOAD_NEW, so onComplete replaces the
     * list. false asks for pageNumber + 1 tagged LOAD_MORE, so onComplete appends. Both use the
     * same endpoint and page size.
     */
    private void requestReplies(boolean refresh) {
        if (refresh) {
            pageNumber = 1;
            RestClient.postRequest(RELOAD_NEW, getActivity(),
                    "http://www.news-site.example/api/v1/?action=get_comments",
                    ApiParameter.getRepliesParams(pageNumber, limit, comment.getCid(), nid),
                    this);
        } else {
            RestClient.postRequest(LOAD_MORE, getActivity(),
                    "http://www.news-site.example/api/v1/?action=get_comments",
                    ApiParameter.getRepliesParams(pageNumber + 1, limit, comment.getCid(), nid),
                    this);
        }
    }

    @Override
    public void onStart(String action) {
        // RELOAD_NEW hides the list behind the full-screen spinner, and post and like show the
        // dialog. Every other tag, LOAD_MORE included, shows progressBarLoadMore.
        switch (action) {
            case RELOAD_NEW:
                showList(false);
                break;
            case "post_comment":
                // Any exception from show is only logged, and the request goes on.
                try {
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
            // Dismissed for every action, including those that never showed it. Dismissing a
            // dialog that is not showing has no effect.
            pd.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Once the user has left the screen there is nothing left to update.
        if (getActivity() == null) {
            return;
        }
        // Success needs both a response and no exception. Anything else goes to the error branch.
        if (response != null && e == null) {

            // Only a replies page clears the paging guard; posting and liking never set it.
            if (!action.equals("post_comment") && !action.equals("like_comment")) {
                requestLoading = false;
            }

            // The tag is first mapped to a number. Unknown tags get -1, which matches no case
            // below and changes nothing on screen.
            int actionCode;
            switch (action) {
                case RELOAD_NEW:
                    actionCode = 0;
                    break;
                case LOAD_MORE:
                    actionCode = 1;
                    break;
                case "post_comment":
                    actionCode = 2;
                    break;
                case "like_comment":
                    actionCode = 3;
                    break;
                case RestClient.NO_INTERNET:
                    actionCode = 4;
                    break;
                default:
                    actionCode = -1;
                    break;
            }
            switch (actionCode) {
                case 0:
                    // A reload replaces the list: it is cleared here and setData then adds page 1.
                    commentArrayList.clear();
                    showList(true);
                    setData(response);
                    break;
                case 1:
                    // Incremented before setData, so the counter advances even when the body
                    // cannot be parsed and nothing is appended.
                    pageNumber++;
                    setData(response);
                    progressBarLoadMore.setVisibility(View.GONE);
                    break;
                case 2:
                    // After a post the keyboard is closed, the input cleared and the list rebuilt
                    // from page 1.
                    hideKeyboard(getActivity());
                    editText_Comment.setText("");
                    requestReplies(true);
                    break;
                case 3:
                    // A like reloads from page 1 instead of updating one row. This resets
                    // pageNumber and drops the later pages loaded so far.
                    requestReplies(true);
                    break;
                // Reached when the tag is RestClient.NO_INTERNET and the response is non-null.
                // Both spinners are hidden so the screen does not stay in a loading state.
                case 4:
                    try {
                        HSnackBar.showMsg(getActivity().findViewById(android.R.id.content),
                                getString(R.string.no_connection));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    showList(true);
                    progressBarLoadMore.setVisibility(View.GONE);
                    break;
            }
        } else {
            // On any error, both spinners are hidden and the list shown, whatever the action was.
            if (!action.equals("post_comment") && !action.equals("like_comment")) {
                requestLoading = false;
            }
            try {
                HSnackBar.showMsg(getActivity().findViewById(android.R.id.content),
                        getString(R.string.server_unavailable));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            showList(true);
            progressBarLoadMore.setVisibility(View.GONE);
        }
    }

    /**
     * Parses one page, records is_last_page and appends the replies. If parsing or any getter in
     * the chain throws, nothing is added and is_last_page keeps its old value, but the adapter is
     * still refreshed. For example, a reload whose body fails to parse leaves the cleared list
     * empty, so textView_noComments becomes visible.
     */
    private void setData(String response) {
        try {
            CommentsResponse commentsResponse = new Gson().fromJson(response,
                    CommentsResponse.class);
            is_last_page = commentsResponse.getCommentPaging().getPaging().getIsLastPage();
            commentArrayList.addAll(commentsResponse.getCommentPaging().getComment());
            commentsAdapter.notifyDataSetChanged();
            if (commentArrayList.size() > 0) {
                textView_noComments.setVisibility(View.GONE);
            } else {
                textView_noComments.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            commentsAdapter.notifyDataSetChanged();

            if (commentArrayList.size() > 0) {
                textView_noComments.setVisibility(View.GONE);
            } else {
                textView_noComments.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * true hides the full-screen spinner and shows the list, and false does the reverse. Callers
     * handle progressBarLoadMore separately.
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

    @OnClick(R.id.button_sendComment)
    public void sendComment(View view) {
        final String comment = editText_Comment.getText().toString();
        // Empty input shows a toast and sends nothing. Otherwise a signed-in MainActivity.userMain
        // is required, and without one the login prompt appears instead.
        if (!comment.equals("") && comment.length() > 0) {
            if (MainActivity.userMain == null) {
                showLoginAlert();
            } else {
                postComment(comment, MainActivity.userMain.getUid());
            }
        } else {
            HToast.showMsg(getContext(), "Please enter your comment first.");
        }
    }

    /**
     * LOGIN starts SignupActivity through the activity rather than the fragment, so the result for
     * MainActivity.ACTION_RESULT_SIGNUP goes to the host activity. CANCEL only closes the dialog.
     */
    private void showLoginAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setTitle(getString(R.string.app_name));
        alert.setMessage("You need to be logged in to post comments");

        alert.setPositiveButton("LOGIN", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), SignupActivity.class);
                getActivity().startActivityForResult(intent, MainActivity.ACTION_RESULT_SIGNUP);
            }
        });

        alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    @Override
    public void onCommentClick(Comment comment, int what) {
        switch (what) {
            case 0:
                if (MainActivity.userMain == null) {
                    showLoginAlert();
                } else {
                    postLikeComment(comment.getCid(), MainActivity.userMain.getUid());
                }
                break;
        }
    }

    /**
     * The parameter comment is the reply text and shadows the field, so this.comment is needed to
     * send the parent's cid.
     */
    private void postComment(String comment, String userId) {
        RestClient.postRequest("post_comment", getActivity(),
                "http://www.news-site.example/api/v1/?action=post_comment",
                ApiParameter.getPostReplyParams(comment, userId, nid, this.comment.getCid()),
                this);
    }

    /**
     * commentId is the cid of the tapped reply, not of the parent. On success onComplete reloads
     * the replies.
     */
    private void postLikeComment(String commentId, String userId) {
        RestClient.postRequest("like_comment", getActivity(),
                "http://www.news-site.example/api/v1/?action=like_comment",
                ApiParameter.getLikeCommentParams(commentId, userId, nid),
                this);
    }

}
