/*
 * Connects the password fragment's three text fields and its submit button to the inflated layout.
 * bind finds and casts each required view, failing if an id is missing or has another type. It
 * routes submit clicks to the fragment's onClick through a debouncing listener. unbind clears only
 * the three field references.
 */
package com.dorreza.urdutimes.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorreza.urdutimes.R;

public class PasswordFragment$$ViewBinder<T extends PasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText_oldPassword, "field 'etOldPassword'");
    target.etOldPassword = finder.castView(view, R.id.editText_oldPassword, "field 'etOldPassword'");
    view = finder.findRequiredView(source, R.id.editText_newPassword, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.editText_newPassword, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.editText_confirmPassword, "field 'etConfirmPassword'");
    target.etConfirmPassword = finder.castView(view, R.id.editText_confirmPassword, "field 'etConfirmPassword'");
    view = finder.findRequiredView(source, R.id.button_submit, "method 'onClick'");
    // The debouncing listener ignores a repeat click that comes right after one it has passed on,
    // so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;
  }
}
