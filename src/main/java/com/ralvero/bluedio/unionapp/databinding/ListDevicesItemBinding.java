/*
 * Binds one list_devices_item tree to typed fields: a RelativeLayout root, an inner RelativeLayout
 * and four TextViews. Each inflate overload inflates the layout and passes the root to bind. bind
 * resolves the five child views by ID in sequence and either builds the binding or throws with the
 * name of the first missing view. The references are final and set once in the private
 * constructor.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class ListDevicesItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found among the root's descendants by ID, so it is a separate RelativeLayout from rootView
   * even though both share the type.
   */
  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final TextView tvDeviceAddress;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceRssi;

  @NonNull
  public final TextView tvDeviceType;

  private ListDevicesItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlAll,
      @NonNull TextView tvDeviceAddress, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceRssi, @NonNull TextView tvDeviceType) {
    this.rootView = rootView;
    this.rlAll = rlAll;
    this.tvDeviceAddress = tvDeviceAddress;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceRssi = tvDeviceRssi;
    this.tvDeviceType = tvDeviceType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDevicesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML root's layout parameters are not applied and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDevicesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; addView below does that, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_devices_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDevicesItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookup order is rl_all, tv_device_address, tv_device_name, tv_device_rssi, tv_device_type;
    // if only tv_device_rssi is absent, three lookups succeed, the fourth breaks out, and
    // tv_device_type is never checked.
    missingId: {
      id = R.id.rl_all;
      RelativeLayout rlAll = ViewBindings.findChildViewById(rootView, id);
      if (rlAll == null) {
        break missingId;
      }

      id = R.id.tv_device_address;
      TextView tvDeviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceAddress == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_rssi;
      TextView tvDeviceRssi = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceRssi == null) {
        break missingId;
      }

      id = R.id.tv_device_type;
      TextView tvDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceType == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a view of another type here throws ClassCastException.
      return new ListDevicesItemBinding((RelativeLayout) rootView, rlAll, tvDeviceAddress,
          tvDeviceName, tvDeviceRssi, tvDeviceType);
    }
    // Uses id as left at the break, so the name reported is the first view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
