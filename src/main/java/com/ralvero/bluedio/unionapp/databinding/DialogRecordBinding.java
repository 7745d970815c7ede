/*
 * Inflates or binds the dialog_record layout and exposes its ConstraintLayout root and five
 * required child views as final fields. Both inflate overloads end in bind, and only bind calls
 * the private constructor, so every instance holds all five views. If any view is missing, bind
 * throws a NullPointerException that names the view's resource id instead of returning a partly
 * filled object.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DialogRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibmDel;

  @NonNull
  public final AppCompatImageButton imbPlay;

  @NonNull
  public final AppCompatImageButton imbRec;

  @NonNull
  public final AppCompatImageButton imbSend;

  @NonNull
  public final TextView tvTime;

  private DialogRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibmDel, @NonNull AppCompatImageButton imbPlay,
      @NonNull AppCompatImageButton imbRec, @NonNull AppCompatImageButton imbSend,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ibmDel = ibmDel;
    this.imbPlay = imbPlay;
    this.imbRec = imbRec;
    this.imbSend = imbSend;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without parent layout params and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand below. A non-null
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.dialog_record, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order. If both ibm_del and imb_play are absent, only ibm_del is
      // reported, because the first break skips every later check.
      id = R.id.ibm_del;
      AppCompatImageButton ibmDel = ViewBindings.findChildViewById(rootView, id);
      if (ibmDel == null) {
        break missingId;
      }

      id = R.id.imb_play;
      AppCompatImageButton imbPlay = ViewBindings.findChildViewById(rootView, id);
      if (imbPlay == null) {
        break missingId;
      }

      id = R.id.imb_rec;
      AppCompatImageButton imbRec = ViewBindings.findChildViewById(rootView, id);
      if (imbRec == null) {
        break missingId;
      }

      id = R.id.imb_send;
      AppCompatImageButton imbSend = ViewBindings.findChildViewById(rootView, id);
      if (imbSend == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind gets a root that is not a ConstraintLayout,
      // such as a view from another layout that happens to hold these ids.
      return new DialogRecordBinding((ConstraintLayout) rootView, ibmDel, imbPlay, imbRec, imbSend,
          tvTime);
    }
    // id still holds the value set just before the break, so getResourceName yields the failing
    // view's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
