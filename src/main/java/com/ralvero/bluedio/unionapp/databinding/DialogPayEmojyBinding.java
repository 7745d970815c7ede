/*
 * Gives typed access to the ConstraintLayout root and eight child views of the dialog_pay_emojy
 * layout. Both inflate overloads end in bind, which resolves the children one id at a time inside
 * a labeled block. The first failed lookup skips construction and raises an exception naming that
 * id; otherwise the private constructor stores every view in a public final field.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DialogPayEmojyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView137;

  /**
   * textView149 and textView154 are typed View rather than TextView, so their lookups accept any
   * widget class with the matching id.
   */
  @NonNull
  public final View textView149;

  @NonNull
  public final TextView textView151;

  @NonNull
  public final View textView154;

  @NonNull
  public final TextView textView155;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPrice;

  private DialogPayEmojyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView137, @NonNull View textView149, @NonNull TextView textView151,
      @NonNull View textView154, @NonNull TextView textView155, @NonNull TextView tvBalance,
      @NonNull TextView tvPay, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.textView137 = textView137;
    this.textView149 = textView149;
    this.textView151 = textView151;
    this.textView154 = textView154;
    this.textView155 = textView155;
    this.tvBalance = tvBalance;
    this.tvPay = tvPay;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayEmojyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false, so the returned root is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayEmojyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout root itself rather than the
    // parent, which bind needs. Attachment to the parent, if requested, follows separately.
    View root = inflater.inflate(R.layout.dialog_pay_emojy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayEmojyBinding bind(@NonNull View rootView) {
    int id;
    // Every successful lookup falls through to the next one. A null result breaks to the code
    // after the block, with id still holding the failed resource id.
    missingId: {
      id = R.id.textView137;
      TextView textView137 = ViewBindings.findChildViewById(rootView, id);
      if (textView137 == null) {
        break missingId;
      }

      id = R.id.textView149;
      View textView149 = ViewBindings.findChildViewById(rootView, id);
      if (textView149 == null) {
        break missingId;
      }

      id = R.id.textView151;
      TextView textView151 = ViewBindings.findChildViewById(rootView, id);
      if (textView151 == null) {
        break missingId;
      }

      id = R.id.textView154;
      View textView154 = ViewBindings.findChildViewById(rootView, id);
      if (textView154 == null) {
        break missingId;
      }

      id = R.id.textView155;
      TextView textView155 = ViewBindings.findChildViewById(rootView, id);
      if (textView155 == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, matching the type getRoot returns.
      return new DialogPayEmojyBinding((ConstraintLayout) rootView, textView137, textView149,
          textView151, textView154, textView155, tvBalance, tvPay, tvPrice);
    }
    // Turns the numeric id into its resource name for the message, so a missing tv_balance reports
    // that entry name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
