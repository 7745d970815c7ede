/*
 * Binds the fragment_gp_annouc layout, rooted at a LinearLayoutCompat, to an object holding its
 * EditText and TextView. The inflate overloads create the view tree and pass its root to bind.
 * bind resolves each child by id in field order, casts the root and calls the private constructor.
 * The first child that is not found ends the lookup and raises a NullPointerException, so every
 * public field of a built instance holds a view.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentGpAnnoucBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EditText etGpAnnouc;

  @NonNull
  public final TextView tvComplainNoti;

  private FragmentGpAnnoucBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText etGpAnnouc, @NonNull TextView tvComplainNoti) {
    this.rootView = rootView;
    this.etGpAnnouc = etGpAnnouc;
    this.tvComplainNoti = tvComplainNoti;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the returned root has no container layout
   * params and is not attached.
   */
  @NonNull
  public static FragmentGpAnnoucBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGpAnnoucBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent even though the inflater does not attach; with attachToParent
    // true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_gp_annouc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGpAnnoucBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order, so if both views are absent only et_gp_annouc is reported
      // and tv_complain_noti is never searched.
      id = R.id.et_gp_annouc;
      EditText etGpAnnouc = ViewBindings.findChildViewById(rootView, id);
      if (etGpAnnouc == null) {
        break missingId;
      }

      id = R.id.tv_complain_noti;
      TextView tvComplainNoti = ViewBindings.findChildViewById(rootView, id);
      if (tvComplainNoti == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayoutCompat.
      return new FragmentGpAnnoucBinding((LinearLayoutCompat) rootView, etGpAnnouc, tvComplainNoti);
    }
    // getResourceName gives the full name, for example
    // "com.ralvero.bluedio.unionapp:id/tv_complain_noti" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
