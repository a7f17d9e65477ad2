/*
 * Connects the event detail fragment's layout views to its fields and sends taps on the add-more
 * image to its addPhotos method. The bind method fills each field from a view looked up by id, and
 * the unbind method clears the same fields again.
 */
package com.dorreza.urdutimes.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorreza.urdutimes.R;

public class EventDetailFragment$$ViewBinder<T extends EventDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source, and ButterKnife's findRequiredView fails at once if
   * the view is absent. The quoted description names the field in that error, and castView
   * converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_event, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.tv_event, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.tv_enddate, "field 'textViewEndDate'");
    target.textViewEndDate = finder.castView(view, R.id.tv_enddate, "field 'textViewEndDate'");
    view = finder.findRequiredView(source, R.id.tv_startdate, "field 'textViewStartDate'");
    target.textViewStartDate = finder.castView(view, R.id.tv_startdate, "field 'textViewStartDate'");
    view = finder.findRequiredView(source, R.id.image_event, "field 'imageViewEvent'");
    target.imageViewEvent = finder.castView(view, R.id.image_event, "field 'imageViewEvent'");
    view = finder.findRequiredView(source, R.id.recycler_view_EventDetail, "field 'recyclerViewGrid'");
    target.recyclerViewGrid = finder.castView(view, R.id.recycler_view_EventDetail, "field 'recyclerViewGrid'");
    view = finder.findRequiredView(source, R.id.progressBarLoad, "field 'progressBarLoad'");
    target.progressBarLoad = finder.castView(view, R.id.progressBarLoad, "field 'progressBarLoad'");
    // One view is both stored in a field and given a click handler, so the lookup description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.addMore, "field 'addMore' and method 'addPhotos'");
    target.addMore = finder.castView(view, R.id.addMore, "field 'addMore'");
    // The debouncing listener drops taps that follow one another too quickly, so one fast double
    // tap does not run addPhotos twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.addPhotos();
      }
    });
  }

  /**
   * Sets back to null every field that bind assigned, so the fragment keeps no references to these
   * views. The click listener stays attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.textViewTitle = null;
    target.textViewEndDate = null;
    target.textViewStartDate = null;
    target.imageViewEvent = null;
    target.recyclerViewGrid = null;
    target.progressBarLoad = null;
    target.addMore = null;
  }
}
