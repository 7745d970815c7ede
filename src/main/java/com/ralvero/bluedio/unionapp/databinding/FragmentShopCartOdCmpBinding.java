/*
 * Binds the order layout's two linear containers, its product list and five text views to typed
 * fields. Either inflate overload inflates the layout and passes the root to bind. bind resolves
 * all eight children in a fixed order and only then builds the binding through the private
 * constructor. The first child not found stops the lookups, and its resource name goes into a
 * thrown NullPointerException.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentShopCartOdCmpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat lnB;

  @NonNull
  public final LinearLayoutCompat lnLine;

  @NonNull
  public final RecyclerView rcyProLs;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSub;

  @NonNull
  public final TextView tvSum;

  @NonNull
  public final TextView tvUsr;

  /**
   * Private and given only views that bind has already found, so no field of a returned binding is
   * null.
   */
  private FragmentShopCartOdCmpBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat lnB, @NonNull LinearLayoutCompat lnLine,
      @NonNull RecyclerView rcyProLs, @NonNull TextView tvAddr, @NonNull TextView tvPhone,
      @NonNull TextView tvSub, @NonNull TextView tvSum, @NonNull TextView tvUsr) {
    this.rootView = rootView;
    this.lnB = lnB;
    this.lnLine = lnLine;
    this.rcyProLs = rcyProLs;
    this.tvAddr = tvAddr;
    this.tvPhone = tvPhone;
    this.tvSub = tvSub;
    this.tvSum = tvSum;
    this.tvUsr = tvUsr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopCartOdCmpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopCartOdCmpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and relies on addView below to attach; a true attachToParent with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_shop_cart_od_cmp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopCartOdCmpBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; on the first one missing, leave the block with its id.
    int id;
    missingId: {
      // id is updated before each lookup so the code after the block can name the child that
      // failed; with ln_b present but ln_line absent, the break leaves id as R.id.ln_line.
      id = R.id.ln_b;
      LinearLayoutCompat lnB = ViewBindings.findChildViewById(rootView, id);
      if (lnB == null) {
        break missingId;
      }

      id = R.id.ln_line;
      LinearLayoutCompat lnLine = ViewBindings.findChildViewById(rootView, id);
      if (lnLine == null) {
        break missingId;
      }

      id = R.id.rcy_pro_ls;
      RecyclerView rcyProLs = ViewBindings.findChildViewById(rootView, id);
      if (rcyProLs == null) {
        break missingId;
      }

      id = R.id.tv_addr;
      TextView tvAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvAddr == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_sub;
      TextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.tv_sum;
      TextView tvSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSum == null) {
        break missingId;
      }

      id = R.id.tv_usr;
      TextView tvUsr = ViewBindings.findChildViewById(rootView, id);
      if (tvUsr == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root and is reached only when all eight lookups returned a
      // view.
      return new FragmentShopCartOdCmpBinding((ConstraintLayout) rootView, lnB, lnLine, rcyProLs,
          tvAddr, tvPhone, tvSub, tvSum, tvUsr);
    }
    // Resolves the id left by the break into its resource name; only that one child is reported,
    // even if later ones are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
