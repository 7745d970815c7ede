/*
 * Binds the fragment_eq layout, whose root is a ScrollView, to eleven typed child references: four
 * AnalogController views, a LineChartView, three buttons, a RecyclerView, a seek bar and a switch.
 * inflate turns the layout into a view tree without attaching it, optionally adds it to the
 * parent, and hands the root to bind. bind resolves the eleven ids one after another and
 * constructs the binding only when all are found, so every public field is non-null for the life
 * of the instance.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.myeq.AnalogController;
import com.ralvero.bluedio.myeq.LineChartView;
import com.ralvero.bluedio.unionapp.R;

public final class FragmentEqBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AnalogController anoLower;

  @NonNull
  public final AnalogController anoUpper;

  @NonNull
  public final Button btnCustom;

  /**
   * btnReset and btnSave are typed AppCompatButton while btnCustom is a plain Button. Each field
   * type must match the widget class the layout creates, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnReset;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AnalogController controller3D1;

  @NonNull
  public final LineChartView lineChart;

  @NonNull
  public final RecyclerView rcyFreq;

  @NonNull
  public final AnalogController reverbController;

  @NonNull
  public final AppCompatSeekBar sbLR;

  @NonNull
  public final SwitchCompat swiClose;

  private FragmentEqBinding(@NonNull ScrollView rootView, @NonNull AnalogController anoLower,
      @NonNull AnalogController anoUpper, @NonNull Button btnCustom,
      @NonNull AppCompatButton btnReset, @NonNull AppCompatButton btnSave,
      @NonNull AnalogController controller3D1, @NonNull LineChartView lineChart,
      @NonNull RecyclerView rcyFreq, @NonNull AnalogController reverbController,
      @NonNull AppCompatSeekBar sbLR, @NonNull SwitchCompat swiClose) {
    this.rootView = rootView;
    this.anoLower = anoLower;
    this.anoUpper = anoUpper;
    this.btnCustom = btnCustom;
    this.btnReset = btnReset;
    this.btnSave = btnSave;
    this.controller3D1 = controller3D1;
    this.lineChart = lineChart;
    this.rcyFreq = rcyFreq;
    this.reverbController = reverbController;
    this.sbLR = sbLR;
    this.swiClose = swiClose;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEqBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout_ attributes get no container to build
    // params from, which suits callers that add the view somewhere themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the root's
    // layout_ attributes without adding the view. The explicit addView below then attaches it only
    // when asked.
    View root = inflater.inflate(R.layout.fragment_eq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEqBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order, so when several views are missing the exception names only
    // the earliest one, here ano_lower before ano_upper and so on down to swi_close.
    missingId: {
      id = R.id.ano_lower;
      AnalogController anoLower = ViewBindings.findChildViewById(rootView, id);
      if (anoLower == null) {
        break missingId;
      }

      id = R.id.ano_upper;
      AnalogController anoUpper = ViewBindings.findChildViewById(rootView, id);
      if (anoUpper == null) {
        break missingId;
      }

      id = R.id.btn_custom;
      Button btnCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnCustom == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      AppCompatButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.controller3D_1;
      AnalogController controller3D1 = ViewBindings.findChildViewById(rootView, id);
      if (controller3D1 == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChartView lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.rcy_freq;
      RecyclerView rcyFreq = ViewBindings.findChildViewById(rootView, id);
      if (rcyFreq == null) {
        break missingId;
      }

      id = R.id.reverbController;
      AnalogController reverbController = ViewBindings.findChildViewById(rootView, id);
      if (reverbController == null) {
        break missingId;
      }

      id = R.id.sb_l_r;
      AppCompatSeekBar sbLR = ViewBindings.findChildViewById(rootView, id);
      if (sbLR == null) {
        break missingId;
      }

      id = R.id.swi_close;
      SwitchCompat swiClose = ViewBindings.findChildViewById(rootView, id);
      if (swiClose == null) {
        break missingId;
      }

      return new FragmentEqBinding((ScrollView) rootView, anoLower, anoUpper, btnCustom, btnReset,
          btnSave, controller3D1, lineChart, rcyFreq, reverbController, sbLR, swiClose);
    }
    // getResourceName turns the numeric id back into its name for the message. It throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
