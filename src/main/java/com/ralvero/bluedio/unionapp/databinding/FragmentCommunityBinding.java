/*
 * Gives typed access to the views of the fragment_community layout. inflate builds the tree and
 * forwards its root to bind. bind finds the banner, the navigation RecyclerView and three
 * TextViews by id, then stores them through the private constructor. Because bind throws when any
 * view is absent, a returned instance always has all five views.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.ui.BannerView;

public final class FragmentCommunityBinding implements ViewBinding {
  /**
   * Layout root, returned by getRoot; bind casts the given view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's BannerView, so the view found at banv_commu must be of that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BannerView banvCommu;

  @NonNull
  public final RecyclerView rcyCommuNav;

  @NonNull
  public final TextView tvOfForum;

  @NonNull
  public final TextView tvOfManual;

  @NonNull
  public final TextView tvOffical;

  /**
   * Called only from bind with views it has already checked for null.
   */
  private FragmentCommunityBinding(@NonNull LinearLayout rootView, @NonNull BannerView banvCommu,
      @NonNull RecyclerView rcyCommuNav, @NonNull TextView tvOfForum,
      @NonNull TextView tvOfManual, @NonNull TextView tvOffical) {
    this.rootView = rootView;
    this.banvCommu = banvCommu;
    this.rcyCommuNav = rcyCommuNav;
    this.tvOfForum = tvOfForum;
    this.tvOfManual = tvOfManual;
    this.tvOffical = tvOffical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false so that parent supplies layout params only;
    // attaching is done manually when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The lookups run in a fixed order and id always holds the latest one tried, so the first
    // absent view decides the message; views later in the list are not checked.
    missingId: {
      id = R.id.banv_commu;
      BannerView banvCommu = ViewBindings.findChildViewById(rootView, id);
      if (banvCommu == null) {
        break missingId;
      }

      id = R.id.rcy_commu_nav;
      RecyclerView rcyCommuNav = ViewBindings.findChildViewById(rootView, id);
      if (rcyCommuNav == null) {
        break missingId;
      }

      id = R.id.tv_of_forum;
      TextView tvOfForum = ViewBindings.findChildViewById(rootView, id);
      if (tvOfForum == null) {
        break missingId;
      }

      id = R.id.tv_of_manual;
      TextView tvOfManual = ViewBindings.findChildViewById(rootView, id);
      if (tvOfManual == null) {
        break missingId;
      }

      id = R.id.tv_offical;
      TextView tvOffical = ViewBindings.findChildViewById(rootView, id);
      if (tvOffical == null) {
        break missingId;
      }

      return new FragmentCommunityBinding((LinearLayout) rootView, banvCommu, rcyCommuNav,
          tvOfForum, tvOfManual, tvOffical);
    }
    // Example: with tv_of_forum missing, id still equals R.id.tv_of_forum and the message reports
    // that name, even if tv_of_manual is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
