/*
 * Binds the dialog_burn_time_set layout, a ConstraintLayout root holding a LinearLayout, two
 * NumberPickerView instances and four text views. inflate creates the tree, and bind resolves each
 * view by id in a fixed order. bind builds the instance only when all seven are found; otherwise
 * it throws, naming the first absent id. The fields are final and set once, so a binding always
 * points at the views it was built with.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.ui.NumberPickerView;

public final class DialogBurnTimeSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * NumberPickerView is a class of this app; the lookup for np_h must find a view of that class,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NumberPickerView npH;

  @NonNull
  public final NumberPickerView npMinu;

  @NonNull
  public final TextView tvBurnWht;

  /**
   * Here tvCancle is a TextView, while DialogBottomLoginBinding types the same tv_cancle id as a
   * Button; each binding searches only its own root, so the shared id does not collide.
   */
  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvZero;

  private DialogBurnTimeSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull NumberPickerView npH,
      @NonNull NumberPickerView npMinu, @NonNull TextView tvBurnWht, @NonNull TextView tvCancle,
      @NonNull TextView tvSure, @NonNull TextView tvZero) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.npH = npH;
    this.npMinu = npMinu;
    this.tvBurnWht = tvBurnWht;
    this.tvCancle = tvCancle;
    this.tvSure = tvSure;
    this.tvZero = tvZero;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBurnTimeSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBurnTimeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout's root even when a parent is given;
    // attachToParent is handled next.
    View root = inflater.inflate(R.layout.dialog_burn_time_set, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBurnTimeSetBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // Example: if np_minu is absent, linearLayout and np_h are found first, id is left at
    // R.id.np_minu, and later ids such as tv_sure are never looked up.
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.np_h;
      NumberPickerView npH = ViewBindings.findChildViewById(rootView, id);
      if (npH == null) {
        break missingId;
      }

      id = R.id.np_minu;
      NumberPickerView npMinu = ViewBindings.findChildViewById(rootView, id);
      if (npMinu == null) {
        break missingId;
      }

      id = R.id.tv_burn_wht;
      TextView tvBurnWht = ViewBindings.findChildViewById(rootView, id);
      if (tvBurnWht == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_zero;
      TextView tvZero = ViewBindings.findChildViewById(rootView, id);
      if (tvZero == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a ConstraintLayout.
      return new DialogBurnTimeSetBinding((ConstraintLayout) rootView, linearLayout, npH, npMinu,
          tvBurnWht, tvCancle, tvSure, tvZero);
    }
    // The message holds the full resource name, such as "com.ralvero.bluedio.unionapp:id/tv_zero".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
