/*
 * Binds the fragment_update_dialog layout to typed fields: a LinearLayout root plus eight required
 * child views. Both inflate overloads build the view tree and pass it to bind, and bind can also
 * be called on an existing view. bind looks up each child by ID and gives them, with the root, to
 * the private constructor. The result is an object whose final fields are all non-null, or a
 * NullPointerException that names the first ID not found, so callers never need to null-check the
 * fields.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentUpdateDialogBinding implements ViewBinding {
  /**
   * getRoot returns this view, and bind gets it by casting the view it was passed, so a root of
   * any type other than LinearLayout fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancle;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RelativeLayout rlBtn;

  @NonNull
  public final TextView tvDown;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvUpdateC;

  private FragmentUpdateDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancle,
      @NonNull Button btnUpdate, @NonNull ProgressBar downloadProgress,
      @NonNull LinearLayout ll, @NonNull RelativeLayout rlBtn, @NonNull TextView tvDown,
      @NonNull TextView tvInfo, @NonNull TextView tvUpdateC) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.btnUpdate = btnUpdate;
    this.downloadProgress = downloadProgress;
    this.ll = ll;
    this.rlBtn = rlBtn;
    this.tvDown = tvDown;
    this.tvInfo = tvInfo;
    this.tvUpdateC = tvUpdateC;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with false lets the inflater build the root's layout params from it
    // without attaching. Attaching happens by hand just below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancle;
      Button btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.download_progress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.rl_btn;
      RelativeLayout rlBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlBtn == null) {
        break missingId;
      }

      id = R.id.tv_down;
      TextView tvDown = ViewBindings.findChildViewById(rootView, id);
      if (tvDown == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_update_c;
      TextView tvUpdateC = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateC == null) {
        break missingId;
      }

      // Reached only when all eight lookups return non-null; the arguments follow the
      // constructor's order.
      return new FragmentUpdateDialogBinding((LinearLayout) rootView, btnCancle, btnUpdate,
          downloadProgress, ll, rlBtn, tvDown, tvInfo, tvUpdateC);
    }
    // id still holds the lookup that failed. If btn_cancle is found but btn_update is not, the
    // message ends in the full resource name, in the form package:id/btn_update.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
