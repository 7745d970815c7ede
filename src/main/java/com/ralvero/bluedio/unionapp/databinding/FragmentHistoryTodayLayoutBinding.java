/*
 * Binds the views of the fragment_history_today_layout layout: a BarChart and four text views for
 * the day's distance, heat, steps and time totals. inflate turns the layout into a view tree and
 * passes its root to bind. bind fetches the five children by ID in a fixed order and only then
 * builds the binding. If a child is absent, bind throws a NullPointerException that names the
 * first missing ID.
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

public final class FragmentHistoryTodayLayoutBinding implements ViewBinding {
  /**
   * Root view handed back by getRoot. The other fields are its children; each is fixed at
   * construction and never null.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart todayChart;

  @NonNull
  public final TextView todayTotalDistance;

  @NonNull
  public final TextView todayTotalHeat;

  @NonNull
  public final TextView todayTotalSteps;

  @NonNull
  public final TextView todayTotalTime;

  private FragmentHistoryTodayLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BarChart todayChart, @NonNull TextView todayTotalDistance,
      @NonNull TextView todayTotalHeat, @NonNull TextView todayTotalSteps,
      @NonNull TextView todayTotalTime) {
    this.rootView = rootView;
    this.todayChart = todayChart;
    this.todayTotalDistance = todayTotalDistance;
    this.todayTotalHeat = todayTotalHeat;
    this.todayTotalSteps = todayTotalSteps;
    this.todayTotalTime = todayTotalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryTodayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryTodayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root that bind needs. If
    // attachToParent is true, parent must be non-null, since it is then used directly by addView.
    View root = inflater.inflate(R.layout.fragment_history_today_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryTodayLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id is updated before every lookup, so when a lookup fails the break leaves id equal to that
    // view's ID. For example, a layout without today_total_steps fails there, after the chart,
    // distance and heat views were found.
    missingId: {
      id = R.id.todayChart;
      BarChart todayChart = ViewBindings.findChildViewById(rootView, id);
      if (todayChart == null) {
        break missingId;
      }

      id = R.id.today_total_distance;
      TextView todayTotalDistance = ViewBindings.findChildViewById(rootView, id);
      if (todayTotalDistance == null) {
        break missingId;
      }

      id = R.id.today_total_heat;
      TextView todayTotalHeat = ViewBindings.findChildViewById(rootView, id);
      if (todayTotalHeat == null) {
        break missingId;
      }

      id = R.id.today_total_steps;
      TextView todayTotalSteps = ViewBindings.findChildViewById(rootView, id);
      if (todayTotalSteps == null) {
        break missingId;
      }

      id = R.id.today_total_time;
      TextView todayTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (todayTotalTime == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a root of any other type throws ClassCastException
      // even though every child was found.
      return new FragmentHistoryTodayLayoutBinding((LinearLayout) rootView, todayChart,
          todayTotalDistance, todayTotalHeat, todayTotalSteps, todayTotalTime);
    }
    // Converts the numeric ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
