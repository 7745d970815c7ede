/*
 * Maps the fragment_balance_pay layout to seven typed view fields under a ConstraintLayout root: a
 * Button, an EditText, an AppCompatImageView, a LinearLayout and three TextViews. Callers reach an
 * instance through inflate or by calling bind directly on an existing tree. inflate inflates
 * without attaching, optionally adds the root to the given parent, and then calls bind. bind looks
 * up each id in turn and returns a holder only if all seven exist.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * A view binding class for the layout file {@code fragment_balance_pay.xml}.
 */
public final class FragmentBalancePayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBalSure;

  @NonNull
  public final EditText etCouponCode;

  @NonNull
  public final AppCompatImageView ivPay;

  @NonNull
  public final LinearLayout lnPriceLs;

  @NonNull
  public final TextView tvBalan;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvPay;

  /**
   * Reachable only from bind, after each view has been found.
   */
  private FragmentBalancePayBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBalSure,
      @NonNull EditText etCouponCode, @NonNull AppCompatImageView ivPay,
      @NonNull LinearLayout lnPriceLs, @NonNull TextView tvBalan, @NonNull TextView tvCoupon,
      @NonNull TextView tvPay) {
    this.rootView = rootView;
    this.btnBalSure = btnBalSure;
    this.etCouponCode = etCouponCode;
    this.ivPay = ivPay;
    this.lnPriceLs = lnPriceLs;
    this.tvBalan = tvBalan;
    this.tvCoupon = tvCoupon;
    this.tvPay = tvPay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBalancePayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes have no container from which to build
    // params, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBalancePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so this call yields the layout's root. Attaching is done
    // separately below, and only when asked.
    View root = inflater.inflate(R.layout.fragment_balance_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBalancePayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Checked in field order. The first missing id stops the search, so a layout missing both
      // iv_pay and tv_pay reports iv_pay.
      id = R.id.btn_bal_sure;
      Button btnBalSure = ViewBindings.findChildViewById(rootView, id);
      if (btnBalSure == null) {
        break missingId;
      }

      id = R.id.et_coupon_code;
      EditText etCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (etCouponCode == null) {
        break missingId;
      }

      id = R.id.iv_pay;
      AppCompatImageView ivPay = ViewBindings.findChildViewById(rootView, id);
      if (ivPay == null) {
        break missingId;
      }

      id = R.id.ln_price_ls;
      // lnPriceLs only has to exist; its children are not inspected here.
      LinearLayout lnPriceLs = ViewBindings.findChildViewById(rootView, id);
      if (lnPriceLs == null) {
        break missingId;
      }

      id = R.id.tv_balan;
      TextView tvBalan = ViewBindings.findChildViewById(rootView, id);
      if (tvBalan == null) {
        break missingId;
      }

      id = R.id.tv_coupon;
      TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      // tvBalan, tvCoupon and tvPay share a type, so their positions here decide which TextView
      // lands in which field.
      return new FragmentBalancePayBinding((ConstraintLayout) rootView, btnBalSure, etCouponCode,
          ivPay, lnPriceLs, tvBalan, tvCoupon, tvPay);
    }
    // id still holds the lookup that failed, and getResourceName turns it into package:id/entry
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
