/*
 * Wraps the list_item_chat_emojy_ls layout, whose only view is its AppCompatImageButton root, so
 * getRoot and imbChat return the same button. bind does no id lookups and so has no missing-view
 * path; it only checks for null and casts.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.ralvero.bluedio.unionapp.R;

public final class ListItemChatEmojyLsBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageButton rootView;

  @NonNull
  public final AppCompatImageButton imbChat;

  private ListItemChatEmojyLsBinding(@NonNull AppCompatImageButton rootView,
      @NonNull AppCompatImageButton imbChat) {
    this.rootView = rootView;
    this.imbChat = imbChat;
  }

  @Override
  @NonNull
  public AppCompatImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatEmojyLsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatEmojyLsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_chat_emojy_ls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatEmojyLsBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null argument at runtime, so this explicit check fails
    // right away with the message rootView instead of failing later during the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the image button.
    AppCompatImageButton imbChat = (AppCompatImageButton) rootView;

    // Both arguments are the same object; a root that is not an AppCompatImageButton has already
    // failed at the earlier cast with ClassCastException.
    return new ListItemChatEmojyLsBinding((AppCompatImageButton) rootView, imbChat);
  }
}
