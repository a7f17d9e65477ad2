/*
 * Wires the leaderboard fragment's annotated view fields to views in its inflated layout, and
 * clears them again. bind looks up each id in source, casts the view to the field's declared type
 * and assigns it. So a layout that lacks any of the nine ids, or holds one with the wrong type,
 * fails when bind runs and not later. unbind nulls the same nine fields so the fragment stops
 * holding views once its layout is gone.
 */
package com.dorreza.urdutimes.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.dorreza.urdutimes.R;

public class LeaderboardFragment$$ViewBinder<T extends LeaderboardFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes a find and then a cast. The quoted text only names the field in the error
   * raised when the id is missing or the view has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView_user_pic, "field 'imageViewUserPic'");
    target.imageViewUserPic = finder.castView(view, R.id.imageView_user_pic, "field 'imageViewUserPic'");
    view = finder.findRequiredView(source, R.id.textView_rank, "field 'textViewRank'");
    target.textViewRank = finder.castView(view, R.id.textView_rank, "field 'textViewRank'");
    view = finder.findRequiredView(source, R.id.textView_userName, "field 'textViewUserName'");
    target.textViewUserName = finder.castView(view, R.id.textView_userName, "field 'textViewUserName'");
    view = finder.findRequiredView(source, R.id.textView_posTitle, "field 'textView_posTitle'");
    target.textView_posTitle = finder.castView(view, R.id.textView_posTitle, "field 'textView_posTitle'");
    view = finder.findRequiredView(source, R.id.textView_participantsTitle, "field 'textView_participantsTitle'");
    target.textView_participantsTitle = finder.castView(view, R.id.textView_participantsTitle, "field 'textView_participantsTitle'");
    view = finder.findRequiredView(source, R.id.textView_pointsTitle2, "field 'textView_pointsTitle2'");
    target.textView_pointsTitle2 = finder.castView(view, R.id.textView_pointsTitle2, "field 'textView_pointsTitle2'");
    view = finder.findRequiredView(source, R.id.textView_points, "field 'textViewPoints'");
    target.textViewPoints = finder.castView(view, R.id.textView_points, "field 'textViewPoints'");
    view = finder.findRequiredView(source, R.id.textView_rankTitle, "field 'textViewRankTitle'");
    target.textViewRankTitle = finder.castView(view, R.id.textView_rankTitle, "field 'textViewRankTitle'");
    view = finder.findRequiredView(source, R.id.leaderList, "field 'leaderList'");
    target.leaderList = finder.castView(view, R.id.leaderList, "field 'leaderList'");
  }

  /**
   * Sets fields only. bind attached no listeners, so there is nothing else to undo.
   */
  @Override public void unbind(T target) {
    target.imageViewUserPic = null;
    target.textViewRank = null;
    target.textViewUserName = null;
    target.textView_posTitle = null;
    target.textView_participantsTitle = null;
    target.textView_pointsTitle2 = null;
    target.textViewPoints = null;
    target.textViewRankTitle = null;
    target.leaderList = null;
  }
}
