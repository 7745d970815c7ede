/*
 * Holds typed references to the root ConstraintLayout and eighteen child views of the
 * fragment_shop_main layout, so callers read them as fields instead of searching the tree. Either
 * inflate overload builds the view tree from the layout and hands it to bind. bind looks up every
 * child by id in a fixed order and constructs the binding only once all of them are found. The
 * first missing child aborts with a NullPointerException naming its id, and every field is final
 * once the binding exists.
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

public final class FragmentShopMainBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it stays private and is reached only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHot1;

  @NonNull
  public final ImageView ivHot2;

  @NonNull
  public final ImageView ivRec1;

  @NonNull
  public final ImageView ivRec2;

  @NonNull
  public final TextView textView84;

  @NonNull
  public final TextView textView88;

  /**
   * Declared as plain View, so bind accepts whatever widget type the layout places at this id. The
   * ImageView and TextView fields instead fail with ClassCastException when the widget at their id
   * has another type.
   */
  @NonNull
  public final View textView92;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvHot1;

  @NonNull
  public final TextView tvHot2;

  @NonNull
  public final TextView tvHotPri1;

  @NonNull
  public final TextView tvHotPric2;

  @NonNull
  public final TextView tvRec2;

  @NonNull
  public final TextView tvRecPri2;

  @NonNull
  public final TextView tvReco1;

  @NonNull
  public final TextView tvRecoAll;

  @NonNull
  public final TextView tvRecoPric1;

  /**
   * Also held as plain View, so only View methods can be called on it without a cast.
   */
  @NonNull
  public final View vL;

  private FragmentShopMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHot1,
      @NonNull ImageView ivHot2, @NonNull ImageView ivRec1, @NonNull ImageView ivRec2,
      @NonNull TextView textView84, @NonNull TextView textView88, @NonNull View textView92,
      @NonNull TextView tvHot, @NonNull TextView tvHot1, @NonNull TextView tvHot2,
      @NonNull TextView tvHotPri1, @NonNull TextView tvHotPric2, @NonNull TextView tvRec2,
      @NonNull TextView tvRecPri2, @NonNull TextView tvReco1, @NonNull TextView tvRecoAll,
      @NonNull TextView tvRecoPric1, @NonNull View vL) {
    this.rootView = rootView;
    this.ivHot1 = ivHot1;
    this.ivHot2 = ivHot2;
    this.ivRec1 = ivRec1;
    this.ivRec2 = ivRec2;
    this.textView84 = textView84;
    this.textView88 = textView88;
    this.textView92 = textView92;
    this.tvHot = tvHot;
    this.tvHot1 = tvHot1;
    this.tvHot2 = tvHot2;
    this.tvHotPri1 = tvHotPri1;
    this.tvHotPric2 = tvHotPric2;
    this.tvRec2 = tvRec2;
    this.tvRecPri2 = tvRecPri2;
    this.tvReco1 = tvReco1;
    this.tvRecoAll = tvRecoAll;
    this.tvRecoPric1 = tvRecoPric1;
    this.vL = vL;
  }

  /**
   * Returns the same view the binding was bound to. The return type can be ConstraintLayout
   * because bind cast the root to that type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is not attached
   * anywhere; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentShopMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's LayoutParams fit that container, and attachment is
    // forced off here. Adding happens in the next step instead.
    View root = inflater.inflate(R.layout.fragment_shop_main, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopMainBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each lookup sets id first and breaks out on null, so the first missing view in this order is
    // the one reported. For example, if both iv_rec_1 and tv_hot are absent, the error names
    // iv_rec_1.
    missingId: {
      id = R.id.iv_hot_1;
      ImageView ivHot1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHot1 == null) {
        break missingId;
      }

      id = R.id.iv_hot_2;
      ImageView ivHot2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHot2 == null) {
        break missingId;
      }

      id = R.id.iv_rec_1;
      ImageView ivRec1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRec1 == null) {
        break missingId;
      }

      id = R.id.iv_rec_2;
      ImageView ivRec2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRec2 == null) {
        break missingId;
      }

      id = R.id.textView84;
      TextView textView84 = ViewBindings.findChildViewById(rootView, id);
      if (textView84 == null) {
        break missingId;
      }

      id = R.id.textView88;
      TextView textView88 = ViewBindings.findChildViewById(rootView, id);
      if (textView88 == null) {
        break missingId;
      }

      id = R.id.textView92;
      View textView92 = ViewBindings.findChildViewById(rootView, id);
      if (textView92 == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_hot_1;
      TextView tvHot1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHot1 == null) {
        break missingId;
      }

      id = R.id.tv_hot_2;
      TextView tvHot2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHot2 == null) {
        break missingId;
      }

      id = R.id.tv_hot_pri_1;
      TextView tvHotPri1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHotPri1 == null) {
        break missingId;
      }

      id = R.id.tv_hot_pric_2;
      TextView tvHotPric2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHotPric2 == null) {
        break missingId;
      }

      id = R.id.tv_rec_2;
      TextView tvRec2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRec2 == null) {
        break missingId;
      }

      id = R.id.tv_rec_pri_2;
      TextView tvRecPri2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRecPri2 == null) {
        break missingId;
      }

      id = R.id.tv_reco_1;
      TextView tvReco1 = ViewBindings.findChildViewById(rootView, id);
      if (tvReco1 == null) {
        break missingId;
      }

      id = R.id.tv_reco_all;
      TextView tvRecoAll = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoAll == null) {
        break missingId;
      }

      id = R.id.tv_reco_pric_1;
      TextView tvRecoPric1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoPric1 == null) {
        break missingId;
      }

      id = R.id.v_l;
      View vL = ViewBindings.findChildViewById(rootView, id);
      if (vL == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a layout whose top view has another type
      // fails with ClassCastException even when all children exist.
      return new FragmentShopMainBinding((ConstraintLayout) rootView, ivHot1, ivHot2, ivRec1, ivRec2,
          textView84, textView88, textView92, tvHot, tvHot1, tvHot2, tvHotPri1, tvHotPric2, tvRec2,
          tvRecPri2, tvReco1, tvRecoAll, tvRecoPric1, vL);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
