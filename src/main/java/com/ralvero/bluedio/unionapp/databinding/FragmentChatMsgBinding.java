/*
 * Wraps fragment_chat_msg. bind locates a RecyclerView, a view with id textView36 and a TextView
 * with id tv_new_apply under the ConstraintLayout root, and inflate wraps layout inflation around
 * bind.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentChatMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the reference is kept; its adapter and layout manager are left to the caller.
   */
  @NonNull
  public final RecyclerView rcyChatMsgLs;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View textView36;

  @NonNull
  public final TextView tvNewApply;

  /**
   * Private; bind is the one caller and passes every view already checked for null.
   */
  private FragmentChatMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcyChatMsgLs, @NonNull View textView36,
      @NonNull TextView tvNewApply) {
    this.rootView = rootView;
    this.rcyChatMsgLs = rcyChatMsgLs;
    this.textView36 = textView36;
    this.tvNewApply = tvNewApply;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent. An attachToParent of true
    // then needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_chat_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatMsgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rcy_chat_msg_ls;
      RecyclerView rcyChatMsgLs = ViewBindings.findChildViewById(rootView, id);
      if (rcyChatMsgLs == null) {
        break missingId;
      }

      id = R.id.textView36;
      // Typed View, so this lookup checks only that some view with this id exists, whatever its
      // class.
      View textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.tv_new_apply;
      TextView tvNewApply = ViewBindings.findChildViewById(rootView, id);
      if (tvNewApply == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentChatMsgBinding((ConstraintLayout) rootView, rcyChatMsgLs, textView36,
          tvNewApply);
    }
    // For example, if rcy_chat_msg_ls is present but textView36 is missing, the message ends in
    // id/textView36 and tv_new_apply is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
