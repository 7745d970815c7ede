/*
 * Binds the fragment_my_cloud layout, whose root is a RelativeLayout, to eleven typed child
 * references plus the root. inflate builds the tree and calls bind. bind looks up each required
 * child in a fixed order, and at the first absence it stops and throws with that ID, so a holder
 * is built only when every reference is present. The fields are final and set once in the private
 * constructor, so re-inflating the tree needs a new holder.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.ui.MovableFloatingActionButton;

public final class FragmentMyCloudBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a child: bind fills it with the root view cast to RelativeLayout, so cons and getRoot()
   * return the same object.
   */
  @NonNull
  public final RelativeLayout cons;

  /**
   * Both floating buttons are typed as the app's MovableFloatingActionButton, so the layout must
   * declare that class or a subclass under these IDs, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final MovableFloatingActionButton fabCloud;

  @NonNull
  public final MovableFloatingActionButton fabTraffic;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayoutCompat lnFolde;

  /**
   * Found under R.id.pb_, whose trailing underscore differs from the field name, so the two have
   * to be renamed together.
   */
  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RecyclerView rcyCols;

  @NonNull
  public final SearchView sva;

  /**
   * Found under R.id.swf_, which likewise carries a trailing underscore.
   */
  @NonNull
  public final SwipeRefreshLayout swf;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvNoCol;

  private FragmentMyCloudBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout cons,
      @NonNull MovableFloatingActionButton fabCloud,
      @NonNull MovableFloatingActionButton fabTraffic, @NonNull FrameLayout frame,
      @NonNull LinearLayoutCompat lnFolde, @NonNull ProgressBar pb,
      @NonNull RecyclerView rcyCols, @NonNull SearchView sva, @NonNull SwipeRefreshLayout swf,
      @NonNull TextView tvCurrent, @NonNull TextView tvEnd, @NonNull TextView tvNoCol) {
    this.rootView = rootView;
    this.cons = cons;
    this.fabCloud = fabCloud;
    this.fabTraffic = fabTraffic;
    this.frame = frame;
    this.lnFolde = lnFolde;
    this.pb = pb;
    this.rcyCols = rcyCols;
    this.sva = sva;
    this.swf = swf;
    this.tvCurrent = tvCurrent;
    this.tvEnd = tvEnd;
    this.tvNoCol = tvNoCol;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while attaching is
    // left to the next step; attachToParent true requires a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCloudBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    RelativeLayout cons = (RelativeLayout) rootView;

    int id;
    // Lookups run in field order and the first null wins, so when several IDs are missing only the
    // earliest in this sequence is reported.
    missingId: {
      id = R.id.fab_cloud;
      MovableFloatingActionButton fabCloud = ViewBindings.findChildViewById(rootView, id);
      if (fabCloud == null) {
        break missingId;
      }

      id = R.id.fab_traffic;
      MovableFloatingActionButton fabTraffic = ViewBindings.findChildViewById(rootView, id);
      if (fabTraffic == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.ln_folde;
      LinearLayoutCompat lnFolde = ViewBindings.findChildViewById(rootView, id);
      if (lnFolde == null) {
        break missingId;
      }

      id = R.id.pb_;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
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

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_no_col;
      TextView tvNoCol = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCol == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null views.
      return new FragmentMyCloudBinding((RelativeLayout) rootView, cons, fabCloud, fabTraffic,
          frame, lnFolde, pb, rcyCols, sva, swf, tvCurrent, tvEnd, tvNoCol);
    }
    // Example: with fab_cloud through ln_folde present but pb_ absent, id holds R.id.pb_ at the
    // break, and the message ends with a name of the form package:id/pb_.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
