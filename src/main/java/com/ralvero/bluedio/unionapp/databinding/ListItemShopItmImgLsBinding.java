/*
 * Binds list_item_shop_itm_img_ls, a ConstraintLayout holding an image and a text view. inflate
 * builds the tree and optionally attaches it, and bind looks up both children by id before
 * creating the holder. If either child is absent, binding fails with a NullPointerException naming
 * its id.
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

public final class ListItemShopItmImgLsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivShopItmImg;

  @NonNull
  public final TextView tvShopItmNum;

  private ListItemShopItmImgLsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivShopItmImg, @NonNull TextView tvShopItmNum) {
    this.rootView = rootView;
    this.ivShopItmImg = ivShopItmImg;
    this.tvShopItmNum = tvShopItmNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemShopItmImgLsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemShopItmImgLsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is a separate explicit addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_shop_itm_img_ls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemShopItmImgLsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // iv_shop_itm_img is searched first, so if both children are missing the exception names
    // iv_shop_itm_img. tv_shop_itm_num is searched only after the image is found.
    missingId: {
      id = R.id.iv_shop_itm_img;
      AppCompatImageView ivShopItmImg = ViewBindings.findChildViewById(rootView, id);
      if (ivShopItmImg == null) {
        break missingId;
      }

      id = R.id.tv_shop_itm_num;
      TextView tvShopItmNum = ViewBindings.findChildViewById(rootView, id);
      if (tvShopItmNum == null) {
        break missingId;
      }

      // The root cast happens last: a root that is not a ConstraintLayout throws
      // ClassCastException even when both children exist.
      return new ListItemShopItmImgLsBinding((ConstraintLayout) rootView, ivShopItmImg,
          tvShopItmNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
