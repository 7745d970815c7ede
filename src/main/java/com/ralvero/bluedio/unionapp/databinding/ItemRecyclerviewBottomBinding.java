/*
 * Binds the six child views of the item_recyclerview_bottom layout to public fields: a retry
 * button, the retry container, a progress bar and three text views, all under a RelativeLayout
 * root. Callers either inflate the layout or bind an existing root. bind checks every child id in
 * the order the fields are declared and either returns a complete binding or throws, so no field
 * of a returned instance is null.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class ItemRecyclerviewBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonRetry;

  @NonNull
  public final LinearLayout layoutRetry;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textMoreItem;

  @NonNull
  public final TextView textNoMoreItem;

  @NonNull
  public final TextView tvFailed;

  private ItemRecyclerviewBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonRetry, @NonNull LinearLayout layoutRetry, @NonNull ProgressBar progress,
      @NonNull TextView textMoreItem, @NonNull TextView textNoMoreItem,
      @NonNull TextView tvFailed) {
    this.rootView = rootView;
    this.buttonRetry = buttonRetry;
    this.layoutRetry = layoutRetry;
    this.progress = progress;
    this.textMoreItem = textMoreItem;
    this.textNoMoreItem = textNoMoreItem;
    this.tvFailed = tvFailed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerviewBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerviewBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view the layout root,
    // which bind casts to RelativeLayout. Attaching here would hand the parent to bind instead.
    View root = inflater.inflate(R.layout.item_recyclerview_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerviewBottomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.button_retry;
      Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      // layoutRetry and buttonRetry are each looked up from the root, so the button is bound
      // whether or not it sits inside layout_retry.
      id = R.id.layout_retry;
      LinearLayout layoutRetry = ViewBindings.findChildViewById(rootView, id);
      if (layoutRetry == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_more_item;
      TextView textMoreItem = ViewBindings.findChildViewById(rootView, id);
      if (textMoreItem == null) {
        break missingId;
      }

      id = R.id.text_no_more_item;
      TextView textNoMoreItem = ViewBindings.findChildViewById(rootView, id);
      if (textNoMoreItem == null) {
        break missingId;
      }

      id = R.id.tv_failed;
      TextView tvFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvFailed == null) {
        break missingId;
      }

      return new ItemRecyclerviewBottomBinding((RelativeLayout) rootView, buttonRetry, layoutRetry,
          progress, textMoreItem, textNoMoreItem, tvFailed);
    }
    // getResourceName turns the int id left by the failed lookup into its package-qualified
    // resource name, such as the text_no_more_item entry if that view is missing. If the id is
    // unknown to the resources, getResourceName itself throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
