/*
 * Finds the four views that VideoFragment uses by their resource ids, casts each to its field's
 * type and stores it in the fragment's fields. unbind clears the same four fields so the fragment
 * keeps no view references once its layout is gone.
 */
package com.dorreza.urdutimes.fragments;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dorreza.urdutimes.R;

public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup, so a layout that lacks one of these ids fails here instead of leaving a
    // null field. The quoted text names the field in the library's error message.
    view = finder.findRequiredView(source, R.id.progressBar_Videos, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar_Videos, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.recycler_view_Videos, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_Videos, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progressBarLoadMore, "field 'progressBarLoadMore'");
    target.progressBarLoadMore = finder.castView(view, R.id.progressBarLoadMore, "field 'progressBarLoadMore'");
    view = finder.findRequiredView(source, R.id.tabsVideo, "field 'tabsVideo'");
    target.tabsVideo = finder.castView(view, R.id.tabsVideo, "field 'tabsVideo'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind.
    target.progressBar = null;
    target.recyclerView = null;
    target.progressBarLoadMore = null;
    target.tabsVideo = null;
  }
}
