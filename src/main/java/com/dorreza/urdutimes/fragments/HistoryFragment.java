/*
 * Shows the detail of one history entry: it fetches the entry from the server by the id in its
 * arguments, then fills in the title, counts, description, image and a preview of the first
 * comment. newInstance puts the id in the arguments bundle, and onCreate reads it back and opens
 * the preferences store. onViewCreated applies the saved font size, sends the detail request,
 * loads the ad and wires pull-to-refresh. RestClient reports back through onStart and onComplete,
 * matched by API name. A detail response goes to setData, which caches the parsed News that the
 * like button later reads.
 */
package com.dorreza.urdutimes.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.activities.SignupActivity;
import com.dorreza.urdutimes.api.ApiParameter;
import com.dorreza.urdutimes.api.RestCallBack;
import com.dorreza.urdutimes.api.RestClient;
import com.dorreza.urdutimes.models.Comment;
import com.dorreza.urdutimes.models.HMenuItem;
import com.dorreza.urdutimes.models.News;
import com.dorreza.urdutimes.models.NewsDetailResponse;
import com.dorreza.urdutimes.util.Analytics;
import com.dorreza.urdutimes.util.HSnackBar;
import com.dorreza.urdutimes.util.HToast;
import com.dorreza.urdutimes.util.Preferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.orange_box.storebox.StoreBox;

/**
 * Both requests pass this fragment as the callback, so onStart and onComplete tell them apart only
 * by the API name string.
 */
public class HistoryFragment extends Fragment implements RestCallBack {

	@Bind(R.id.text1_header_main_news)
	TextView textNewsTitle;
	@Bind(R.id.text_likeCount)
	TextView text_likeCount;
	@Bind(R.id.text_commentCount)
	TextView text_commentCount;
	@Bind(R.id.text_newsDesc)
	TextView text_newsDesc;

	@Bind(R.id.button_like)
	ImageView button_like;

	@Bind(R.id.img_header_main_news)
	ImageView imageNews;

	@Bind(R.id.progressBar_newsDetail)
	ProgressBar progressBar;


	@Bind(R.id.adView_news_detail)
	AdView adView_news_detail;

	@Bind(R.id.comments_container)
	View commentView;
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
	@Bind(R.id.view_comments)
	Button viewCommentsButton;

	@Bind(R.id.scrollView_newsDetail)
	ScrollView scrollView;

	private static final String ARG_PARAM1 = "param1";
	/**
	 * Static, so it is shared by every instance and the last newInstance call wins. onResume reads
	 * it for the activity title.
	 */
	private static HMenuItem menuItem;

	/**
	 * Stays null if the fragment was created without arguments, and it is sent to the server as it
	 * is.
	 */
	private String news_id;

	/**
	 * Null until the first detail response parses; until then the like button does nothing.
	 */
	private News newsDetailObj;
	private Preferences preferences;


	@Bind(R.id.swipeRefresh)
	SwipeRefreshLayout swipeRefreshLayout;

	public HistoryFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 history_node_id.
	 * @return A new instance of fragment HistoryFragment.
	 */
	public static HistoryFragment newInstance(HMenuItem item, String param1) {
		// Kept outside the arguments bundle, unlike param1, which is what onCreate reads back.
		HistoryFragment.menuItem = item;
		HistoryFragment fragment = new HistoryFragment();
		Bundle args = new Bundle();

		args.putString(ARG_PARAM1, param1);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			news_id = getArguments().getString(ARG_PARAM1);
		}

		// Created here because onViewCreated and the font buttons read the stored font size.
		preferences = StoreBox.create(getActivity(), Preferences.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_history_detail, container, false);
		// Fills every @Bind field through the generated binder; the fields are null before this
		// call.
		ButterKnife.bind(this, view);



		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The cast requires the host activity to be MainActivity, or it throws ClassCastException.
		if (menuItem != null)
			((MainActivity)getActivity()).textTitleMain.setText(menuItem.title);

