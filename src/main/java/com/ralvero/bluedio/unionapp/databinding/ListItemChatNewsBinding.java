/*
 * Binds the list_item_chat_news row layout's three texts and one plain view to typed fields. The
 * inflate overloads produce the row and delegate to bind, which requires all four ids and throws
 * on the first one absent, in the order tv_auther, tv_content, tv_line, tv_time.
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

public final class ListItemChatNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAuther;

  @NonNull
  public final TextView tvContent;

  /**
   * Held as a plain View although its id uses the tv_ prefix.
   */
  @NonNull
  public final View tvLine;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so a binding can only come from bind with all four views present.
   */
  private ListItemChatNewsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAuther,
      @NonNull TextView tvContent, @NonNull View tvLine, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvAuther = tvAuther;
    this.tvContent = tvContent;
    this.tvLine = tvLine;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching, when asked, happens separately
    // through addView.
    View root = inflater.inflate(R.layout.list_item_chat_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatNewsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // A break from any check jumps past the constructor to the throw, with id left on the failed
    // lookup: if tv_line is missing after the two texts are found, the message names tv_line.
    missingId: {
      id = R.id.tv_auther;
      TextView tvAuther = ViewBindings.findChildViewById(rootView, id);
      if (tvAuther == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_line;
      View tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ListItemChatNewsBinding((ConstraintLayout) rootView, tvAuther, tvContent, tvLine,
          tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
