/*
 * Connects the quiz fragment's nine view fields to an inflated layout. These are the header image,
 * three answer radio buttons, the radio group holding them, the question and terms texts, the
 * terms checkbox and the submit button. bind resolves each one by resource id from the source and
 * assigns it, cast to the field's declared type. unbind clears every one of them, so the fragment
 * holds no references to a discarded layout.
 */
package com.dorreza.urdutimes.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorreza.urdutimes.R;

public class QuizFragment$$ViewBinder<T extends com.dorreza.urdutimes.fragments.QuizFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a required view by id and then casts it. The quoted field name
   * appears in the error if a view is missing or has an incompatible type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.quiz_headImage, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.quiz_headImage, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.quiz_optionA, "field 'radioButtonA'");
    target.radioButtonA = finder.castView(view, R.id.quiz_optionA, "field 'radioButtonA'");
    view = finder.findRequiredView(source, R.id.quiz_optionB, "field 'radioButtonB'");
    target.radioButtonB = finder.castView(view, R.id.quiz_optionB, "field 'radioButtonB'");
    view = finder.findRequiredView(source, R.id.quiz_optionC, "field 'radioButtonC'");
    target.radioButtonC = finder.castView(view, R.id.quiz_optionC, "field 'radioButtonC'");
    view = finder.findRequiredView(source, R.id.quiz_question, "field 'quiz_question'");
    target.quiz_question = finder.castView(view, R.id.quiz_question, "field 'quiz_question'");
    view = finder.findRequiredView(source, R.id.quiz_termsText, "field 'quiz_termsText'");
    target.quiz_termsText = finder.castView(view, R.id.quiz_termsText, "field 'quiz_termsText'");
    view = finder.findRequiredView(source, R.id.quiz_terms, "field 'quiz_terms'");
    target.quiz_terms = finder.castView(view, R.id.quiz_terms, "field 'quiz_terms'");
    // The group is bound separately from its buttons because the fragment hides the whole group,
    // reads the checked id from it, and sets text on each button.
    view = finder.findRequiredView(source, R.id.quiz_radioGroup, "field 'quiz_radioGroup'");
    target.quiz_radioGroup = finder.castView(view, R.id.quiz_radioGroup, "field 'quiz_radioGroup'");
    view = finder.findRequiredView(source, R.id.quiz_submit, "field 'quiz_submit'");
    target.quiz_submit = finder.castView(view, R.id.quiz_submit, "field 'quiz_submit'");
  }

  /**
   * Clears exactly the nine fields that bind assigned, so a later bind on a new layout starts from
   * a consistent state.
   */
  @Override
  public void unbind(T target) {
    target.imageView = null;
    target.radioButtonA = null;
    target.radioButtonB = null;
    target.radioButtonC = null;
    target.quiz_question = null;
    target.quiz_termsText = null;
    target.quiz_terms = null;
    target.quiz_radioGroup = null;
    target.quiz_submit = null;
  }
}
