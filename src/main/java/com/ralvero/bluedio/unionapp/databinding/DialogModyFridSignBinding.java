/*
 * Exposes the dialog_mody_frid_sign layout as typed fields: a ConstraintLayout root, cancel and
 * confirm Buttons, an EditText and a TextView. Callers inflate a new tree or bind an existing
 * root. bind checks btn_cancle, btn_sure, et_sign and textView83 in that order and returns a
 * holder only if all are present.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DialogModyFridSignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancle;

  @NonNull
  public final Button btnSure;

  /**
   * The holder stores no value of its own, so entered text is read from this view directly.
   */
  @NonNull
  public final EditText etSign;

  @NonNull
  public final TextView textView83;

  private DialogModyFridSignBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancle,
      @NonNull Button btnSure, @NonNull EditText etSign, @NonNull TextView textView83) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.btnSure = btnSure;
    this.etSign = etSign;
    this.textView83 = textView83;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModyFridSignBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent; the caller must add getRoot() to a window or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModyFridSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the layout root, which bind expects;
    // attaching is a separate step below.
    View root = inflater.inflate(R.layout.dialog_mody_frid_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModyFridSignBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first failed lookup, control jumps past the constructor to the throw, carrying that
    // lookup's id.
    missingId: {
      id = R.id.btn_cancle;
      Button btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.et_sign;
      EditText etSign = ViewBindings.findChildViewById(rootView, id);
      if (etSign == null) {
        break missingId;
      }

      id = R.id.textView83;
      TextView textView83 = ViewBindings.findChildViewById(rootView, id);
      if (textView83 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogModyFridSignBinding((ConstraintLayout) rootView, btnCancle, btnSure, etSign,
          textView83);
    }
    // Builds the message from the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
