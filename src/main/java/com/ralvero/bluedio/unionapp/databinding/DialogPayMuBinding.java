/*
 * Binds the dialog_pay_mu layout: a ConstraintLayout root plus eleven children, namely one Button,
 * two plain View entries and eight TextViews. Inflation always routes through bind, which checks
 * each child id in the order the fields are declared and builds the binding only when every one
 * resolves. A missing view ends the process with a NullPointerException carrying that view's
 * resource name. The fields are public and final, so callers read them directly after
 * construction.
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

public final class DialogPayMuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final View textView2;

  @NonNull
  public final View textView27;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvMuPrice;

  @NonNull
  public final TextView tvMuTitle;

  @NonNull
  public final TextView tvMuType;

  @NonNull
  public final TextView tvPayT;

  @NonNull
  public final TextView tvPrev;

  @NonNull
  public final TextView tvPriceVal;

  @NonNull
  public final TextView tvSum;

  /**
   * Private, so instances come only from bind, which has already confirmed every argument was
   * found; the constructor itself performs no checks.
   */
  private DialogPayMuBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPay,
      @NonNull View textView2, @NonNull View textView27, @NonNull TextView tvBalance,
      @NonNull TextView tvMuPrice, @NonNull TextView tvMuTitle, @NonNull TextView tvMuType,
      @NonNull TextView tvPayT, @NonNull TextView tvPrev, @NonNull TextView tvPriceVal,
      @NonNull TextView tvSum) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.textView2 = textView2;
    this.textView27 = textView27;
    this.tvBalance = tvBalance;
    this.tvMuPrice = tvMuPrice;
    this.tvMuTitle = tvMuTitle;
    this.tvMuType = tvMuType;
    this.tvPayT = tvPayT;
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
  public static DialogPayMuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayMuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can produce layout params that suit it; attachToRoot
    // false keeps the returned view the layout root.
    View root = inflater.inflate(R.layout.dialog_pay_mu, parent, false);
    // A true flag requires a non-null parent; with a null parent this line throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayMuBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit. Each of the eleven lookups either continues or
    // breaks out, and the shared id variable records which one stopped it.
    missingId: {
      id = R.id.btn_pay;
      // findChildViewById returns null when no view carries the id. The generic result is cast to
      // Button on assignment, so a view of another class with this id throws ClassCastException
      // instead of breaking.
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

      id = R.id.tv_pay_t;
      TextView tvPayT = ViewBindings.findChildViewById(rootView, id);
      if (tvPayT == null) {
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

      return new DialogPayMuBinding((ConstraintLayout) rootView, btnPay, textView2, textView27,
          tvBalance, tvMuPrice, tvMuTitle, tvMuType, tvPayT, tvPrev, tvPriceVal, tvSum);
    }
    // For example, if tv_pay_t is absent but every earlier lookup resolved, id equals
    // R.id.tv_pay_t here and its resource name becomes the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
