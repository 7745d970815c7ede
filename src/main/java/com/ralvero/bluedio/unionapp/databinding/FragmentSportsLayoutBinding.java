/*
 * Binds the fragment_sports_layout layout, whose top element is a LinearLayout, to typed fields: a
 * toggle button, an image button, a CircularImageView from the app's own sports widget package,
 * and six text views. Either inflate overload builds the tree and passes it to bind. bind resolves
 * each child by id in a fixed order and returns a binding only if all nine were found. Otherwise
 * it throws an exception naming the first missing id. The fields are final and assigned once.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.sports.widget.CircularImageView;

public final class FragmentSportsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton buttonStartRecord;

  @NonNull
  public final AppCompatImageButton cardMusicButton;

  @NonNull
  public final CircularImageView curCircleImagView;

  @NonNull
  public final TextView textviewCurrentTotalStep;

  @NonNull
  public final TextView textviewDistance;

  @NonNull
  public final TextView textviewHeartRate;

  @NonNull
  public final TextView textviewHeatComsume;

  @NonNull
  public final TextView textviewSpeed;

  @NonNull
  public final TextView textviewTotalTime;

  /**
   * Private, so instances exist only after bind has found every child; this keeps the NonNull
   * fields true.
   */
  private FragmentSportsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton buttonStartRecord, @NonNull AppCompatImageButton cardMusicButton,
      @NonNull CircularImageView curCircleImagView, @NonNull TextView textviewCurrentTotalStep,
      @NonNull TextView textviewDistance, @NonNull TextView textviewHeartRate,
      @NonNull TextView textviewHeatComsume, @NonNull TextView textviewSpeed,
      @NonNull TextView textviewTotalTime) {
    this.rootView = rootView;
    this.buttonStartRecord = buttonStartRecord;
    this.cardMusicButton = cardMusicButton;
    this.curCircleImagView = curCircleImagView;
    this.textviewCurrentTotalStep = textviewCurrentTotalStep;
    this.textviewDistance = textviewDistance;
    this.textviewHeartRate = textviewHeartRate;
    this.textviewHeatComsume = textviewHeatComsume;
    this.textviewSpeed = textviewSpeed;
    this.textviewTotalTime = textviewTotalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places the returned root and supplies its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The root is added to parent below only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_sports_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block when its child view is missing.
    int id;
    // id always holds the id of the current lookup, so the code after the block, which runs only
    // after a break, can report which view is absent.
    missingId: {
      id = R.id.button_start_record;
      ToggleButton buttonStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartRecord == null) {
        break missingId;
      }

      id = R.id.cardMusicButton;
      AppCompatImageButton cardMusicButton = ViewBindings.findChildViewById(rootView, id);
      if (cardMusicButton == null) {
        break missingId;
      }

      id = R.id.curCircleImagView;
      // findChildViewById is generic, so the found view is cast on assignment. A view with this id
      // that is not a CircularImageView throws ClassCastException rather than the missing-view
      // error.
      CircularImageView curCircleImagView = ViewBindings.findChildViewById(rootView, id);
      if (curCircleImagView == null) {
        break missingId;
      }

      id = R.id.textview_current_total_step;
      TextView textviewCurrentTotalStep = ViewBindings.findChildViewById(rootView, id);
      if (textviewCurrentTotalStep == null) {
        break missingId;
      }

      id = R.id.textview_distance;
      TextView textviewDistance = ViewBindings.findChildViewById(rootView, id);
      if (textviewDistance == null) {
        break missingId;
      }

      id = R.id.textview_heart_rate;
      TextView textviewHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (textviewHeartRate == null) {
        break missingId;
      }

      id = R.id.textview_heat_comsume;
      TextView textviewHeatComsume = ViewBindings.findChildViewById(rootView, id);
      if (textviewHeatComsume == null) {
        break missingId;
      }

      id = R.id.textview_speed;
      TextView textviewSpeed = ViewBindings.findChildViewById(rootView, id);
      if (textviewSpeed == null) {
        break missingId;
      }

      id = R.id.textview_total_time;
      TextView textviewTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (textviewTotalTime == null) {
        break missingId;
      }

      // Only reached when all nine lookups returned a view.
      return new FragmentSportsLayoutBinding((LinearLayout) rootView, buttonStartRecord,
          cardMusicButton, curCircleImagView, textviewCurrentTotalStep, textviewDistance,
          textviewHeartRate, textviewHeatComsume, textviewSpeed, textviewTotalTime);
    }
    // Example: if textview_speed is missing, the six checks before it passed and id holds
    // R.id.textview_speed, so the message ends with <package>:id/textview_speed.
    // textview_total_time is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
