/*
 * Gives typed handles to the dialog_pro_custom layout: two Buttons, an EditText, an ImageView, a
 * RadioGroup, two TextViews and a plain View, all under a ConstraintLayout root. inflate builds
 * the view tree and delegates to bind, which looks up the eight children in a fixed order. bind
 * returns a complete binding or throws on the first missing id. All fields are final and set once
 * in the private constructor.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DialogProCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancle;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final EditText etCusMsg;

  @NonNull
  public final ImageView ivPro;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView textView87;

  /**
   * Typed as View, so the lookup for R.id.textView90 accepts any widget class, while the TextView
   * fields around it are cast on assignment.
   */
  @NonNull
  public final View textView90;

  @NonNull
  public final TextView textView91;

  private DialogProCustomBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancle,
      @NonNull Button btnSure, @NonNull EditText etCusMsg, @NonNull ImageView ivPro,
      @NonNull RadioGroup radioGroup, @NonNull TextView textView87, @NonNull View textView90,
      @NonNull TextView textView91) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.btnSure = btnSure;
    this.etCusMsg = etCusMsg;
    this.ivPro = ivPro;
    this.radioGroup = radioGroup;
    this.textView87 = textView87;
    this.textView90 = textView90;
    this.textView91 = textView91;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind; attaching to the parent is done by hand
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pro_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProCustomBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this block, with id naming the missing child.
    // The code after the block runs only through such a break, because the block ends in a return.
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

      id = R.id.et_cus_msg;
      EditText etCusMsg = ViewBindings.findChildViewById(rootView, id);
      if (etCusMsg == null) {
        break missingId;
      }

      id = R.id.iv_pro_;
      ImageView ivPro = ViewBindings.findChildViewById(rootView, id);
      if (ivPro == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      // A view found with this id is cast to RadioGroup on assignment, so a different class with
      // that id throws ClassCastException rather than being reported as missing.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.textView87;
      TextView textView87 = ViewBindings.findChildViewById(rootView, id);
      if (textView87 == null) {
        break missingId;
      }

      id = R.id.textView90;
      View textView90 = ViewBindings.findChildViewById(rootView, id);
      if (textView90 == null) {
        break missingId;
      }

      id = R.id.textView91;
      TextView textView91 = ViewBindings.findChildViewById(rootView, id);
      if (textView91 == null) {
        break missingId;
      }

      return new DialogProCustomBinding((ConstraintLayout) rootView, btnCancle, btnSure, etCusMsg,
          ivPro, radioGroup, textView87, textView90, textView91);
    }
    // getResourceName gives the full resource name, so a missing et_cus_msg yields a message
    // ending in that entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
