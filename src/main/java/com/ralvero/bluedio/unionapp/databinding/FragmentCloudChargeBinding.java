/*
 * Gives typed access to the views of the fragment_cloud_charge layout so callers need no
 * findViewById calls of their own. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up each required child by id and only then calls the private
 * constructor. bind can also be used alone on a view tree inflated elsewhere. Every field is final
 * and set once, so an instance stands for exactly one view tree and keeps no other state.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentCloudChargeBinding implements ViewBinding {
  /**
   * Top of the inflated tree, handed back by getRoot; bind casts the view it receives to
   * ConstraintLayout, so a root of another type fails with ClassCastException once all lookups
   * have passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBalSure;

  @NonNull
  public final LinearLayoutCompat ln;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView textView118;

  @NonNull
  public final TextView tv20;

  @NonNull
  public final TextView tv60;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvBuyHint;

  @NonNull
  public final TextView tvContin;

  @NonNull
  public final TextView tvEnd;

  /**
   * Only bind calls this, and only after all ten lookups returned a view, so no field of an
   * instance is ever null.
   */
  private FragmentCloudChargeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBalSure,
      @NonNull LinearLayoutCompat ln, @NonNull ProgressBar pb, @NonNull TextView textView118,
      @NonNull TextView tv20, @NonNull TextView tv60, @NonNull TextView tvBuy,
      @NonNull TextView tvBuyHint, @NonNull TextView tvContin, @NonNull TextView tvEnd) {
    this.rootView = rootView;
    this.btnBalSure = btnBalSure;
    this.ln = ln;
    this.pb = pb;
    this.textView118 = textView118;
    this.tv20 = tv20;
    this.tv60 = tv60;
    this.tvBuy = tvBuy;
    this.tvBuyHint = tvBuyHint;
    this.tvContin = tvContin;
    this.tvEnd = tvEnd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentCloudChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it; attaching happens in the next step instead. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cloud_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudChargeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step writes its id before searching, so a break leaves id naming the view that was not
    // found; falling through to the return means every lookup succeeded.
    missingId: {
      id = R.id.btn_bal_sure;
      Button btnBalSure = ViewBindings.findChildViewById(rootView, id);
      if (btnBalSure == null) {
        break missingId;
      }

      id = R.id.ln_;
      LinearLayoutCompat ln = ViewBindings.findChildViewById(rootView, id);
      if (ln == null) {
        break missingId;
      }

      id = R.id.pb_;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.textView118;
      TextView textView118 = ViewBindings.findChildViewById(rootView, id);
      if (textView118 == null) {
        break missingId;
      }

      id = R.id.tv_20;
      TextView tv20 = ViewBindings.findChildViewById(rootView, id);
      if (tv20 == null) {
        break missingId;
      }

      id = R.id.tv60;
      TextView tv60 = ViewBindings.findChildViewById(rootView, id);
      if (tv60 == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_buy_hint;
      TextView tvBuyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyHint == null) {
        break missingId;
      }

      id = R.id.tv_contin;
      TextView tvContin = ViewBindings.findChildViewById(rootView, id);
      if (tvContin == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      // Runs only when all ten views exist; the cast matches the ConstraintLayout type that
      // getRoot promises.
      return new FragmentCloudChargeBinding((ConstraintLayout) rootView, btnBalSure, ln, pb,
          textView118, tv20, tv60, tvBuy, tvBuyHint, tvContin, tvEnd);
    }
    // Example: if btn_bal_sure is found but ln_ is not, the break leaves id equal to R.id.ln_.
    // getResourceName then yields a name of the form package:id/ln_, which ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
