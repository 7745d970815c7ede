/*
 * Binds the views of the fragment_login layout: email and password fields, a sign-in button, two
 * text views, a progress bar, a scroll view and a nested LinearLayoutCompat container. inflate
 * creates the view tree and passes its root to bind. bind looks up eight children by ID and takes
 * lnLogin from the root itself, so lnLogin and getRoot() refer to the same object. A missing child
 * ends binding with a NullPointerException naming its ID.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AutoCompleteTextView email;

  @NonNull
  public final LinearLayoutCompat emailLoginForm;

  @NonNull
  public final AppCompatButton emailSignInButton;

  /**
   * Same object as rootView, because bind fills it by casting the root rather than by an ID
   * lookup.
   */
  @NonNull
  public final LinearLayoutCompat lnLogin;

  @NonNull
  public final ScrollView loginForm;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final AppCompatEditText password;

  @NonNull
  public final TextView tvPsw;

  @NonNull
  public final TextView tvReg;

  private FragmentLoginBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AutoCompleteTextView email, @NonNull LinearLayoutCompat emailLoginForm,
      @NonNull AppCompatButton emailSignInButton, @NonNull LinearLayoutCompat lnLogin,
      @NonNull ScrollView loginForm, @NonNull ProgressBar loginProgress,
      @NonNull AppCompatEditText password, @NonNull TextView tvPsw, @NonNull TextView tvReg) {
    this.rootView = rootView;
    this.email = email;
    this.emailLoginForm = emailLoginForm;
    this.emailSignInButton = emailSignInButton;
    this.lnLogin = lnLogin;
    this.loginForm = loginForm;
    this.loginProgress = loginProgress;
    this.password = password;
    this.tvPsw = tvPsw;
    this.tvReg = tvReg;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root. Attaching happens afterwards
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayoutCompat. Here the cast happens partway through the lookups, so a
   * root of another type throws ClassCastException once the first three children are found, before
   * the remaining five are checked.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id holds the ID of the most recent lookup, so a break names the failed view. For example, if
    // password is absent, id is R.id.password when the block exits, after the first five lookups
    // and the root cast succeeded.
    missingId: {
      id = R.id.email;
      AutoCompleteTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_login_form;
      LinearLayoutCompat emailLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginForm == null) {
        break missingId;
      }

      id = R.id.email_sign_in_button;
      AppCompatButton emailSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (emailSignInButton == null) {
        break missingId;
      }

      // No lookup or null check is needed, since the root cannot be missing. id still holds
      // R.id.email_sign_in_button at this step, but nothing here can break out of the block.
      LinearLayoutCompat lnLogin = (LinearLayoutCompat) rootView;

      id = R.id.login_form;
      ScrollView loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.login_progress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginProgress == null) {
        break missingId;
      }

      id = R.id.password;
      AppCompatEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.tv_psw;
      TextView tvPsw = ViewBindings.findChildViewById(rootView, id);
      if (tvPsw == null) {
        break missingId;
      }

      id = R.id.tv_reg;
      TextView tvReg = ViewBindings.findChildViewById(rootView, id);
      if (tvReg == null) {
        break missingId;
      }

      // Casts rootView again; this is the same object already stored as lnLogin.
      return new FragmentLoginBinding((LinearLayoutCompat) rootView, email, emailLoginForm,
          emailSignInButton, lnLogin, loginForm, loginProgress, password, tvPsw, tvReg);
    }
    // Produces the missing view's full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
