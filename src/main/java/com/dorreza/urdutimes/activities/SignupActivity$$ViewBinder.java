/*
 * Connects SignupActivity's layout views to its fields and to its single click handler. bind looks
 * up each required view by id in the source and casts it into the toolbar and the two text fields.
 * It then gives six clickable views a debouncing listener, and every listener forwards to the same
 * onClick, which branches on the view id. unbind clears the three view fields but does not detach
 * the listeners.
 */
package com.dorreza.urdutimes.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorreza.urdutimes.R;

// Generated code from Butter Knife. Do not modify!
public class SignupActivity$$ViewBinder<T extends SignupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the source, so
    // every listed id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.login_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.login_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.login_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.login_button, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that arrives before the previous bound click has
    // been handled, so a quick double tap on the login button does not post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_forgot_pass, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_fb_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_twitter_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_google_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.etEmail = null;
    target.etPassword = null;
  }
}
