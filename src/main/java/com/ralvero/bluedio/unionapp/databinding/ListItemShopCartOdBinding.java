/*
 * Binds list_item_shop_cart_od, a ConstraintLayout row with twenty child views held as public
 * final fields. It resembles the shop cart row binding but has no remove button, adds textView86,
 * textView9, tv6 and tv_coup_rel, and types the image as ImageView and the title as TextView.
 * inflate builds the tree and may attach it. bind resolves every child by id in declaration order
 * and throws naming the first one absent, so the holder is never created with a missing field.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class ListItemShopCartOdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain ImageView, so an AppCompatImageView in the layout also fits, since it is a subclass.
   */
  @NonNull
  public final ImageView ivPro;

  /**
   * Declared as View, so bind accepts any view class for this id. textView86, textView89,
   * textView93, textView98 and tv6 are likewise untyped.
   */
  @NonNull
  public final View textView101;

  @NonNull
  public final TextView textView102;

  @NonNull
  public final View textView86;

  @NonNull
  public final View textView89;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final View textView93;

  @NonNull
  public final TextView textView94;

  @NonNull
  public final View textView98;

  @NonNull
  public final TextView textView99;

  @NonNull
  public final View tv6;

  @NonNull
  public final TextView tvAdd;

  /**
   * Required like every other field: a layout without tv_coup_rel makes bind throw even when every
   * other child is present.
   */
  @NonNull
  public final TextView tvCoupRel;

  @NonNull
  public final TextView tvCutom;

  @NonNull
  public final TextView tvDec;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSkuColr;

  /**
   * A plain TextView field, so the tv_title element may be any TextView subclass, including
   * AppCompatTextView.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVal;

  private ListItemShopCartOdBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPro,
      @NonNull View textView101, @NonNull TextView textView102, @NonNull View textView86,
      @NonNull View textView89, @NonNull TextView textView9, @NonNull View textView93,
      @NonNull TextView textView94, @NonNull View textView98, @NonNull TextView textView99,
      @NonNull View tv6, @NonNull TextView tvAdd, @NonNull TextView tvCoupRel,
      @NonNull TextView tvCutom, @NonNull TextView tvDec, @NonNull TextView tvMoney,
      @NonNull TextView tvNum, @NonNull TextView tvSkuColr, @NonNull TextView tvTitle,
      @NonNull TextView tvVal) {
    this.rootView = rootView;
    this.ivPro = ivPro;
    this.textView101 = textView101;
    this.textView102 = textView102;
    this.textView86 = textView86;
    this.textView89 = textView89;
    this.textView9 = textView9;
    this.textView93 = textView93;
    this.textView94 = textView94;
    this.textView98 = textView98;
    this.textView99 = textView99;
    this.tv6 = tv6;
    this.tvAdd = tvAdd;
    this.tvCoupRel = tvCoupRel;
    this.tvCutom = tvCutom;
    this.tvDec = tvDec;
    this.tvMoney = tvMoney;
    this.tvNum = tvNum;
    this.tvSkuColr = tvSkuColr;
    this.tvTitle = tvTitle;
    this.tvVal = tvVal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemShopCartOdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemShopCartOdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows the parent's layout params. The explicit
    // addView follows and requires parent to be non-null whenever attachToParent is true. The
    // one-argument inflate passes null and false, giving a detached root without parent-derived
    // params.
    View root = inflater.inflate(R.layout.list_item_shop_cart_od, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemShopCartOdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Twenty lookups run, each preceded by storing its id, and a null at any step jumps past the
    // constructor with id naming the missing view. Order matters only for which id is reported:
    // with both tv6 and tv_val missing, tv6 is named because it is searched first.
    missingId: {
      id = R.id.iv_pro;
      // The generic lookup takes ImageView from the local's type. A view of an unrelated class
      // under iv_pro throws ClassCastException instead of the missing-id exception.
      ImageView ivPro = ViewBindings.findChildViewById(rootView, id);
      if (ivPro == null) {
        break missingId;
      }

      id = R.id.textView101;
      View textView101 = ViewBindings.findChildViewById(rootView, id);
      if (textView101 == null) {
        break missingId;
      }

      id = R.id.textView102;
      TextView textView102 = ViewBindings.findChildViewById(rootView, id);
      if (textView102 == null) {
        break missingId;
      }

      id = R.id.textView86;
      View textView86 = ViewBindings.findChildViewById(rootView, id);
      if (textView86 == null) {
        break missingId;
      }

      id = R.id.textView89;
      View textView89 = ViewBindings.findChildViewById(rootView, id);
      if (textView89 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.textView93;
      View textView93 = ViewBindings.findChildViewById(rootView, id);
      if (textView93 == null) {
        break missingId;
      }

      id = R.id.textView94;
      TextView textView94 = ViewBindings.findChildViewById(rootView, id);
      if (textView94 == null) {
        break missingId;
      }

      id = R.id.textView98;
      View textView98 = ViewBindings.findChildViewById(rootView, id);
      if (textView98 == null) {
        break missingId;
      }

      id = R.id.textView99;
      TextView textView99 = ViewBindings.findChildViewById(rootView, id);
      if (textView99 == null) {
        break missingId;
      }

      id = R.id.tv6;
      View tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_coup_rel;
      TextView tvCoupRel = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupRel == null) {
        break missingId;
      }

      id = R.id.tv_cutom;
      TextView tvCutom = ViewBindings.findChildViewById(rootView, id);
      if (tvCutom == null) {
        break missingId;
      }

      id = R.id.tv_dec;
      TextView tvDec = ViewBindings.findChildViewById(rootView, id);
      if (tvDec == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_sku_colr;
      TextView tvSkuColr = ViewBindings.findChildViewById(rootView, id);
      if (tvSkuColr == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_val;
      TextView tvVal = ViewBindings.findChildViewById(rootView, id);
      if (tvVal == null) {
        break missingId;
      }

      // Argument order must match the constructor parameters exactly. Many share the type TextView
      // or View, so a swap would compile yet bind the wrong views.
      return new ListItemShopCartOdBinding((ConstraintLayout) rootView, ivPro, textView101,
          textView102, textView86, textView89, textView9, textView93, textView94, textView98,
          textView99, tv6, tvAdd, tvCoupRel, tvCutom, tvDec, tvMoney, tvNum, tvSkuColr, tvTitle,
          tvVal);
    }
    // Reached only through break; getResourceName converts the stored numeric id into its resource
    // name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
