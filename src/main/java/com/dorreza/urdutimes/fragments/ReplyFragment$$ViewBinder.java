/*
 * Connects a ReplyFragment to the views of its inflated layout. bind looks up ten required views
 * by id, casts each to its field's type and stores it on the fragment, then routes clicks on the
 * send button to the fragment's sendComment. unbind clears the same ten fields, so the fragment no
 * longer holds those views after unbinding.
 */
package com.dorreza.urdutimes.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorreza.urdutimes.R;

public class ReplyFragment$$ViewBinder<T extends ReplyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, here the root view handed to ButterKnife.bind, and
   * target is the fragment that receives the views. One local view variable is reused for every
   * lookup.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view by id and then casts it to the declared field type. The quoted text
    // names the field in the error ButterKnife raises when the id is missing from the layout.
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
    // The send button is looked up only so a listener can be attached; no field keeps it.
    view = finder.findRequiredView(source, R.id.button_sendComment, "method 'sendComment'");
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a fast
    // double tap reaches sendComment once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sendComment(p0
          );
        }
      });
  }

  /**
   * Only the ten view fields are set to null; no other fragment state is touched.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.progressBar = null;
    target.progressBarLoadMore = null;
    target.textView_noComments = null;
    target.editText_Comment = null;
    target.text_comment_likes = null;
    target.text_comment_time = null;
    target.text_comment_text = null;
    target.text_comment_name = null;
    target.image_comment_pic = null;
  }
}
