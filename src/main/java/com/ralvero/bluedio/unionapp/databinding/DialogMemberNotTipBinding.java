/*
 * Wraps the dialog_member_not_tip layout, a LinearLayoutCompat root holding five TextViews:
 * textView105, textView108, tvBluedConi, tvCancle and tvMall. Both inflate overloads produce a
 * tree and pass its root to bind, the only caller of the constructor. bind finds each TextView by
 * id in field order. Any missing one stops binding with a NullPointerException naming it;
 * otherwise the holder exposes the views through final fields.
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

public final class DialogMemberNotTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView textView105;

  @NonNull
  public final TextView textView108;

  @NonNull
  public final TextView tvBluedConi;

  /**
   * tvCancle and tvMall are plain TextViews, not Buttons, so any click handling is attached to
   * them as ordinary views.
   */
  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvMall;

  private DialogMemberNotTipBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView textView105, @NonNull TextView textView108, @NonNull TextView tvBluedConi,
      @NonNull TextView tvCancle, @NonNull TextView tvMall) {
    this.rootView = rootView;
    this.textView105 = textView105;
    this.textView108 = textView108;
    this.tvBluedConi = tvBluedConi;
    this.tvCancle = tvCancle;
    this.tvMall = tvMall;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMemberNotTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemberNotTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. Attaching is done afterwards only
    // when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_member_not_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMemberNotTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup. For example, if textView105 and textView108 exist but
    // tv_blued_coni does not, the break leaves id at tv_blued_coni and the message uses its
    // resource name.
    missingId: {
      id = R.id.textView105;
      TextView textView105 = ViewBindings.findChildViewById(rootView, id);
      if (textView105 == null) {
        break missingId;
      }

      id = R.id.textView108;
      TextView textView108 = ViewBindings.findChildViewById(rootView, id);
      if (textView108 == null) {
        break missingId;
      }

      id = R.id.tv_blued_coni;
      TextView tvBluedConi = ViewBindings.findChildViewById(rootView, id);
      if (tvBluedConi == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_mall;
      TextView tvMall = ViewBindings.findChildViewById(rootView, id);
      if (tvMall == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat; a different root type throws ClassCastException.
      return new DialogMemberNotTipBinding((LinearLayoutCompat) rootView, textView105, textView108,
          tvBluedConi, tvCancle, tvMall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
