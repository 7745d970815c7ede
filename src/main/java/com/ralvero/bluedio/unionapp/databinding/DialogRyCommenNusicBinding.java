/*
 * Inflates or binds the dialog_ry_commen_nusic layout and exposes its LinearLayoutCompat root, an
 * AppCompatButton and an AppCompatEditText. Both inflate overloads end in bind, the only place
 * instances are created. bind throws a NullPointerException naming the first missing id instead of
 * returning a partial binding.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DialogRyCommenNusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnMusComSub;

  @NonNull
  public final AppCompatEditText etMusCom;

  private DialogRyCommenNusicBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnMusComSub, @NonNull AppCompatEditText etMusCom) {
    this.rootView = rootView;
    this.btnMusComSub = btnMusComSub;
    this.etMusCom = etMusCom;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRyCommenNusicBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRyCommenNusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the optional addView below does, after a non-null parent has
    // provided layout params.
    View root = inflater.inflate(R.layout.dialog_ry_commen_nusic, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRyCommenNusicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If both ids are missing, only btn_mus_com_sub is reported, because it is checked first.
      id = R.id.btn_mus_com_sub;
      AppCompatButton btnMusComSub = ViewBindings.findChildViewById(rootView, id);
      if (btnMusComSub == null) {
        break missingId;
      }

      id = R.id.et_mus_com;
      AppCompatEditText etMusCom = ViewBindings.findChildViewById(rootView, id);
      if (etMusCom == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayoutCompat.
      return new DialogRyCommenNusicBinding((LinearLayoutCompat) rootView, btnMusComSub, etMusCom);
    }
    // Turns the id of the failed lookup into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
