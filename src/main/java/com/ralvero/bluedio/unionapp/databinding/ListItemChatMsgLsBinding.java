/*
 * Binds the five children of the list_item_chat_msg_ls row layout (a CircleIV head, a time text, a
 * plain view, a message text and a name text) to typed fields. Callers inflate through either
 * overload or wrap an existing view with bind. Both inflate overloads end in bind, which checks
 * the ids in declaration order and either returns the binding or throws naming the first absent
 * id.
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
import com.ralvero.bluedio.unionapp.ui.CircleIV;

public final class ListItemChatMsgLsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleIV ivChatHead;

  /**
   * Resolved from R.id.t_chat_time, whose prefix differs from the other text ids.
   */
  @NonNull
  public final TextView tChatTime;

  @NonNull
  public final View textView35;

  @NonNull
  public final TextView tvChatMsg;

  @NonNull
  public final TextView tvChatName;

  private ListItemChatMsgLsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleIV ivChatHead, @NonNull TextView tChatTime, @NonNull View textView35,
      @NonNull TextView tvChatMsg, @NonNull TextView tvChatName) {
    this.rootView = rootView;
    this.ivChatHead = ivChatHead;
    this.tChatTime = tChatTime;
    this.textView35 = textView35;
    this.tvChatMsg = tvChatMsg;
    this.tvChatName = tvChatName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout the binding was built on; for an inflated row this is the
    // layout's root.
    return rootView;
  }

  @NonNull
  public static ListItemChatMsgLsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatMsgLsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_chat_msg_ls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatMsgLsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup assigns id first, so when one returns null the break carries that id to the
    // exception; with t_chat_time missing, the message names it even if tv_chat_msg is also
    // missing.
    missingId: {
      id = R.id.iv_chat_head;
      CircleIV ivChatHead = ViewBindings.findChildViewById(rootView, id);
      if (ivChatHead == null) {
        break missingId;
      }

      id = R.id.t_chat_time;
      TextView tChatTime = ViewBindings.findChildViewById(rootView, id);
      if (tChatTime == null) {
        break missingId;
      }

      id = R.id.textView35;
      View textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.tv_chat_msg;
      TextView tvChatMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvChatMsg == null) {
        break missingId;
      }

      id = R.id.tv_chat_name;
      TextView tvChatName = ViewBindings.findChildViewById(rootView, id);
      if (tvChatName == null) {
        break missingId;
      }

      return new ListItemChatMsgLsBinding((ConstraintLayout) rootView, ivChatHead, tChatTime,
          textView35, tvChatMsg, tvChatName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
