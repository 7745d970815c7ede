/*
 * Holds direct references to the views of the fragment_person_detail layout: the root
 * ConstraintLayout, one CircleIV, one AppCompatImageView, eleven TextViews and six views kept only
 * as plain View. inflate builds the tree from the layout and passes its root to bind; bind can
 * also wrap a root that was inflated elsewhere. bind fetches the nineteen child views in a fixed
 * order and stops at the first one that is absent. It then throws a NullPointerException with that
 * id's resource name, so a returned binding has every field non-null.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.ui.CircleIV;

public final class FragmentPersonDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleIV ivPer;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final TextView textView114;

  /**
   * Typed as View rather than TextView, so text methods need a cast; bind accepts any view class
   * under this id.
   */
  @NonNull
  public final View textView115;

  @NonNull
  public final TextView textView117;

  @NonNull
  public final TextView textView119;

  @NonNull
  public final View textView122;

  @NonNull
  public final TextView textView126;

  @NonNull
  public final View textView133;

  @NonNull
  public final TextView textView139;

  @NonNull
  public final View textView141;

  @NonNull
  public final View textView142;

  @NonNull
  public final TextView textView143;

  @NonNull
  public final View textView145;

  @NonNull
  public final TextView tvAcconut;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvUsrname;

  /**
   * Takes all nineteen children plus the root; only bind calls it, after checking each for null.
   */
  private FragmentPersonDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleIV ivPer, @NonNull AppCompatImageView ivVip, @NonNull TextView textView114,
      @NonNull View textView115, @NonNull TextView textView117, @NonNull TextView textView119,
      @NonNull View textView122, @NonNull TextView textView126, @NonNull View textView133,
      @NonNull TextView textView139, @NonNull View textView141, @NonNull View textView142,
      @NonNull TextView textView143, @NonNull View textView145, @NonNull TextView tvAcconut,
      @NonNull TextView tvArea, @NonNull TextView tvGender, @NonNull TextView tvSign,
      @NonNull TextView tvUsrname) {
    this.rootView = rootView;
    this.ivPer = ivPer;
    this.ivVip = ivVip;
    this.textView114 = textView114;
    this.textView115 = textView115;
    this.textView117 = textView117;
    this.textView119 = textView119;
    this.textView122 = textView122;
    this.textView126 = textView126;
    this.textView133 = textView133;
    this.textView139 = textView139;
    this.textView141 = textView141;
    this.textView142 = textView142;
    this.textView143 = textView143;
    this.textView145 = textView145;
    this.tvAcconut = tvAcconut;
    this.tvArea = tvArea;
    this.tvGender = tvGender;
    this.tvSign = tvSign;
    this.tvUsrname = tvUsrname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the root has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a given parent supply layout params without adding the root; the root is
    // added below only on request.
    View root = inflater.inflate(R.layout.fragment_person_detail, parent, false);
    // The parent must be non-null when this flag is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run top to bottom, and the first null one ends the block, leaving id pointing at
    // it. For example, with tv_area and tv_sign both absent, only tv_area is reported.
    missingId: {
      id = R.id.iv_per;
      // The assignment casts the found view to CircleIV, so a view of another class under iv_per
      // throws ClassCastException here instead of returning null.
      CircleIV ivPer = ViewBindings.findChildViewById(rootView, id);
      if (ivPer == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.textView114;
      TextView textView114 = ViewBindings.findChildViewById(rootView, id);
      if (textView114 == null) {
        break missingId;
      }

      id = R.id.textView115;
      View textView115 = ViewBindings.findChildViewById(rootView, id);
      if (textView115 == null) {
        break missingId;
      }

      id = R.id.textView117;
      TextView textView117 = ViewBindings.findChildViewById(rootView, id);
      if (textView117 == null) {
        break missingId;
      }

      id = R.id.textView119;
      TextView textView119 = ViewBindings.findChildViewById(rootView, id);
      if (textView119 == null) {
        break missingId;
      }

      id = R.id.textView122;
      View textView122 = ViewBindings.findChildViewById(rootView, id);
      if (textView122 == null) {
        break missingId;
      }

      id = R.id.textView126;
      TextView textView126 = ViewBindings.findChildViewById(rootView, id);
      if (textView126 == null) {
        break missingId;
      }

      id = R.id.textView133;
      View textView133 = ViewBindings.findChildViewById(rootView, id);
      if (textView133 == null) {
        break missingId;
      }

      id = R.id.textView139;
      TextView textView139 = ViewBindings.findChildViewById(rootView, id);
      if (textView139 == null) {
        break missingId;
      }

      id = R.id.textView141;
      View textView141 = ViewBindings.findChildViewById(rootView, id);
      if (textView141 == null) {
        break missingId;
      }

      id = R.id.textView142;
      View textView142 = ViewBindings.findChildViewById(rootView, id);
      if (textView142 == null) {
        break missingId;
      }

      id = R.id.textView143;
      TextView textView143 = ViewBindings.findChildViewById(rootView, id);
      if (textView143 == null) {
        break missingId;
      }

      id = R.id.textView145;
      View textView145 = ViewBindings.findChildViewById(rootView, id);
      if (textView145 == null) {
        break missingId;
      }

      id = R.id.tv_acconut;
      TextView tvAcconut = ViewBindings.findChildViewById(rootView, id);
      if (tvAcconut == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_usrname;
      TextView tvUsrname = ViewBindings.findChildViewById(rootView, id);
      if (tvUsrname == null) {
        break missingId;
      }

      // Only reached when all nineteen lookups succeeded; the cast needs the layout's root to be a
      // ConstraintLayout.
      return new FragmentPersonDetailBinding((ConstraintLayout) rootView, ivPer, ivVip, textView114,
          textView115, textView117, textView119, textView122, textView126, textView133, textView139,
          textView141, textView142, textView143, textView145, tvAcconut, tvArea, tvGender, tvSign,
          tvUsrname);
    }
    // getResourceName gives the id's package-qualified name, which makes the exception message
    // readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
