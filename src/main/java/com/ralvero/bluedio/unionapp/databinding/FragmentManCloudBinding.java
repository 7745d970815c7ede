/*
 * Wraps the fragment_man_cloud layout, rooted at a SwipeRefreshLayout, with fields for a
 * LinearLayoutCompat, a NestedScrollView, a RecyclerView and two TextViews. bind searches for five
 * ids in field order. When all are found, it builds the holder with the root passed both as
 * rootView and as swf, so those two fields share one object. inflate only inflates, optionally
 * attaches, and delegates to bind.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * A view binding class for the layout file {@code fragment_man_cloud.xml}.
 */
public final class FragmentManCloudBinding implements ViewBinding {
  /**
   * Same instance as swf. getRoot returns it typed as SwipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayoutCompat lnFolde;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rcyCols;

  /**
   * Not looked up by id; it is the root view, cast in bind.
   */
  @NonNull
  public final SwipeRefreshLayout swf;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvNoCol;

  private FragmentManCloudBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayoutCompat lnFolde, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView rcyCols, @NonNull SwipeRefreshLayout swf, @NonNull TextView textView,
      @NonNull TextView tvNoCol) {
    this.rootView = rootView;
    this.lnFolde = lnFolde;
    this.nestedScrollView = nestedScrollView;
    this.rcyCols = rcyCols;
    this.swf = swf;
    this.textView = textView;
    this.tvNoCol = tvNoCol;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is false in this call so the result is the SwipeRefreshLayout root that
    // bind casts.
    View root = inflater.inflate(R.layout.fragment_man_cloud, parent, false);
    // Callers passing true must give a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManCloudBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Lookups go ln_folde, nestedScrollView, rcy_cols, textView, tv_no_col. The first missing
      // one ends the block, and its id is the one reported.
      id = R.id.ln_folde;
      LinearLayoutCompat lnFolde = ViewBindings.findChildViewById(rootView, id);
      if (lnFolde == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rcy_cols;
      RecyclerView rcyCols = ViewBindings.findChildViewById(rootView, id);
      if (rcyCols == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_no_col;
      TextView tvNoCol = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCol == null) {
        break missingId;
      }

      // The root appears twice in this call, for rootView and swf. textView and tvNoCol are both
      // TextViews, so their order here matters.
      return new FragmentManCloudBinding((SwipeRefreshLayout) rootView, lnFolde, nestedScrollView,
          rcyCols, (SwipeRefreshLayout) rootView, textView, tvNoCol);
    }
    // For instance, a missing tv_no_col yields a message ending in :id/tv_no_col.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
