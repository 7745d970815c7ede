/*
 * Binds the eq_item layout: a LinearLayout root holding a title text view and a SwitchButton. bind
 * finds the two children by id, in order, and constructs the binding only after both succeed.
 * inflate adds layout inflation in front of that same path. A missing child ends in a
 * NullPointerException whose message carries that child's resource name.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.sports.widget.SwitchButton;

public final class EqItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final SwitchButton settingSwitch;

  private EqItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemTitle,
      @NonNull SwitchButton settingSwitch) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.settingSwitch = settingSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EqItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself; the explicit addView does that when requested, which needs
   * a non-null parent.
   */
  @NonNull
  public static EqItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.eq_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EqItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // item_title is resolved first, then settingSwitch. If only settingSwitch is missing, id holds
    // R.id.settingSwitch at the break and the message reports that name.
    missingId: {
      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.settingSwitch;
      SwitchButton settingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitch == null) {
        break missingId;
      }

      // Both children are known non-null here, and the root must be a LinearLayout for the cast to
      // succeed.
      return new EqItemBinding((LinearLayout) rootView, itemTitle, settingSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
