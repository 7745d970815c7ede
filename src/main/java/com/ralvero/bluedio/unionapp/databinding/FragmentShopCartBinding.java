/*
 * Binds the cart layout's sum button and list to typed fields, using the same inflate-then-bind
 * path as the other bindings: bind looks up both children and throws NullPointerException with the
 * missing id's name if either is absent.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentShopCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnSum;

  @NonNull
  public final RecyclerView rcyCart;

  private FragmentShopCartBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button btnSum,
      @NonNull RecyclerView rcyCart) {
    this.rootView = rootView;
    this.btnSum = btnSum;
    this.rcyCart = rcyCart;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only shapes the root's layout params; attaching, if requested, happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shop_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopCartBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; on the first one missing, leave the block with its id.
    int id;
    missingId: {
      // btn_sum is checked before rcy_cart, so if both are missing the error names btn_sum.
      id = R.id.btn_sum;
      Button btnSum = ViewBindings.findChildViewById(rootView, id);
      if (btnSum == null) {
        break missingId;
      }

      id = R.id.rcy_cart;
      RecyclerView rcyCart = ViewBindings.findChildViewById(rootView, id);
      if (rcyCart == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat or this cast throws ClassCastException.
      return new FragmentShopCartBinding((LinearLayoutCompat) rootView, btnSum, rcyCart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
