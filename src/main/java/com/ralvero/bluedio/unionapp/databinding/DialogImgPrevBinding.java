/*
 * Binds the dialog_img_prev layout, a LinearLayoutCompat root with cancel and send Buttons and a
 * PhotoView, to final fields. Either inflate overload creates the tree and hands its root to bind.
 * bind resolves btn_cancle, btn_send and pv_control in that order and throws, naming the first one
 * not found.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.ralvero.bluedio.unionapp.R;

public final class DialogImgPrevBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnCancle;

  @NonNull
  public final Button btnSend;

  /**
   * Typed as the PhotoView library widget, so callers reach its zoom and pan API without casting.
   */
  @NonNull
  public final PhotoView pvControl;

  private DialogImgPrevBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button btnCancle,
      @NonNull Button btnSend, @NonNull PhotoView pvControl) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.btnSend = btnSend;
    this.pvControl = pvControl;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImgPrevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImgPrevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root, which bind needs.
    View root = inflater.inflate(R.layout.dialog_img_prev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImgPrevBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing id breaks out with id still holding it, which skips construction and lands on the
    // throw below.
    missingId: {
      id = R.id.btn_cancle;
      Button btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.pv_control;
      PhotoView pvControl = ViewBindings.findChildViewById(rootView, id);
      if (pvControl == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a LinearLayoutCompat.
      return new DialogImgPrevBinding((LinearLayoutCompat) rootView, btnCancle, btnSend, pvControl);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
