/*
 * Inflates or wraps the dialog_coupon_fill layout and exposes its LinearLayout root, a Button and
 * an EditText as typed final fields. Both inflate overloads end in bind, which looks up each
 * required child by id. It either builds the holder or throws, naming the first id it could not
 * find. The holder keeps only these references and has no other state.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DialogCouponFillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final EditText etInputCoupon;

  private DialogCouponFillBinding(@NonNull LinearLayout rootView, @NonNull Button btnSure,
      @NonNull EditText etInputCoupon) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.etInputCoupon = etInputCoupon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCouponFillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCouponFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to resolve layout params, and it still
    // returns the layout's own root. Attaching, if asked for, happens on the next lines, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_coupon_fill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCouponFillBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a break leaves this block it still holds the id that
    // failed. For example, if btn_sure is found but et_input_coupon is absent, the message names
    // et_input_coupon.
    missingId: {
      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.et_input_coupon;
      EditText etInputCoupon = ViewBindings.findChildViewById(rootView, id);
      if (etInputCoupon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new DialogCouponFillBinding((LinearLayout) rootView, btnSure, etInputCoupon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
