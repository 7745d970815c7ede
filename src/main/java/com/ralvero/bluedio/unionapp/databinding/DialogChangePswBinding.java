/*
 * Gives typed access to the dialog_change_psw layout, which holds two buttons and three
 * AppCompatEditText fields under a LinearLayoutCompat root. Calling inflate creates the tree and
 * passes the root to bind. bind resolves the five ids in order and builds the binding only when
 * every view is found.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DialogChangePswBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button bntSure;

  @NonNull
  public final Button btnCancle;

  /**
   * The three edit fields are AppCompatEditText; a plain EditText at psw_confirm, psw_new or
   * psw_old would make bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatEditText pswConfirm;

  @NonNull
  public final AppCompatEditText pswNew;

  @NonNull
  public final AppCompatEditText pswOld;

  private DialogChangePswBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button bntSure,
      @NonNull Button btnCancle, @NonNull AppCompatEditText pswConfirm,
      @NonNull AppCompatEditText pswNew, @NonNull AppCompatEditText pswOld) {
    this.rootView = rootView;
    this.bntSure = bntSure;
    this.btnCancle = btnCancle;
    this.pswConfirm = pswConfirm;
    this.pswNew = pswNew;
    this.pswOld = pswOld;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangePswBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangePswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the inflated root, which bind requires, not the parent.
    View root = inflater.inflate(R.layout.dialog_change_psw, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if asked to attach while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangePswBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // Example: if bnt_sure is missing, no other id is checked and the message names bnt_sure.
    missingId: {
      id = R.id.bnt_sure;
      Button bntSure = ViewBindings.findChildViewById(rootView, id);
      if (bntSure == null) {
        break missingId;
      }

      id = R.id.btn_cancle;
      Button btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.psw_confirm;
      AppCompatEditText pswConfirm = ViewBindings.findChildViewById(rootView, id);
      if (pswConfirm == null) {
        break missingId;
      }

      id = R.id.psw_new;
      AppCompatEditText pswNew = ViewBindings.findChildViewById(rootView, id);
      if (pswNew == null) {
        break missingId;
      }

      id = R.id.psw_old;
      AppCompatEditText pswOld = ViewBindings.findChildViewById(rootView, id);
      if (pswOld == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException for any root class other than
      // LinearLayoutCompat.
      return new DialogChangePswBinding((LinearLayoutCompat) rootView, bntSure, btnCancle,
          pswConfirm, pswNew, pswOld);
    }
    // The resource name, not the raw int, goes into the message so the absent view can be read at
    // a glance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
