/*
 * Holds typed references to the eleven views of the dialog_vip_pay_ann layout, with the same ids
 * and field types as DialogVipEqAnnBinding: one Button, three plain Views and seven TextViews
 * under a ConstraintLayout root. Both inflate overloads load that layout and pass the root to
 * bind, which can also take a root inflated elsewhere. bind checks every child in field order and
 * calls the private constructor only if none is missing, so each public field is final and
 * non-null.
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

public final class DialogVipPayAnnBinding implements ViewBinding {
  /**
   * The bound root, returned by getRoot; bind casts it to ConstraintLayout before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.btn_pay; the other snake_case ids map the same way, e.g. R.id.tv_mu_type to
   * tvMuType.
   */
  @NonNull
  public final Button btnPay;

  /**
   * Together with textView27 and tv8, stored only as View, so bind accepts any view class for
   * these ids and callers must cast for anything view-specific.
   */
  @NonNull
  public final View textView2;

  @NonNull
  public final View textView27;

  @NonNull
  public final View tv8;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvMuPrice;

  @NonNull
  public final TextView tvMuTitle;

  @NonNull
  public final TextView tvMuType;

  @NonNull
  public final TextView tvPrev;

  @NonNull
  public final TextView tvPriceVal;

  @NonNull
  public final TextView tvTt;

  /**
   * Only bind calls this, after every lookup has returned a view, so no argument is null.
   */
  private DialogVipPayAnnBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPay,
      @NonNull View textView2, @NonNull View textView27, @NonNull View tv8,
      @NonNull TextView tvBalance, @NonNull TextView tvMuPrice, @NonNull TextView tvMuTitle,
      @NonNull TextView tvMuType, @NonNull TextView tvPrev, @NonNull TextView tvPriceVal,
      @NonNull TextView tvTt) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.textView2 = textView2;
    this.textView27 = textView27;
    this.tv8 = tv8;
    this.tvBalance = tvBalance;
    this.tvMuPrice = tvMuPrice;
    this.tvMuTitle = tvMuTitle;
    this.tvMuType = tvMuType;
    this.tvPrev = tvPrev;
    this.tvPriceVal = tvPriceVal;
    this.tvTt = tvTt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipPayAnnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the returned root has no container layout params
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipPayAnnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params; attaching is done separately below so
    // the return value is always the layout root.
    View root = inflater.inflate(R.layout.dialog_vip_pay_ann, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipPayAnnBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The first absent child breaks out with id set to its id, so if tv8 and tv_prev are both
    // missing, only tv8 is reported.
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

      id = R.id.textView27;
      View textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.tv8;
      View tv8 = ViewBindings.findChildViewById(rootView, id);
      if (tv8 == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_mu_price;
      TextView tvMuPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMuPrice == null) {
        break missingId;
      }

      id = R.id.tv_mu_title;
      TextView tvMuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMuTitle == null) {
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

      id = R.id.tv_tt;
      TextView tvTt = ViewBindings.findChildViewById(rootView, id);
      if (tvTt == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; any other root class throws ClassCastException here instead
      // of the missing-view exception.
      return new DialogVipPayAnnBinding((ConstraintLayout) rootView, btnPay, textView2, textView27,
          tv8, tvBalance, tvMuPrice, tvMuTitle, tvMuType, tvPrev, tvPriceVal, tvTt);
    }
    // Resolves the int id to a name such as package:id/tv_tt, making the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
