/*
 * Binds the fragment_topic layout, a CoordinatorLayout holding a floating action button, a linear
 * layout, a recycler view and a swipe-refresh layout, to typed fields. inflate builds the tree and
 * calls bind, which finds all four children by id in order. It returns a binding only if every
 * child is present, and otherwise throws naming the first missing id.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralvero.bluedio.unionapp.R;

public final class FragmentTopicBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayoutCompat lnSer;

  @NonNull
  public final RecyclerView rcyCommu;

  @NonNull
  public final SwipeRefreshLayout swrfCommu;

  private FragmentTopicBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull LinearLayoutCompat lnSer,
      @NonNull RecyclerView rcyCommu, @NonNull SwipeRefreshLayout swrfCommu) {
    this.rootView = rootView;
    this.fab = fab;
    this.lnSer = lnSer;
    this.rcyCommu = rcyCommu;
    this.swrfCommu = swrfCommu;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added to parent afterwards only on request, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block when its child view is missing.
    int id;
    // id holds the last id looked up, so after a break it names the missing view.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.ln_ser;
      LinearLayoutCompat lnSer = ViewBindings.findChildViewById(rootView, id);
      if (lnSer == null) {
        break missingId;
      }

      id = R.id.rcy_commu;
      RecyclerView rcyCommu = ViewBindings.findChildViewById(rootView, id);
      if (rcyCommu == null) {
        break missingId;
      }

      id = R.id.swrf_commu;
      SwipeRefreshLayout swrfCommu = ViewBindings.findChildViewById(rootView, id);
      if (swrfCommu == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new FragmentTopicBinding((CoordinatorLayout) rootView, fab, lnSer, rcyCommu, swrfCommu);
    }
    // Example: if rcy_commu is missing, id holds R.id.rcy_commu and swrf_commu is never looked up,
    // so the message ends with <package>:id/rcy_commu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
