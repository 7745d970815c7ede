/*
 * Holds typed references to the children of the dialog_vd_take2 layout: four buttons, two
 * LinearLayout groups, a progress bar, a tip TextView, an AutoFitTextureView and a VideoView under
 * a ConstraintLayout root. Both inflate overloads inflate that layout and pass its root to bind,
 * and bind can also be called on a root inflated elsewhere. bind looks up each child in a fixed
 * order and calls the private constructor only when every lookup succeeds, so an instance always
 * holds a complete set of final references to one view tree.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.chats.AutoFitTextureView;

public final class DialogVdTake2Binding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the root it receives to ConstraintLayout
   * before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button mBtnCancle;

  @NonNull
  public final Button mBtnPlay;

  @NonNull
  public final Button mBtnRecord;

  @NonNull
  public final Button mBtnSubmit;

  @NonNull
  public final LinearLayout mLlRecordBtn;

  @NonNull
  public final LinearLayout mLlRecordOp;

  @NonNull
  public final ProgressBar mProgress;

  @NonNull
  public final TextView mTvRecordTip;

  /**
   * If a view with id ttv exists but is of another class, the assignment in bind throws
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final AutoFitTextureView ttv;

  @NonNull
  public final VideoView vv;

  private DialogVdTake2Binding(@NonNull ConstraintLayout rootView, @NonNull Button mBtnCancle,
      @NonNull Button mBtnPlay, @NonNull Button mBtnRecord, @NonNull Button mBtnSubmit,
      @NonNull LinearLayout mLlRecordBtn, @NonNull LinearLayout mLlRecordOp,
      @NonNull ProgressBar mProgress, @NonNull TextView mTvRecordTip,
      @NonNull AutoFitTextureView ttv, @NonNull VideoView vv) {
    this.rootView = rootView;
    this.mBtnCancle = mBtnCancle;
    this.mBtnPlay = mBtnPlay;
    this.mBtnRecord = mBtnRecord;
    this.mBtnSubmit = mBtnSubmit;
    this.mLlRecordBtn = mLlRecordBtn;
    this.mLlRecordOp = mLlRecordOp;
    this.mProgress = mProgress;
    this.mTvRecordTip = mTvRecordTip;
    this.ttv = ttv;
    this.vv = vv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVdTake2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVdTake2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is deferred to the check below, so
    // the method returns the layout root and not the parent.
    View root = inflater.inflate(R.layout.dialog_vd_take2, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVdTake2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The first null ends the block, so only the earliest missing id in this order is reported,
    // even when several views are absent.
    missingId: {
      id = R.id.mBtnCancle;
      Button mBtnCancle = ViewBindings.findChildViewById(rootView, id);
      if (mBtnCancle == null) {
        break missingId;
      }

      id = R.id.mBtnPlay;
      Button mBtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (mBtnPlay == null) {
        break missingId;
      }

      id = R.id.mBtnRecord;
      Button mBtnRecord = ViewBindings.findChildViewById(rootView, id);
      if (mBtnRecord == null) {
        break missingId;
      }

      id = R.id.mBtnSubmit;
      Button mBtnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (mBtnSubmit == null) {
        break missingId;
      }

      id = R.id.mLlRecordBtn;
      LinearLayout mLlRecordBtn = ViewBindings.findChildViewById(rootView, id);
      if (mLlRecordBtn == null) {
        break missingId;
      }

      id = R.id.mLlRecordOp;
      LinearLayout mLlRecordOp = ViewBindings.findChildViewById(rootView, id);
      if (mLlRecordOp == null) {
        break missingId;
      }

      id = R.id.mProgress;
      ProgressBar mProgress = ViewBindings.findChildViewById(rootView, id);
      if (mProgress == null) {
        break missingId;
      }

      id = R.id.mTvRecordTip;
      TextView mTvRecordTip = ViewBindings.findChildViewById(rootView, id);
      if (mTvRecordTip == null) {
        break missingId;
      }

      id = R.id.ttv;
      AutoFitTextureView ttv = ViewBindings.findChildViewById(rootView, id);
      if (ttv == null) {
        break missingId;
      }

      id = R.id.vv;
      VideoView vv = ViewBindings.findChildViewById(rootView, id);
      if (vv == null) {
        break missingId;
      }

      return new DialogVdTake2Binding((ConstraintLayout) rootView, mBtnCancle, mBtnPlay,
          mBtnRecord, mBtnSubmit, mLlRecordBtn, mLlRecordOp, mProgress, mTvRecordTip, ttv, vv);
    }
    // Converts the int id into its full name of the form package:id/entry, so a missing vv is
    // reported by a name ending in id/vv rather than by a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
