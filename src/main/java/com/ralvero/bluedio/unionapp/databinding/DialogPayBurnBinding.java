/*
 * Holds typed references to the nine child views of the dialog_pay_burn layout under a
 * ConstraintLayout root. Both inflate overloads finish in bind, which looks up each child by id in
 * a fixed order. It either returns a fully filled binding or throws, and callers then read the
 * public final fields and getRoot. Once construction succeeds, no field is null.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DialogPayBurnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPay;

  /**
   * Declared as plain View, so any widget class carrying R.id.textView2 passes the lookup. For the
   * TextView fields, a view of a mismatched class fails with ClassCastException on assignment.
   */
  @NonNull
  public final View textView2;

  @NonNull
  public final View textView33;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView tvMuPrice;

  @NonNull
  public final TextView tvMuType;

  @NonNull
  public final TextView tvPrev;

  @NonNull
  public final TextView tvPriceVal;

  @NonNull
  public final TextView tvSum;

  private DialogPayBurnBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPay,
      @NonNull View textView2, @NonNull View textView33, @NonNull TextView textView34,
      @NonNull TextView tvMuPrice, @NonNull TextView tvMuType, @NonNull TextView tvPrev,
      @NonNull TextView tvPriceVal, @NonNull TextView tvSum) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.textView2 = textView2;
    this.textView33 = textView33;
    this.textView34 = textView34;
    this.tvMuPrice = tvMuPrice;
    this.tvMuType = tvMuType;
    this.tvPrev = tvPrev;
    this.tvPriceVal = tvPriceVal;
    this.tvSum = tvSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayBurnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayBurnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params. The manual addView below does the
    // attaching and throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.dialog_pay_burn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayBurnBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break out of the labeled block it still
    // names the view that was not found.
    int id;
    missingId: {
      id = R.id.btn_pay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.textView2;
      View textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView33;
      View textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.tv_mu_price;
      TextView tvMuPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMuPrice == null) {
        break missingId;
      }

      id = R.id.tv_mu_type;
      TextView tvMuType = ViewBindings.findChildViewById(rootView, id);
      if (tvMuType == null) {
        break missingId;
      }

      id = R.id.tv_prev;
      TextView tvPrev = ViewBindings.findChildViewById(rootView, id);
      if (tvPrev == null) {
        break missingId;
      }

      id = R.id.tv_price_val;
      TextView tvPriceVal = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceVal == null) {
        break missingId;
      }

      id = R.id.tv_sum;
      TextView tvSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSum == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new DialogPayBurnBinding((ConstraintLayout) rootView, btnPay, textView2, textView33,
          textView34, tvMuPrice, tvMuType, tvPrev, tvPriceVal, tvSum);
    }
    // Only the first missing id in lookup order is reported: if tv_prev and tv_sum are both
    // absent, the message names tv_prev. getResourceName turns the integer id back into its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
