/*
 * Binds list_item_search_topic, whose root view is itself the topic TextView, so inflate and bind
 * need no child lookups.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvero.bluedio.unionapp.R;

public final class ListItemSearchTopicBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTopic;

  private ListItemSearchTopicBinding(@NonNull TextView rootView, @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads parent for layout params; attachToParent true needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.list_item_search_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchTopicBinding bind(@NonNull View rootView) {
    // This is an explicit guard despite @NonNull: a null root fails here with the message rootView
    // instead of failing inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvTopic and rootView end up as the same TextView. A root of any other type throws
    // ClassCastException.
    TextView tvTopic = (TextView) rootView;

    return new ListItemSearchTopicBinding((TextView) rootView, tvTopic);
  }
}
