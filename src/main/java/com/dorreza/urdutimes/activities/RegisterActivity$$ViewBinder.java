/*
 * Connects RegisterActivity to its layout. bind looks up each view by ID and casts it into the
 * matching field. It also routes register button clicks to register through a debouncing listener
 * that ignores repeat taps arriving before the first is handled. unbind nulls the view fields but
 * leaves the click listener attached.
 */
package com.dorreza.urdutimes.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorreza.urdutimes.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the ID is absent, so every ID
    // bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.login_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.login_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.login_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.login_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.login_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.login_password_confirm, "field 'etPasswordConfirm'");
    target.etPasswordConfirm = finder.castView(view, R.id.login_password_confirm, "field 'etPasswordConfirm'");
    view = finder.findRequiredView(source, R.id.register_button, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.register(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.etEmail = null;
    target.etName = null;
    target.etPassword = null;
    target.etPasswordConfirm = null;
  }
}
