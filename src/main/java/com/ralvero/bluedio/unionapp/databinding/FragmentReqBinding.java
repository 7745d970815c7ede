/*
 * Gives typed references to the eleven required views of the fragment_req layout, whose root is a
 * LinearLayoutCompat. Callers either inflate the layout through one of the two inflate overloads
 * or pass an already inflated root to bind. bind resolves the children one by one in field order
 * and constructs the binding only after all of them resolve, so no public field is ever null. If
 * any child is absent, no binding is returned and a NullPointerException names the first missing
 * id.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * Holds only view references; the fields are final and are set once by the private constructor.
 */
public final class FragmentReqBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatAutoCompleteTextView email;

  /**
   * Both this container and loginForm are bound separately even if one sits inside the other,
   * because the lookup searches the whole subtree under the root.
   */
  @NonNull
  public final LinearLayoutCompat emailLoginForm;

  @NonNull
  public final Button emailSignInButton;

  @NonNull
  public final AppCompatEditText etUsrName;

  @NonNull
  public final ScrollView loginForm;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final AppCompatEditText password;

  @NonNull
  public final AppCompatEditText passwordTwo;

  @NonNull
  public final AppCompatCheckBox rbServiceItm;

  @NonNull
  public final TextView tvServcieItm;

  @NonNull
  public final TextView tvToLogin;

  private FragmentReqBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatAutoCompleteTextView email, @NonNull LinearLayoutCompat emailLoginForm,
      @NonNull Button emailSignInButton, @NonNull AppCompatEditText etUsrName,
      @NonNull ScrollView loginForm, @NonNull ProgressBar loginProgress,
      @NonNull AppCompatEditText password, @NonNull AppCompatEditText passwordTwo,
      @NonNull AppCompatCheckBox rbServiceItm, @NonNull TextView tvServcieItm,
      @NonNull TextView tvToLogin) {
    this.rootView = rootView;
    this.email = email;
    this.emailLoginForm = emailLoginForm;
    this.emailSignInButton = emailSignInButton;
    this.etUsrName = etUsrName;
    this.loginForm = loginForm;
    this.loginProgress = loginProgress;
    this.password = password;
    this.passwordTwo = passwordTwo;
    this.rbServiceItm = rbServiceItm;
    this.tvServcieItm = tvServcieItm;
    this.tvToLogin = tvToLogin;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's own root as the return value, so bind always receives this layout's
    // root even when a parent is given.
    View root = inflater.inflate(R.layout.fragment_req, parent, false);
    // Attaching needs a non-null parent; addView on a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReqBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.email;
      // Each result is cast to the field's declared type on assignment, so a view of a different
      // class under this id throws ClassCastException.
      AppCompatAutoCompleteTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_login_form;
      LinearLayoutCompat emailLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginForm == null) {
        break missingId;
      }

      id = R.id.email_sign_in_button;
      Button emailSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (emailSignInButton == null) {
        break missingId;
      }

      id = R.id.et_usr_name;
      AppCompatEditText etUsrName = ViewBindings.findChildViewById(rootView, id);
      if (etUsrName == null) {
        break missingId;
      }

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

      id = R.id.password_two;
      AppCompatEditText passwordTwo = ViewBindings.findChildViewById(rootView, id);
      if (passwordTwo == null) {
        break missingId;
      }

      id = R.id.rb_service_itm;
      AppCompatCheckBox rbServiceItm = ViewBindings.findChildViewById(rootView, id);
      if (rbServiceItm == null) {
        break missingId;
      }

      id = R.id.tv_servcie_itm;
      TextView tvServcieItm = ViewBindings.findChildViewById(rootView, id);
      if (tvServcieItm == null) {
        break missingId;
      }

      id = R.id.tv_to_login;
      TextView tvToLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvToLogin == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only after all eleven children are found.
      return new FragmentReqBinding((LinearLayoutCompat) rootView, email, emailLoginForm,
          emailSignInButton, etUsrName, loginForm, loginProgress, password, passwordTwo,
          rbServiceItm, tvServcieItm, tvToLogin);
    }
    // The message uses the resource name from getResources, which fails if the id has no name in
    // the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
