/*
 * Gives typed access to the views of the fragment_cloud_folder layout. inflate creates the tree
 * and passes it to bind; bind resolves each required child by id before the private constructor
 * stores them. An instance is fixed to one view tree.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentCloudFolderBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the given view to RelativeLayout after the
   * five lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RecyclerView rcyCols;

  @NonNull
  public final SearchView sva;

  @NonNull
  public final SwipeRefreshLayout swf;

  @NonNull
  public final TextView tvNoCol;

  /**
   * Reached only from bind once frame, rcyCols, sva, swf and tvNoCol were all found, so none of
   * these fields holds null.
   */
  private FragmentCloudFolderBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frame,
      @NonNull RecyclerView rcyCols, @NonNull SearchView sva, @NonNull SwipeRefreshLayout swf,
      @NonNull TextView tvNoCol) {
    this.rootView = rootView;
    this.frame = frame;
    this.rcyCols = rcyCols;
    this.sva = sva;
    this.swf = swf;
    this.tvNoCol = tvNoCol;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params; the view joins parent through addView below,
    // and only when attachToParent is true, in which case a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cloud_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudFolderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is set before each lookup, so if a lookup returns null the break carries the id of that
    // view to the code after the block.
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.rcy_cols;
      RecyclerView rcyCols = ViewBindings.findChildViewById(rootView, id);
      if (rcyCols == null) {
        break missingId;
      }

      id = R.id.sva;
      SearchView sva = ViewBindings.findChildViewById(rootView, id);
      if (sva == null) {
        break missingId;
      }

      id = R.id.swf_;
      SwipeRefreshLayout swf = ViewBindings.findChildViewById(rootView, id);
      if (swf == null) {
        break missingId;
      }

      id = R.id.tv_no_col;
      TextView tvNoCol = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCol == null) {
        break missingId;
      }

      return new FragmentCloudFolderBinding((RelativeLayout) rootView, frame, rcyCols, sva, swf,
          tvNoCol);
    }
    // Example: if frame and rcy_cols exist but sva does not, id is R.id.sva and the message names
    // that resource in package:id/sva form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
