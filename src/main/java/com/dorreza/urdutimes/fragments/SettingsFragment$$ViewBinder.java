/*
 * Connects SettingsFragment's annotated fields and its about() handler to the views of its
 * inflated layout. bind looks up each required id in source, casts the view to the field's type
 * and stores it on target, and unbind clears those fields again. Clicks on both textView67 and
 * textView6 are routed to target.about().
 */
package com.dorreza.urdutimes.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorreza.urdutimes.R;

public class SettingsFragment$$ViewBinder<T extends com.dorreza.urdutimes.fragments.SettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.switch1, "field 'switch1'");
    target.switch1 = finder.castView(view, R.id.switch1, "field 'switch1'");
    view = finder.findRequiredView(source, R.id.radioButton1, "field 'radioButton1'");
    target.radioButton1 = finder.castView(view, R.id.radioButton1, "field 'radioButton1'");
    view = finder.findRequiredView(source, R.id.radioButton2, "field 'radioButton2'");
    target.radioButton2 = finder.castView(view, R.id.radioButton2, "field 'radioButton2'");
    // The description names both the field and the method, so a missing textView67 is reported
    // against both uses.
    view = finder.findRequiredView(source, R.id.textView67, "field 'versionText' and method 'about'");
    target.versionText = finder.castView(view, R.id.textView67, "field 'versionText'");
    // DebouncingOnClickListener drops further clicks that arrive before the first one's handling
    // is released, so a quick double tap calls about() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.about();
      }
    });
    view = finder.findRequiredView(source, R.id.textView6, "method 'about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.about();
      }
    });
  }

  /**
   * Only the view fields are cleared here; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.switch1 = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.versionText = null;
  }
}