		Analytics.screenView(getActivity(), "NewsDetail Screen");
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Applies the saved size before any text arrives, so the loaded description uses it too.
		text_newsDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, preferences.getFontSize());

		requestNewsDetail();
		AdRequest adRequest = new AdRequest.Builder().build();
		adView_news_detail.loadAd(adRequest);

		// A pull re-sends the same detail request; onComplete turns the spinner off again.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestNewsDetail();
			}
		});



	}

	private void requestNewsDetail() {

		Log.e("news_id", news_id+"   .");

		// The request sends an empty uid when no user is signed in.
		String uid = "";
		if (MainActivity.userMain != null)
			uid = MainActivity.userMain.getUid();

		Log.e("requestNewsDetail", "uid: " + uid);

		// The name "today_history_detail" is the key that onStart and onComplete switch on.
		RestClient.postRequest("today_history_detail", getActivity(), "http://www.news-portal.example/api/v1/?action=today_history_detail",
				ApiParameter.getHistoryDetailParams(news_id, uid), this);

	}

	/**
	 * true shows the content and hides the spinner; false does the reverse, so only one of them is
	 * visible at a time.
	 */
	private void showNewsDetail(boolean show) {
		if (show) {
			progressBar.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
		}
	}

	@OnClick({R.id.button_like, R.id.button_fontMinus, R.id.button_fontPlus, R.id.view_comments, R.id.button_comments})
	public void onButtonsClick(View button) {

		switch (button.getId()) {

			case R.id.button_like:
				// A like is sent only once details have loaded and the entry is not already liked
				// by this user.
				if (newsDetailObj != null) {
					if (!newsDetailObj.getIsLikedByUser()) {
						likeNews(newsDetailObj);
					}
				}

				break;

			case R.id.button_fontPlus:

				// Steps by 2 while the stored size is below 23. The check comes before the step,
				// so 22 becomes 24 and then stops, while 21 becomes 23 and stops.
				int fontSize = preferences.getFontSize();
				if (fontSize < 23) {
					fontSize = fontSize + 2;
					text_newsDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
					preferences.setFontSize(fontSize);
				}

				break;

			case R.id.button_fontMinus:

				fontSize = preferences.getFontSize();
				// Mirror of the plus case: 14 becomes 12, while 13 or less is left unchanged.
				if (fontSize > 13) {
					fontSize = fontSize - 2;
					text_newsDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
					preferences.setFontSize(fontSize);
				}

				break;

			case R.id.view_comments:
				((MainActivity)getActivity()).showCommentsFragment((String)button.getTag());
				break;

			case R.id.button_comments:
				// Bound for clicks but has no action here.
				break;
		}

	}

	@Override
	public void onStart(String ApiName) {

		switch (ApiName) {
			case "today_history_detail":
				// The detail request starts by hiding the content behind the progress bar.
				showNewsDetail(false);
				break;

			case "like_news":
				break;

			case RestClient.NO_INTERNET:
				// getActivity() returns null once the fragment is detached, and the catch absorbs
				// the resulting exception.
				try {
					HSnackBar.showMsg(getActivity().findViewById(android.R.id.content),
							getString(R.string.no_connection));

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Shows the content area again so the progress bar does not stay up without a
				// connection.
				showNewsDetail(true);
				break;

		}
	}

	@Override
	public void onComplete(String data, String ApiName, Exception e) {

		// Runs for every response, including a like, so any refresh spinner stops.
		swipeRefreshLayout.setRefreshing(false);
		// A null body or any exception falls through to the "server unavailable" branch below.
		if (data != null && e == null) {

			switch (ApiName) {
				case "today_history_detail":
					showNewsDetail(true);
					setData(data);
					break;

				case "like_news":
					JsonParser parser = new JsonParser();
					JsonObject rootObj = parser.parse(data).getAsJsonObject();

					// The like response carries its status in meta.code; 200 means success and
					// supplies response.message and response.likes, while any other code shows the
					// top-level error string.
					int statusCode = rootObj.get("meta").getAsJsonObject().get("code").getAsInt();

					if (statusCode == 200) {
						JsonObject response = rootObj.get("response").getAsJsonObject();
						HToast.showMsg(getContext(), response.get("message").getAsString());
						text_likeCount.setText(response.get("likes").getAsString());
						button_like.setImageResource(R.drawable.like_selected);
						// Records the like locally so later taps on the like button send nothing.
						newsDetailObj.setIsLikedByUser(true);
					} else
						HToast.showMsg(getContext(), rootObj.get("error").getAsString());

					break;

				case RestClient.NO_INTERNET:

					try {
						HSnackBar.showMsg(getActivity().findViewById(android.R.id.content),
								getString(R.string.no_connection));

					} catch (Exception e1) {
						e1.printStackTrace();
					}
					showNewsDetail(true);
					break;
			}
		} else { //server down
			try {
				HSnackBar.showMsg(getActivity().findViewById(android.R.id.content),
						getString(R.string.server_unavailable));

			} catch (Exception e1) {
				e1.printStackTrace();
			}
			showNewsDetail(true);

		}

	}

	/**
	 * Any exception while parsing or filling views is printed and leaves the rest of the views
	 * unchanged.
	 */
	private void setData(String response) {
		try {
			Gson gson = new Gson();
			NewsDetailResponse newsDetailResponse = gson.fromJson(response, NewsDetailResponse.class);
			newsDetailObj = newsDetailResponse.getNews();

			// Logs a view event titled with the entry, after parsing and before any views are
			// filled.
			Analytics.addEvent(getActivity(), "News", "View", newsDetailObj.getTitle());

			textNewsTitle.setText(newsDetailObj.getTitle());
			text_commentCount.setText(newsDetailObj.getCommentCount());
			text_likeCount.setText(newsDetailObj.getLikesCount());
			text_newsDesc.setText(newsDetailObj.getDescription());

			// Only switches to the selected image; nothing here resets it to unselected.
			if (newsDetailObj.getIsLikedByUser()) {
				button_like.setImageResource(R.drawable.like_selected);
			}

			String url = newsDetailResponse.getNews().getImagePath();
			// Only a non-empty string that matches Patterns.WEB_URL is loaded. Anything else, or a
			// failed Picasso load, shows no_image.
			if (url != null && !url.equals("") && Patterns.WEB_URL.matcher(url).matches()) {
				Picasso.with(getActivity())
						.load(url)
						.error(R.drawable.no_image)
						.into(imageNews);
			} else {
				imageNews.setImageResource(R.drawable.no_image);
			}

			// Only the first comment is shown as a preview. With none, the whole comment block is
			// hidden.
			ArrayList<Comment> comments = (ArrayList<Comment>) newsDetailObj.getComments();
			if (comments != null && comments.size() > 0) {
				commentView.setVisibility(View.VISIBLE);

// A likes count of 5 shows as "5 likes".
text_comment_likes.setText(comments.get(0).getLikesCount() + " likes");
			text_comment_time.setText(comments.get(0).getPosted());
			text_comment_text.setText(comments.get(0).getComment());
			text_comment_name.setText(comments.get(0).getUserName());
			String picture = comments.get(0).getUserPicture();
			if (picture != null && !picture.equals("") && Patterns.WEB_URL.matcher(picture).matches()) {
				Picasso.with(getActivity())
						.load(picture)
						.error(R.drawable.no_image)
						.into(image_comment_pic);
			} else {
				image_comment_pic.setImageResource(R.drawable.no_image);
			}
			} else
				commentView.setVisibility(View.GONE);

			// Read back by the view_comments click to open the comments for this entry.
			viewCommentsButton.setTag(newsDetailObj.getNid());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The parameter shadows the field of the same name, and onButtonsClick passes that field.
	 */
	private void likeNews(News newsDetailObj) {

		// A signed-in user sends a like_news request built with the bookmark parameter helper.
		// Otherwise the signup screen opens instead, and nothing is liked.
		if (MainActivity.userMain != null) {

			RestClient.postRequest("like_news", getActivity(), "http://www.news-portal.example/api/v1/?action=like_news",
					ApiParameter.getBookmarkNewsParams(newsDetailObj.getNid(), MainActivity.userMain.getUid()), this);

		} else {
			// Started from the activity, so the request code comes back to the activity's
			// onActivityResult.
			getActivity().startActivityForResult(new Intent(getActivity(), SignupActivity.class),
					MainActivity.ACTION_RESULT_SIGNUP);

		}
	}


}
