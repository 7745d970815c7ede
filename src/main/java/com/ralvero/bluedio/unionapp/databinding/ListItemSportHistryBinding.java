/*
 * Holds typed references to the six text views of the list_item_sport_histry layout under its
 * ConstraintLayout root. Both inflate overloads build the view tree and hand it to bind, and bind
 * can also be called on a tree that already exists. bind looks up each child by id in a fixed
 * order and throws a NullPointerException naming the first id it cannot find, so a returned
 * binding has every field set.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class ListItemSportHistryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCalori;

  @NonNull
  public final TextView tvDistan;

  @NonNull
  public final TextView tvSteps;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvYMD;

  /**
   * Private, so every instance comes through bind, which has already checked each view for null.
   */
  private ListItemSportHistryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCalori,
      @NonNull TextView tvDistan, @NonNull TextView tvSteps, @NonNull TextView tvTime,
      @NonNull TextView tvWeek, @NonNull TextView tvYMD) {
    this.rootView = rootView;
    this.tvCalori = tvCalori;
    this.tvDistan = tvDistan;
    this.tvSteps = tvSteps;
    this.tvTime = tvTime;
    this.tvWeek = tvWeek;
    this.tvYMD = tvYMD;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSportHistryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached to anything and the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSportHistryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets layout parameters suited to it;
    // attaching is done by addView below, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_sport_histry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSportHistryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id on the missing view;
    // with tv_calori found but tv_distan absent, the error names tv_distan and the later ids are
    // never checked.
    missingId: {
      id = R.id.tv_calori;
      TextView tvCalori = ViewBindings.findChildViewById(rootView, id);
      if (tvCalori == null) {
        break missingId;
      }

      id = R.id.tv_distan;
      TextView tvDistan = ViewBindings.findChildViewById(rootView, id);
      if (tvDistan == null) {
        break missingId;
      }

      id = R.id.tv_steps;
      TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.tv_y_m_d;
      TextView tvYMD = ViewBindings.findChildViewById(rootView, id);
      if (tvYMD == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout, or a ClassCastException is
      // thrown here.
      return new ListItemSportHistryBinding((ConstraintLayout) rootView, tvCalori, tvDistan,
          tvSteps, tvTime, tvWeek, tvYMD);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
