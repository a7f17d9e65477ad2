/*
 * Wires the comment screen's views into a CommentFragment. bind looks up each required view in the
 * source by id, casts it into the matching field, and hooks the send button to sendComment through
 * a debouncing click listener. unbind nulls those view fields again.
 */
package com.dorreza.urdutimes.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorreza.urdutimes.R;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // source, so every one of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.recycler_view_Comments, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_Comments, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progressBar_Comments, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar_Comments, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.progressBarLoadMore, "field 'progressBarLoadMore'");
    target.progressBarLoadMore = finder.castView(view, R.id.progressBarLoadMore, "field 'progressBarLoadMore'");
    view = finder.findRequiredView(source, R.id.textView_noComments, "field 'textView_noComments'");
    target.textView_noComments = finder.castView(view, R.id.textView_noComments, "field 'textView_noComments'");
    view = finder.findRequiredView(source, R.id.editText_Comment, "field 'editText_Comment'");
    target.editText_Comment = finder.castView(view, R.id.editText_Comment, "field 'editText_Comment'");
    view = finder.findRequiredView(source, R.id.button_sendComment, "method 'sendComment'");
    // DebouncingOnClickListener filters out repeat clicks that arrive in quick succession, so a
    // double tap reaches sendComment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendComment(p0);
      }
    });
  }

  /**
   * Clears the references bind set, so the fragment no longer holds the old views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.progressBar = null;
    target.progressBarLoadMore = null;
    target.textView_noComments = null;
    target.editText_Comment = null;
  }
}
