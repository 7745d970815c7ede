/*
 * Binds the list_item_chat_frid_apply layout to a status Button, a CircleIV image and two text
 * views, all under a ConstraintLayout root. inflate builds the view tree and passes its root to
 * bind, which searches for the four ids in order. Only after all are found does the private
 * constructor store them; otherwise a NullPointerException names the first id not found.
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
import com.ralvero.bluedio.unionapp.ui.CircleIV;

public final class ListItemChatFridApplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as android.widget.Button, so the view found under btn_status must be a Button or a
   * subclass of it, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button btnStatus;

  @NonNull
  public final CircleIV ivHead;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvNick;

  private ListItemChatFridApplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnStatus, @NonNull CircleIV ivHead, @NonNull TextView tvMsg,
      @NonNull TextView tvNick) {
    this.rootView = rootView;
    this.btnStatus = btnStatus;
    this.ivHead = ivHead;
    this.tvMsg = tvMsg;
    this.tvNick = tvNick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatFridApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached and added afterwards when asked, so the returned
   * binding's root is the item view even when attaching; parent must then be non-null.
   */
  @NonNull
  public static ListItemChatFridApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_chat_frid_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatFridApplyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btn_status;
      Button btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      // Lookup order decides which error is reported: if both iv_head and tv_msg are absent, only
      // iv_head is named, because the block is left at the first failure.
      id = R.id.iv_head;
      CircleIV ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      // Reached only after all four views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ListItemChatFridApplyBinding((ConstraintLayout) rootView, btnStatus, ivHead,
          tvMsg, tvNick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
