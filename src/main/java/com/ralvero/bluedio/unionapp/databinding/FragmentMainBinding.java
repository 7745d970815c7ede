/*
 * Binds the fragment_main layout, which has a RecyclerView and a SwipeRefreshLayout as required
 * children under a LinearLayoutCompat root. inflate creates the view tree from the layout, and
 * bind finds both children by ID. The binding is built only if both children exist; otherwise bind
 * throws a NullPointerException naming the first missing one.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rcyMainLs;

  @NonNull
  public final SwipeRefreshLayout swrfHome;

  private FragmentMainBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rcyMainLs, @NonNull SwipeRefreshLayout swrfHome) {
    this.rootView = rootView;
    this.rcyMainLs = rcyMainLs;
    this.swrfHome = swrfHome;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that root is the layout's own root. It is added to
    // parent only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // rcy_main_ls is looked up before swrf_home, so a layout lacking both views reports only
    // rcy_main_ls.
    missingId: {
      id = R.id.rcy_main_ls;
      RecyclerView rcyMainLs = ViewBindings.findChildViewById(rootView, id);
      if (rcyMainLs == null) {
        break missingId;
      }

      id = R.id.swrf_home;
      SwipeRefreshLayout swrfHome = ViewBindings.findChildViewById(rootView, id);
      if (swrfHome == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException after both
      // lookups succeed.
      return new FragmentMainBinding((LinearLayoutCompat) rootView, rcyMainLs, swrfHome);
    }
    // Resolves the failed ID to its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
