/*
 * Binds the child views of the list_item_chat_gp_add_man row layout (a checkbox, a CircleIV head,
 * a plain view and a name text) to typed fields. Either inflate overload inflates the layout and
 * hands it to bind, which looks up the four ids in order and throws for the first one it cannot
 * find, so a returned binding always holds four non-null children.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.ui.CircleIV;

public final class ListItemChatGpAddManBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the id R.id.cb_, not by the field name.
   */
  @NonNull
  public final AppCompatCheckBox cb;

  @NonNull
  public final CircleIV ivChatHead;

  @NonNull
  public final View textView35;

  @NonNull
  public final TextView tvChatName;

  private ListItemChatGpAddManBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cb, @NonNull CircleIV ivChatHead, @NonNull View textView35,
      @NonNull TextView tvChatName) {
    this.rootView = rootView;
    this.cb = cb;
    this.ivChatHead = ivChatHead;
    this.textView35 = textView35;
    this.tvChatName = tvChatName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatGpAddManBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatGpAddManBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_chat_gp_add_man, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatGpAddManBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // The checkbox is searched first, so when several ids are missing the exception names
      // R.id.cb_.
      id = R.id.cb_;
      AppCompatCheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.iv_chat_head;
      CircleIV ivChatHead = ViewBindings.findChildViewById(rootView, id);
      if (ivChatHead == null) {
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

      // Casting rootView throws ClassCastException before construction if the layout root is not a
      // ConstraintLayout.
      return new ListItemChatGpAddManBinding((ConstraintLayout) rootView, cb, ivChatHead, textView35,
          tvChatName);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
