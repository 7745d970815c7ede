/*
 * Binds list_item_shop_cart, a ConstraintLayout row whose seventeen child views become public
 * final fields: one image view, one image button and many text views or plain views. inflate
 * creates the tree and may attach it to a parent. bind then looks each child up by id in a fixed
 * order and constructs the holder only when all are found. Callers reach the root through getRoot
 * and the children through the fields, and nothing is looked up again afterwards.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class ListItemShopCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPro;

  /**
   * Typed as plain View, not TextView: bind assigns the lookup result without narrowing, so the
   * layout may use any view class for this id. The same holds for textView89, textView93 and
   * textView98.
   */
  @NonNull
  public final View textView101;

  @NonNull
  public final TextView textView102;

  @NonNull
  public final View textView89;

  @NonNull
  public final View textView93;

  @NonNull
  public final TextView textView94;

  @NonNull
  public final View textView98;

  @NonNull
  public final TextView textView99;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvCutom;

  @NonNull
  public final TextView tvDec;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvNum;

  /**
   * Despite its tv prefix this is an AppCompatImageButton, so TextView methods such as setText are
   * not available on it.
   */
  @NonNull
  public final AppCompatImageButton tvRemv;

  @NonNull
  public final TextView tvSkuColr;

  /**
   * This is AppCompatTextView rather than plain TextView, so the tv_title element must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvVal;

  private ListItemShopCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPro, @NonNull View textView101, @NonNull TextView textView102,
      @NonNull View textView89, @NonNull View textView93, @NonNull TextView textView94,
      @NonNull View textView98, @NonNull TextView textView99, @NonNull TextView tvAdd,
      @NonNull TextView tvCutom, @NonNull TextView tvDec, @NonNull TextView tvMoney,
      @NonNull TextView tvNum, @NonNull AppCompatImageButton tvRemv, @NonNull TextView tvSkuColr,
      @NonNull AppCompatTextView tvTitle, @NonNull TextView tvVal) {
    this.rootView = rootView;
    this.ivPro = ivPro;
    this.textView101 = textView101;
    this.textView102 = textView102;
    this.textView89 = textView89;
    this.textView93 = textView93;
    this.textView94 = textView94;
    this.textView98 = textView98;
    this.textView99 = textView99;
    this.tvAdd = tvAdd;
    this.tvCutom = tvCutom;
    this.tvDec = tvDec;
    this.tvMoney = tvMoney;
    this.tvNum = tvNum;
    this.tvRemv = tvRemv;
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
  public static ListItemShopCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemShopCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added by hand, so the parent can be passed just for
    // layout params. With attachToParent true, a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_shop_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemShopCartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, each writing its id first. The first null breaks out with id
    // still set, so only the earliest missing view is reported even if several are absent. For
    // example, if both tv_money and tv_val are missing, the message names tv_money.
    missingId: {
      id = R.id.iv_pro;
      // findChildViewById is generic, so the result is cast to the declared local type. A view
      // with the right id but the wrong class throws ClassCastException rather than breaking out.
      AppCompatImageView ivPro = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.textView89;
      View textView89 = ViewBindings.findChildViewById(rootView, id);
      if (textView89 == null) {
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

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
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

      id = R.id.tv_remv;
      AppCompatImageButton tvRemv = ViewBindings.findChildViewById(rootView, id);
      if (tvRemv == null) {
        break missingId;
      }

      id = R.id.tv_sku_colr;
      TextView tvSkuColr = ViewBindings.findChildViewById(rootView, id);
      if (tvSkuColr == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_val;
      TextView tvVal = ViewBindings.findChildViewById(rootView, id);
      if (tvVal == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found, so a wrong root type
      // surfaces as ClassCastException only for layouts that are otherwise complete.
      return new ListItemShopCartBinding((ConstraintLayout) rootView, ivPro, textView101,
          textView102, textView89, textView93, textView94, textView98, textView99, tvAdd, tvCutom,
          tvDec, tvMoney, tvNum, tvRemv, tvSkuColr, tvTitle, tvVal);
    }
    // Here id holds the id of the first missing view, and getResourceName turns it into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
