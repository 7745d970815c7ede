/*
 * Binds the views of the fragment_history_all_layout layout: a BarChart from the MPAndroidChart
 * library and four text views for total distance, heat, steps and time. inflate builds the view
 * tree from the layout and passes its root to bind. bind looks up the five children by ID in that
 * order and constructs the binding only when every one is found. Otherwise it throws a
 * NullPointerException naming the first missing ID.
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

public final class FragmentHistoryAllLayoutBinding implements ViewBinding {
  /**
   * Root view, returned by getRoot. The public fields are descendants of this root; each is set
   * once in the constructor and is never null.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart allChart;

  @NonNull
  public final TextView allTotalDistance;

  @NonNull
  public final TextView allTotalHeat;

  @NonNull
  public final TextView allTotalSteps;

  @NonNull
  public final TextView allTotalTime;

  private FragmentHistoryAllLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BarChart allChart, @NonNull TextView allTotalDistance,
      @NonNull TextView allTotalHeat, @NonNull TextView allTotalSteps,
      @NonNull TextView allTotalTime) {
    this.rootView = rootView;
    this.allChart = allChart;
    this.allTotalDistance = allTotalDistance;
    this.allTotalHeat = allTotalHeat;
    this.allTotalSteps = allTotalSteps;
    this.allTotalTime = allTotalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryAllLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller must add getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryAllLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own root; a parent, if given, only
    // shapes its layout parameters. If attachToParent is true with a null parent, the addView call
    // throws.
    View root = inflater.inflate(R.layout.fragment_history_all_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryAllLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID that failed. For
    // example, a layout lacking all_total_heat breaks with id equal to R.id.all_total_heat, after
    // allChart and all_total_distance were already found.
    missingId: {
      id = R.id.allChart;
      BarChart allChart = ViewBindings.findChildViewById(rootView, id);
      if (allChart == null) {
        break missingId;
      }

      id = R.id.all_total_distance;
      TextView allTotalDistance = ViewBindings.findChildViewById(rootView, id);
      if (allTotalDistance == null) {
        break missingId;
      }

      id = R.id.all_total_heat;
      TextView allTotalHeat = ViewBindings.findChildViewById(rootView, id);
      if (allTotalHeat == null) {
        break missingId;
      }

      id = R.id.all_total_steps;
      TextView allTotalSteps = ViewBindings.findChildViewById(rootView, id);
      if (allTotalSteps == null) {
        break missingId;
      }

      id = R.id.all_total_time;
      TextView allTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (allTotalTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though all
      // five children were found.
      return new FragmentHistoryAllLayoutBinding((LinearLayout) rootView, allChart,
          allTotalDistance, allTotalHeat, allTotalSteps, allTotalTime);
    }
    // Turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
