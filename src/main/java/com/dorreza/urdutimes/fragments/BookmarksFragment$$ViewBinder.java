/*
 * Fills BookmarksFragment's recycler view and two progress bars from the inflated layout by
 * resource id. findRequiredView throws if any id is missing, and the string argument names the
 * field in that error. unbind sets the same fields back to null so the fragment stops holding
 * views after its view is gone.
 */
package com.dorreza.urdutimes.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dorreza.urdutimes.R;

public class BookmarksFragment$$ViewBinder<T extends BookmarksFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_Bookmarks, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_Bookmarks, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progressBar_Bookmarks, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar_Bookmarks, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.progressBarLoadMore, "field 'progressBarLoadMore'");
    target.progressBarLoadMore = finder.castView(view, R.id.progressBarLoadMore, "field 'progressBarLoadMore'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.progressBar = null;
    target.progressBarLoadMore = null;
  }
}
