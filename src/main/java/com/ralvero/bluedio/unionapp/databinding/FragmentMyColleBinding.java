/*
 * Binds the fragment_my_colle layout to twelve typed child references under a NestedScrollView
 * root. inflate builds the tree and calls bind. bind finds each child by ID in a fixed order and
 * throws at the first one missing, so every returned holder has all fields non-null. The child IDs
 * match those of the cloud binding, but here cons is a looked-up child rather than the root.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.ui.MovableFloatingActionButton;

public final class FragmentMyColleBinding implements ViewBinding {
  /**
   * The cast to NestedScrollView in bind comes only at construction, after all twelve lookups
   * succeed, so a root of another type with every child present still fails there with
   * ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Unlike the root-cast cons of a RelativeLayout-rooted layout, this one is a child found under
   * R.id.cons, so it and getRoot() are different views.
   */
  @NonNull
  public final RelativeLayout cons;

  /**
   * Typed as the app's MovableFloatingActionButton, so the view under this ID must be that class
   * or a subclass, or the assignment in bind throws ClassCastException.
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
   * Found under R.id.pb_, whose trailing underscore differs from the field name, and swf likewise
   * comes from R.id.swf_.
   */
  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RecyclerView rcyCols;

  @NonNull
  public final SearchView sva;

  @NonNull
  public final SwipeRefreshLayout swf;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvNoCol;

  private FragmentMyColleBinding(@NonNull NestedScrollView rootView, @NonNull RelativeLayout cons,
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
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyColleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyColleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it without attaching it
    // yet; attachToParent true requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_colle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyColleBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    // Twelve lookups, starting with cons. The first null ends the block, so if several IDs are
    // missing only the earliest in this order is reported.
    missingId: {
      id = R.id.cons;
      RelativeLayout cons = ViewBindings.findChildViewById(rootView, id);
      if (cons == null) {
        break missingId;
      }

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

      // Reached only when all twelve children were found.
      return new FragmentMyColleBinding((NestedScrollView) rootView, cons, fabCloud, fabTraffic,
          frame, lnFolde, pb, rcyCols, sva, swf, tvCurrent, tvEnd, tvNoCol);
    }
    // Example: if cons is present but fab_cloud is not, id holds R.id.fab_cloud at the break, and
    // the message ends with a name of the form package:id/fab_cloud.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
