/*
 * Binds the bluetoothdevice_item layout, a LinearLayout root with two TextViews, an ImageView and
 * an ImageButton, to public fields. Both inflate overloads end in bind, which resolves the four
 * children by ID in declaration order and builds the instance only when all are present; otherwise
 * it throws a NullPointerException naming the first one missing. Instances are immutable, so
 * adding a view means adding a field, a constructor parameter and a lookup step together.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class BluetoothdeviceItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bluetoothDeviceName;

  @NonNull
  public final TextView bluetoothDeviceState;

  @NonNull
  public final ImageView bluetoothImageView;

  @NonNull
  public final ImageButton stateImageButton;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private BluetoothdeviceItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bluetoothDeviceName, @NonNull TextView bluetoothDeviceState,
      @NonNull ImageView bluetoothImageView, @NonNull ImageButton stateImageButton) {
    this.rootView = rootView;
    this.bluetoothDeviceName = bluetoothDeviceName;
    this.bluetoothDeviceState = bluetoothDeviceState;
    this.bluetoothImageView = bluetoothImageView;
    this.stateImageButton = stateImageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothdeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothdeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bluetoothdevice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothdeviceItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the error names the earliest,
      // e.g. bluetoothDeviceName rather than stateImageButton.
      id = R.id.bluetoothDeviceName;
      TextView bluetoothDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothDeviceName == null) {
        break missingId;
      }

      id = R.id.bluetoothDeviceState;
      TextView bluetoothDeviceState = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothDeviceState == null) {
        break missingId;
      }

      id = R.id.bluetoothImageView;
      ImageView bluetoothImageView = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothImageView == null) {
        break missingId;
      }

      id = R.id.stateImageButton;
      ImageButton stateImageButton = ViewBindings.findChildViewById(rootView, id);
      if (stateImageButton == null) {
        break missingId;
      }

      return new BluetoothdeviceItemBinding((LinearLayout) rootView, bluetoothDeviceName, bluetoothDeviceState, bluetoothImageView, stateImageButton);
    }
    // Reached only through a break; id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
