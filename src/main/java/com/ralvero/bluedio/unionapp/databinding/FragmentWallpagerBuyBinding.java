/*
 * Binds the fragment_wallpager_buy layout, a LinearLayoutCompat root with an image, a buy button,
 * a row container, a SwitchButton and two text views, to typed final fields. inflate builds the
 * view tree and hands it to bind, and bind alone wraps a view that already exists. bind checks six
 * IDs in order and either returns a binding with every field set or throws a NullPointerException
 * naming the first absent ID, so the fields never need null checks.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.sports.widget.SwitchButton;

public final class FragmentWallpagerBuyBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final Button btnBuy;

  /**
   * swiBuy is a LinearLayoutCompat container, not a toggle; the SwitchButton is the separate field
   * swit.
   */
  @NonNull
  public final LinearLayoutCompat swiBuy;

  /**
   * SwitchButton comes from the app's sports.widget package. The element under swit must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchButton swit;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  private FragmentWallpagerBuyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull Button btnBuy,
      @NonNull LinearLayoutCompat swiBuy, @NonNull SwitchButton swit, @NonNull TextView tvPrice,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.btnBuy = btnBuy;
    this.swiBuy = swiBuy;
    this.swit = swit;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWallpagerBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallpagerBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by hand below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_wallpager_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWallpagerBuyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.swi_buy;
      LinearLayoutCompat swiBuy = ViewBindings.findChildViewById(rootView, id);
      if (swiBuy == null) {
        break missingId;
      }

      id = R.id.swit;
      SwitchButton swit = ViewBindings.findChildViewById(rootView, id);
      if (swit == null) {
        break missingId;
      }

      // These two IDs are camelCase in the layout, so here the resource name and the field name
      // are the same.
      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat, even when all six children
      // were found.
      return new FragmentWallpagerBuyBinding((LinearLayoutCompat) rootView, appCompatImageView,
          btnBuy, swiBuy, swit, tvPrice, tvTitle);
    }
    // If swit is absent while the three IDs before it are found, id holds R.id.swit and the
    // message names package:id/swit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
