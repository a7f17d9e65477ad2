/*
 * Connects the views of an inflated layout to the fields of a HistoryFragment and sends their
 * clicks to its single click handler. bind looks up each id in the source through the finder,
 * casts the view to the field's type and stores it. Five of the views get a
 * DebouncingOnClickListener that forwards to onButtonsClick(View). unbind nulls the same fields
 * again, so the fragment drops its view references once its layout goes away.
 */
package com.dorreza.urdutimes.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorreza.urdutimes.R;
import com.google.android.gms.ads.AdView;

/**
 * Field and method binding for {@code HistoryFragment}.
 */
public class HistoryFragment$$ViewBinder<T extends HistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below is attached to the view found
    // just before it.
    View view;
    // findRequiredView throws if the id is absent from the source, so the layout must contain
    // every id listed here. The quoted description only appears in that error message or in a
    // failed cast.
    view = finder.findRequiredView(source, R.id.scrollView_newsDetail, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView_newsDetail, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.progressBar_newsDetail, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar_newsDetail, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.text1_header_main_news, "field 'textNewsTitle'");
    target.textNewsTitle = finder.castView(view, R.id.text1_header_main_news, "field 'textNewsTitle'");
    view = finder.findRequiredView(source, R.id.img_header_main_news, "field 'imageNews'");
    target.imageNews = finder.castView(view, R.id.img_header_main_news, "field 'imageNews'");
    view = finder.findRequiredView(source, R.id.text_commentCount, "field 'text_commentCount'");
    target.text_commentCount = finder.castView(view, R.id.text_commentCount, "field 'text_commentCount'");
    view = finder.findRequiredView(source, R.id.text_likeCount, "field 'text_likeCount'");
    target.text_likeCount = finder.castView(view, R.id.text_likeCount, "field 'text_likeCount'");
    view = finder.findRequiredView(source, R.id.text_newsDesc, "field 'text_newsDesc'");
    target.text_newsDesc = finder.castView(view, R.id.text_newsDesc, "field 'text_newsDesc'");
    view = finder.findRequiredView(source, R.id.button_like, "field 'button_like' and method 'onButtonsClick'");
    target.button_like = finder.castView(view, R.id.button_like, "field 'button_like'");
    // The ButterKnife debouncing listener ignores a second click that arrives before the first has
    // been handled, so a rapid double tap calls onButtonsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, and onButtonsClick chooses its action by that view's id.
        target.onButtonsClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.adView_news_detail, "field 'adView_news_detail'");
    target.adView_news_detail = finder.castView(view, R.id.adView_news_detail, "field 'adView_news_detail'");
    // No castView here because the target field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.comments_container, "field 'commentView'");
    target.commentView = view;
    view = finder.findRequiredView(source, R.id.text_comment_likes, "field 'text_comment_likes'");
    target.text_comment_likes = finder.castView(view, R.id.text_comment_likes, "field 'text_comment_likes'");
    view = finder.findRequiredView(source, R.id.text_comment_time, "field 'text_comment_time'");
    target.text_comment_time = finder.castView(view, R.id.text_comment_time, "field 'text_comment_time'");
    view = finder.findRequiredView(source, R.id.text_comment_text, "field 'text_comment_text'");
    target.text_comment_text = finder.castView(view, R.id.text_comment_text, "field 'text_comment_text'");
    view = finder.findRequiredView(source, R.id.text_comment_name, "field 'text_comment_name'");
    target.text_comment_name = finder.castView(view, R.id.text_comment_name, "field 'text_comment_name'");
    view = finder.findRequiredView(source, R.id.image_comment_pic, "field 'image_comment_pic'");
    target.image_comment_pic = finder.castView(view, R.id.image_comment_pic, "field 'image_comment_pic'");
    // The description names both a field and a method because this view is stored and also gets a
    // click listener.
    view = finder.findRequiredView(source, R.id.view_comments, "field 'viewCommentsButton' and method 'onButtonsClick'");
    target.viewCommentsButton = finder.castView(view, R.id.view_comments, "field 'viewCommentsButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefreshLayout'");
    // The font buttons and button_comments are bound only for clicks; no field keeps them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.button_fontMinus, "method 'onButtonsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_fontPlus, "method 'onButtonsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_comments, "method 'onButtonsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the 17 fields that bind assigned. The listeners stay attached to the views, which
    // still hold a reference to target.
    target.scrollView = null;
    target.progressBar = null;
    target.textNewsTitle = null;
    target.imageNews = null;
    target.text_commentCount = null;
    target.text_likeCount = null;
    target.text_newsDesc = null;
    target.button_like = null;
    target.adView_news_detail = null;
    target.commentView = null;
    target.text_comment_likes = null;
    target.text_comment_time = null;
    target.text_comment_text = null;
    target.text_comment_name = null;
    target.image_comment_pic = null;
    target.viewCommentsButton = null;
    target.swipeRefreshLayout = null;
  }
}
