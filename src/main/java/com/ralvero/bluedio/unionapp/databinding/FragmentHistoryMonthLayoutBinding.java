/*
 * Binds the views of the fragment_history_month_layout layout: a BarChart and four text views for
 * monthly distance, heat, steps and time totals. inflate creates the view tree and hands its root
 * to bind. bind resolves the five children by ID in declaration order and builds the binding only
 * if all five exist. A missing child ends binding with a NullPointerException carrying that
 * child's resource name.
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

import com.github.mikephil.charting.charts.BarChart;
import com.ralvero.bluedio.unionapp.R;

public final class FragmentHistoryMonthLayoutBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. The public fields are children found under it; each is assigned
   * once and never null.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart monthChart;

  @NonNull
  public final TextView monthTotalDistance;

  @NonNull
  public final TextView monthTotalHeat;

  @NonNull
  public final TextView monthTotalSteps;

  @NonNull
  public final TextView monthTotalTime;

  private FragmentHistoryMonthLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BarChart monthChart, @NonNull TextView monthTotalDistance,
      @NonNull TextView monthTotalHeat, @NonNull TextView monthTotalSteps,
      @NonNull TextView monthTotalTime) {
    this.rootView = rootView;
    this.monthChart = monthChart;
    this.monthTotalDistance = monthTotalDistance;
    this.monthTotalHeat = monthTotalHeat;
    this.monthTotalSteps = monthTotalSteps;
    this.monthTotalTime = monthTotalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryMonthLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout's root attributes are not applied to a container and the
    // caller attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryMonthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's root view for bind. Manual
    // attachment follows only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_history_month_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryMonthLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the failed view. For
    // example, if monthChart and month_total_distance are present but month_total_heat is absent,
    // the exception names month_total_heat.
    missingId: {
      id = R.id.monthChart;
      BarChart monthChart = ViewBindings.findChildViewById(rootView, id);
      if (monthChart == null) {
        break missingId;
      }

      id = R.id.month_total_distance;
      TextView monthTotalDistance = ViewBindings.findChildViewById(rootView, id);
      if (monthTotalDistance == null) {
        break missingId;
      }

      id = R.id.month_total_heat;
      TextView monthTotalHeat = ViewBindings.findChildViewById(rootView, id);
      if (monthTotalHeat == null) {
        break missingId;
      }

      id = R.id.month_total_steps;
      TextView monthTotalSteps = ViewBindings.findChildViewById(rootView, id);
      if (monthTotalSteps == null) {
        break missingId;
      }

      id = R.id.month_total_time;
      TextView monthTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (monthTotalTime == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new FragmentHistoryMonthLayoutBinding((LinearLayout) rootView, monthChart,
          monthTotalDistance, monthTotalHeat, monthTotalSteps, monthTotalTime);
    }
    // Resolves the numeric ID to its package:id/entry name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
