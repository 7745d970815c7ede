/*
 * Gives typed access to the dialog_bottom_img_save layout: a ConstraintLayout root with a TextView
 * and two Buttons. inflate builds the tree and calls bind, which finds textView, tv_cancle and
 * tv_save in that order and builds the instance only if all three exist, otherwise throwing a
 * NullPointerException naming the first one absent.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DialogBottomImgSaveBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires a ConstraintLayout and throws ClassCastException for any
   * other root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Button tvCancle;

  @NonNull
  public final Button tvSave;

  /**
   * Private: the only way to get an instance is bind, which null-checks all three views first.
   */
  private DialogBottomImgSaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView, @NonNull Button tvCancle, @NonNull Button tvSave) {
    this.rootView = rootView;
    this.textView = textView;
    this.tvCancle = tvCancle;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomImgSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomImgSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_img_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomImgSaveBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // If textView was found but this lookup fails, id is R.id.tv_cancle and tv_save is never
      // searched.
      id = R.id.tv_cancle;
      Button tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_save;
      Button tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      return new DialogBottomImgSaveBinding((ConstraintLayout) rootView, textView, tvCancle,
          tvSave);
    }
    // The resource name, in the form package:type/entry, is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
