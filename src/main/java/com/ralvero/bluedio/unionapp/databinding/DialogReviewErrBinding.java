/*
 * Inflates or binds the dialog_review_err layout and exposes its LinearLayoutCompat root plus four
 * required child views, one of them a nested LinearLayoutCompat. The inflate overloads delegate to
 * bind, which alone builds instances. A failed lookup stops at the first missing id and throws a
 * NullPointerException carrying that id's resource name.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DialogReviewErrBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat lnErro;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvMd;

  @NonNull
  public final TextView tvWhy;

  private DialogReviewErrBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat lnErro, @NonNull TextView tvCancle, @NonNull TextView tvMd,
      @NonNull TextView tvWhy) {
    this.rootView = rootView;
    this.lnErro = lnErro;
    this.tvCancle = tvCancle;
    this.tvMd = tvMd;
    this.tvWhy = tvWhy;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReviewErrBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReviewErrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. The view is added explicitly afterwards, while a
    // non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_review_err, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReviewErrBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // ln_erro is checked first, so a layout missing both ln_erro and tv_why reports only
      // ln_erro.
      id = R.id.ln_erro;
      LinearLayoutCompat lnErro = ViewBindings.findChildViewById(rootView, id);
      if (lnErro == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_md;
      TextView tvMd = ViewBindings.findChildViewById(rootView, id);
      if (tvMd == null) {
        break missingId;
      }

      id = R.id.tv_why;
      TextView tvWhy = ViewBindings.findChildViewById(rootView, id);
      if (tvWhy == null) {
        break missingId;
      }

      // The root must itself be a LinearLayoutCompat, or this cast throws ClassCastException after
      // all four lookups have succeeded.
      return new DialogReviewErrBinding((LinearLayoutCompat) rootView, lnErro, tvCancle, tvMd,
          tvWhy);
    }
    // Resolves the last id assigned before the break into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
