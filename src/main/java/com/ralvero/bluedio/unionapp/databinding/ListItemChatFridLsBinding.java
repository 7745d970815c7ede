/*
 * Binds the child views of the list_item_chat_frid_ls row layout to typed fields, so an adapter
 * can reach the CircleIV head, the image, the plain view and the two texts without repeated id
 * lookups. Both inflate overloads end in bind, which resolves each child id in a fixed order and
 * either builds the holder or throws with the name of the first id it could not find.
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

public final class ListItemChatFridLsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleIV ivChatHead;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final View textView35;

  @NonNull
  public final TextView tvChatName;

  @NonNull
  public final TextView tvRed;

  /**
   * Private so that only bind builds instances, and it does so only after every child view has
   * been found.
   */
  private ListItemChatFridLsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleIV ivChatHead, @NonNull AppCompatImageView ivVip, @NonNull View textView35,
      @NonNull TextView tvChatName, @NonNull TextView tvRed) {
    this.rootView = rootView;
    this.ivChatHead = ivChatHead;
    this.ivVip = ivVip;
    this.textView35 = textView35;
    this.tvChatName = tvChatName;
    this.tvRed = tvRed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatFridLsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatFridLsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the row take layout params from it, while false defers attaching so the
    // row is added at most once.
    View root = inflater.inflate(R.layout.list_item_chat_frid_ls, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatFridLsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each step sets id before searching, so a break leaves id on the failed lookup: if
    // iv_chat_head is found but iv_vip is not, the message names iv_vip and the later ids go
    // unchecked.
    missingId: {
      id = R.id.iv_chat_head;
      CircleIV ivChatHead = ViewBindings.findChildViewById(rootView, id);
      if (ivChatHead == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.textView35;
      View textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.tv_chat_name;
      TextView tvChatName = ViewBindings.findChildViewById(rootView, id);
      if (tvChatName == null) {
        break missingId;
      }

      id = R.id.tv_red;
      TextView tvRed = ViewBindings.findChildViewById(rootView, id);
      if (tvRed == null) {
        break missingId;
      }

      return new ListItemChatFridLsBinding((ConstraintLayout) rootView, ivChatHead, ivVip,
          textView35, tvChatName, tvRed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
