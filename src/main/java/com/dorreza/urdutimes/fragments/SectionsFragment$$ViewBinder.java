/*
 * Binds SectionsFragment's list and spinner. bind finds both views by id in source, casts them to
 * the field types and stores them, and fails if either is missing. unbind sets both fields back to
 * null.
 */
package com.dorreza.urdutimes.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dorreza.urdutimes.R;

public class SectionsFragment$$ViewBinder<T extends SectionsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_Sections, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_Sections, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progressBar_Sections, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar_Sections, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.progressBar = null;
  }
}
