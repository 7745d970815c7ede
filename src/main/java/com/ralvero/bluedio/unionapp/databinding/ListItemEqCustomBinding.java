/*
 * Binds the list_item_eq_custom layout, whose LinearLayoutCompat root also serves as the card, to
 * a LineChartView and a title text. The inflate overloads create the view and call bind. bind
 * casts the root first, then looks up lineChatView and tv_title in that order and throws naming
 * the first one missing.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.myeq.LineChartView;
import com.ralvero.bluedio.unionapp.R;

public final class ListItemEqCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat cardView;

  /**
   * Holds the LineChartView found under R.id.lineChatView.
   */
  @NonNull
  public final LineChartView lineChatView;

  @NonNull
  public final TextView tvTitle;

  private ListItemEqCustomBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat cardView, @NonNull LineChartView lineChatView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.lineChatView = lineChatView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEqCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEqCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_eq_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEqCustomBinding bind(@NonNull View rootView) {
    // The root view itself serves as cardView.
    LinearLayoutCompat cardView = (LinearLayoutCompat) rootView;

    // Holds the id of the current lookup so the exception can name whichever view is absent.
    int id;
    missingId: {
      id = R.id.lineChatView;
      LineChartView lineChatView = ViewBindings.findChildViewById(rootView, id);
      if (lineChatView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and cardView are passed as the same object, so changes made through either field
      // affect one view.
      return new ListItemEqCustomBinding((LinearLayoutCompat) rootView, cardView, lineChatView,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
