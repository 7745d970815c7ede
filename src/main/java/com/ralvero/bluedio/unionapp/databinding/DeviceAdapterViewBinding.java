/*
 * Binds the device_adapter_view layout, a FrameLayout root around a RecyclerView with ID
 * recycler2. inflate creates the layout, attaches it only when asked, and calls bind; bind returns
 * the binding once recycler2 is found and otherwise throws a NullPointerException carrying that
 * ID's resource name.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DeviceAdapterViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The list view found in the layout; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recycler2;

  private DeviceAdapterViewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recycler2) {
    this.rootView = rootView;
    this.recycler2 = recycler2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceAdapterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceAdapterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, shapes the root's layout params; the root is added to it only in the
    // branch below.
    View root = inflater.inflate(R.layout.device_adapter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceAdapterViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.recycler2;
      RecyclerView recycler2 = ViewBindings.findChildViewById(rootView, id);
      if (recycler2 == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a FrameLayout.
      return new DeviceAdapterViewBinding((FrameLayout) rootView, recycler2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
