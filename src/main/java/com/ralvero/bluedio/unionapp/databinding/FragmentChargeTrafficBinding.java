/*
 * Gives typed access to the views of the fragment_charge_traffic layout under a ConstraintLayout
 * root: a Button, an EditText, fourteen TextViews and one field held only as a plain View. Both
 * inflate overloads pass the new tree to bind. bind looks up all seventeen IDs in declaration
 * order and calls the private constructor only when every one is found. The first absent ID ends
 * binding with an exception that names it. Fields are public final and assigned once, so each
 * binding stays tied to the tree passed to bind.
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

public final class FragmentChargeTrafficBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout; bind casts the given root to this class, so
   * another root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSure;

  /**
   * Typed as EditText, so a view of a different class under et_num makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final EditText etNum;

  @NonNull
  public final TextView textView110;

  @NonNull
  public final TextView textView116;

  @NonNull
  public final TextView textView120;

  @NonNull
  public final TextView textView123;

  @NonNull
  public final TextView textView125;

  @NonNull
  public final TextView textView127;

  /**
   * Declared as View rather than TextView, so only View methods are reachable on this field
   * without a cast.
   */
  @NonNull
  public final View textView130;

  @NonNull
  public final TextView textView131;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvBuyLeft;

  @NonNull
  public final TextView tvCurrLeft;

  @NonNull
  public final TextView tvDiam;

  @NonNull
  public final TextView tvFreeLeft;

  @NonNull
  public final TextView tvMoneyLeft;

  @NonNull
  public final TextView tvUsed;

  /**
   * Private: bind calls it only after all seventeen lookups succeed, which is what keeps every
   * public field non-null.
   */
  private FragmentChargeTrafficBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSure, @NonNull EditText etNum, @NonNull TextView textView110,
      @NonNull TextView textView116, @NonNull TextView textView120, @NonNull TextView textView123,
      @NonNull TextView textView125, @NonNull TextView textView127, @NonNull View textView130,
      @NonNull TextView textView131, @NonNull TextView tvAll, @NonNull TextView tvBuyLeft,
      @NonNull TextView tvCurrLeft, @NonNull TextView tvDiam, @NonNull TextView tvFreeLeft,
      @NonNull TextView tvMoneyLeft, @NonNull TextView tvUsed) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.etNum = etNum;
    this.textView110 = textView110;
    this.textView116 = textView116;
    this.textView120 = textView120;
    this.textView123 = textView123;
    this.textView125 = textView125;
    this.textView127 = textView127;
    this.textView130 = textView130;
    this.textView131 = textView131;
    this.tvAll = tvAll;
    this.tvBuyLeft = tvBuyLeft;
    this.tvCurrLeft = tvCurrLeft;
    this.tvDiam = tvDiam;
    this.tvFreeLeft = tvFreeLeft;
    this.tvMoneyLeft = tvMoneyLeft;
    this.tvUsed = tvUsed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChargeTrafficBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChargeTrafficBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns this layout's root for bind to cast and
    // search, not the parent; the parent is used only for its layout parameters.
    View root = inflater.inflate(R.layout.fragment_charge_traffic, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a tree inflated elsewhere from this layout, and it returns a new binding each time it
   * is called.
   */
  @NonNull
  public static FragmentChargeTrafficBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    // Any failed lookup breaks out of this labeled block before the constructor runs; id still
    // holds the failing ID when the throw below is reached.
    missingId: {
      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.et_num;
      EditText etNum = ViewBindings.findChildViewById(rootView, id);
      if (etNum == null) {
        break missingId;
      }

      id = R.id.textView110;
      TextView textView110 = ViewBindings.findChildViewById(rootView, id);
      if (textView110 == null) {
        break missingId;
      }

      id = R.id.textView116;
      TextView textView116 = ViewBindings.findChildViewById(rootView, id);
      if (textView116 == null) {
        break missingId;
      }

      id = R.id.textView120;
      TextView textView120 = ViewBindings.findChildViewById(rootView, id);
      if (textView120 == null) {
        break missingId;
      }

      id = R.id.textView123;
      TextView textView123 = ViewBindings.findChildViewById(rootView, id);
      if (textView123 == null) {
        break missingId;
      }

      id = R.id.textView125;
      TextView textView125 = ViewBindings.findChildViewById(rootView, id);
      if (textView125 == null) {
        break missingId;
      }

      id = R.id.textView127;
      TextView textView127 = ViewBindings.findChildViewById(rootView, id);
      if (textView127 == null) {
        break missingId;
      }

      // Because this lookup asks only for View, any view class under textView130 is accepted; only
      // its absence stops binding.
      id = R.id.textView130;
      View textView130 = ViewBindings.findChildViewById(rootView, id);
      if (textView130 == null) {
        break missingId;
      }

      id = R.id.textView131;
      TextView textView131 = ViewBindings.findChildViewById(rootView, id);
      if (textView131 == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_buy_left;
      TextView tvBuyLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyLeft == null) {
        break missingId;
      }

      id = R.id.tv_curr_left;
      TextView tvCurrLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrLeft == null) {
        break missingId;
      }

      // For example, if every view through tv_curr_left is found but tv_diam is absent, the
      // message ends with id/tv_diam, and tv_free_left, tv_money_left and tv_used are never looked
      // up.
      id = R.id.tv_diam;
      TextView tvDiam = ViewBindings.findChildViewById(rootView, id);
      if (tvDiam == null) {
        break missingId;
      }

      id = R.id.tv_free_left;
      TextView tvFreeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeLeft == null) {
        break missingId;
      }

      id = R.id.tv_money_left;
      TextView tvMoneyLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyLeft == null) {
        break missingId;
      }

      id = R.id.tv_used;
      TextView tvUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvUsed == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout, even when
      // all children were found.
      return new FragmentChargeTrafficBinding((ConstraintLayout) rootView, btnSure, etNum,
          textView110, textView116, textView120, textView123, textView125, textView127,
          textView130, textView131, tvAll, tvBuyLeft, tvCurrLeft, tvDiam, tvFreeLeft, tvMoneyLeft,
          tvUsed);
    }
    // Resolves the numeric ID to its package:type/entry name so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout without the expected views fail at bind time rather than at a
    // later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
