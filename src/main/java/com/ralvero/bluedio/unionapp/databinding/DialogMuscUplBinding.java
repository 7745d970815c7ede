/*
 * Binds the dialog_musc_upl layout, a ConstraintLayout root with twelve required children: two
 * Buttons, two EditTexts, two AppCompatImageViews, five TextViews and one plain View. Every path
 * to an instance goes through bind, which looks the children up one by one in field order and
 * throws at the first id it cannot find. The holder is final and holds only references, so reading
 * input or setting images is done through these fields on the live views.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DialogMuscUplBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancle;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final EditText etMuName;

  @NonNull
  public final AppCompatImageView ivMusCover;

  @NonNull
  public final AppCompatImageView ivMusFile;

  /**
   * This second EditText is separate from etMuName, and each must be read on its own.
   */
  @NonNull
  public final EditText teDesc;

  @NonNull
  public final TextView textView159;

  @NonNull
  public final TextView textView71;

  /**
   * Typed as plain View, unlike its TextView-named siblings, so text methods need a cast here.
   */
  @NonNull
  public final View textView82;

  @NonNull
  public final TextView textView85;

  @NonNull
  public final TextView tvFileMp3;

  @NonNull
  public final TextView tvMuCove;

  private DialogMuscUplBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancle,
      @NonNull Button btnUpload, @NonNull EditText etMuName, @NonNull AppCompatImageView ivMusCover,
      @NonNull AppCompatImageView ivMusFile, @NonNull EditText teDesc,
      @NonNull TextView textView159, @NonNull TextView textView71, @NonNull View textView82,
      @NonNull TextView textView85, @NonNull TextView tvFileMp3, @NonNull TextView tvMuCove) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.btnUpload = btnUpload;
    this.etMuName = etMuName;
    this.ivMusCover = ivMusCover;
    this.ivMusFile = ivMusFile;
    this.teDesc = teDesc;
    this.textView159 = textView159;
    this.textView71 = textView71;
    this.textView82 = textView82;
    this.textView85 = textView85;
    this.tvFileMp3 = tvFileMp3;
    this.tvMuCove = tvMuCove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMuscUplBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMuscUplBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root for bind. The addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_musc_upl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMuscUplBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Twelve lookups run in a fixed order, and id is reassigned before each. With several views
    // absent, only the earliest in this order is reported; for example, missing both iv_mus_file
    // and tv_mu_cove reports iv_mus_file.
    missingId: {
      id = R.id.btn_cancle;
      Button btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.et_mu_name;
      EditText etMuName = ViewBindings.findChildViewById(rootView, id);
      if (etMuName == null) {
        break missingId;
      }

      id = R.id.iv_mus_cover;
      AppCompatImageView ivMusCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMusCover == null) {
        break missingId;
      }

      id = R.id.iv_mus_file;
      AppCompatImageView ivMusFile = ViewBindings.findChildViewById(rootView, id);
      if (ivMusFile == null) {
        break missingId;
      }

      id = R.id.te_desc;
      EditText teDesc = ViewBindings.findChildViewById(rootView, id);
      if (teDesc == null) {
        break missingId;
      }

      id = R.id.textView159;
      TextView textView159 = ViewBindings.findChildViewById(rootView, id);
      if (textView159 == null) {
        break missingId;
      }

      id = R.id.textView71;
      TextView textView71 = ViewBindings.findChildViewById(rootView, id);
      if (textView71 == null) {
        break missingId;
      }

      id = R.id.textView82;
      // Looked up as View, so any widget type under textView82 passes this check.
      View textView82 = ViewBindings.findChildViewById(rootView, id);
      if (textView82 == null) {
        break missingId;
      }

      id = R.id.textView85;
      TextView textView85 = ViewBindings.findChildViewById(rootView, id);
      if (textView85 == null) {
        break missingId;
      }

      id = R.id.tv_file_mp3;
      TextView tvFileMp3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFileMp3 == null) {
        break missingId;
      }

      id = R.id.tv_mu_cove;
      TextView tvMuCove = ViewBindings.findChildViewById(rootView, id);
      if (tvMuCove == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root cast requires a ConstraintLayout.
      return new DialogMuscUplBinding((ConstraintLayout) rootView, btnCancle, btnUpload, etMuName,
          ivMusCover, ivMusFile, teDesc, textView159, textView71, textView82, textView85, tvFileMp3,
          tvMuCove);
    }
    // Resolves the failing id to its resource name, so the message reads as the fixed prefix
    // followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
