/*
 * Binds the fragment_sport_main layout to typed fields, so a fragment can reach its buttons,
 * speedometer, image views and text views without repeated lookups. Either inflate overload builds
 * the view tree and passes it to bind. bind finds each required child by id in a fixed order and
 * constructs the binding only when every one is present. Otherwise it throws, naming the first id
 * that was not found. An instance holds nothing but these view references, set once in the private
 * constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.anastr.speedviewlib.RaySpeedometer;
import com.ralvero.bluedio.unionapp.R;

public final class FragmentSportMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPause;

  @NonNull
  public final Button btnStartStep;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Not looked up by id: bind stores the root view itself here, so this field and getRoot() are
   * the same object.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final AppCompatImageView imageView6;

  @NonNull
  public final AppCompatImageView imageView7;

  @NonNull
  public final AppCompatImageView imageView8;

  @NonNull
  public final RaySpeedometer raySpeedometer;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvJournay;

  @NonNull
  public final TextView tvMoreRecord;

  @NonNull
  public final TextView tvThis;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final LinearLayoutCompat view;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup
   * returned non-null; that is what keeps the NonNull fields true.
   */
  private FragmentSportMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPause,
      @NonNull Button btnStartStep, @NonNull Button btnStop,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2,
      @NonNull AppCompatImageView imageView6, @NonNull AppCompatImageView imageView7,
      @NonNull AppCompatImageView imageView8, @NonNull RaySpeedometer raySpeedometer,
      @NonNull TextView tvCalories, @NonNull TextView tvJournay, @NonNull TextView tvMoreRecord,
      @NonNull TextView tvThis, @NonNull TextView tvTime, @NonNull TextView tvToday,
      @NonNull LinearLayoutCompat view) {
    this.rootView = rootView;
    this.btnPause = btnPause;
    this.btnStartStep = btnStartStep;
    this.btnStop = btnStop;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.raySpeedometer = raySpeedometer;
    this.tvCalories = tvCalories;
    this.tvJournay = tvJournay;
    this.tvMoreRecord = tvMoreRecord;
    this.tvThis = tvThis;
    this.tvTime = tvTime;
    this.tvToday = tvToday;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no parent-derived layout params and the
    // caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, and the root is attached below
    // only on request, so bind receives the same top view either way. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_sport_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block when its child view is missing.
    int id;
    // id always holds the id of the last lookup, so after a break it names the missing view. The
    // block ends in a return, so the lines after it run only on failure.
    missingId: {
      id = R.id.btn_pause;
      Button btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btn_start_step;
      Button btnStartStep = ViewBindings.findChildViewById(rootView, id);
      if (btnStartStep == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      Button btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // No lookup and no update to id, so a failure is never reported for this field. A root that
      // is not a ConstraintLayout fails here with ClassCastException instead.
      ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView;

      id = R.id.imageView6;
      AppCompatImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      AppCompatImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      AppCompatImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.raySpeedometer;
      RaySpeedometer raySpeedometer = ViewBindings.findChildViewById(rootView, id);
      if (raySpeedometer == null) {
        break missingId;
      }

      id = R.id.tv_calories;
      TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tv_journay;
      TextView tvJournay = ViewBindings.findChildViewById(rootView, id);
      if (tvJournay == null) {
        break missingId;
      }

      id = R.id.tv_more_record;
      TextView tvMoreRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreRecord == null) {
        break missingId;
      }

      id = R.id.tv_this;
      TextView tvThis = ViewBindings.findChildViewById(rootView, id);
      if (tvThis == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.view;
      LinearLayoutCompat view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view; the root is cast again for the
      // private root field.
      return new FragmentSportMainBinding((ConstraintLayout) rootView, btnPause, btnStartStep,
          btnStop, constraintLayout, constraintLayout2, imageView6, imageView7, imageView8,
          raySpeedometer, tvCalories, tvJournay, tvMoreRecord, tvThis, tvTime, tvToday, view);
    }
    // Example: if tv_this is missing, every earlier check passed and id holds R.id.tv_this, so the
    // message ends with that id's full resource name, in the <package>:id/tv_this form. The
    // lookups after it are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an exception rather than a null or partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
