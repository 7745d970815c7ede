/*
 * Gives typed access to the dialog_vd_play layout: a btn_cancle button, a ProgressBar and a
 * VideoView. Unlike the other dialog bindings shown here, the root is a LinearLayoutCompat, and
 * getRoot returns that type. inflate passes the inflated root to bind. bind requires all three
 * children and throws with the name of the first missing id.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DialogVdPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnCancle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final VideoView vdv;

  private DialogVdPlayBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button btnCancle,
      @NonNull ProgressBar progressBar, @NonNull VideoView vdv) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.progressBar = progressBar;
    this.vdv = vdv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVdPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate with a null parent and false: the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVdPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. With attachToParent true, addView adds it afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_vd_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVdPlayBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out to report the missing id.
    int id;
    // Checks btn_cancle, then progressBar, then vdv. id holds the current one, so a break reports
    // the first view missing; for example, if btn_cancle exists but progressBar does not,
    // progressBar is named.
    missingId: {
      id = R.id.btn_cancle;
      Button btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.vdv;
      VideoView vdv = ViewBindings.findChildViewById(rootView, id);
      if (vdv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayoutCompat.
      return new DialogVdPlayBinding((LinearLayoutCompat) rootView, btnCancle, progressBar, vdv);
    }
    // getResourceName converts the id into its package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
