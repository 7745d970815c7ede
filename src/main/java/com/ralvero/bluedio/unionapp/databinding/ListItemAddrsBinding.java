/*
 * Binds the list_item_addrs layout to a delete image button and to the views tvAddr, tvPhone,
 * tvUsr and textView103, all under a ConstraintLayout root. A caller either inflates through
 * inflate or passes an existing root to bind. bind searches for the five ids in order and builds
 * the instance only when all are found; otherwise it throws, naming the first missing id.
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

public final class ListItemAddrsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton imbDel;

  /**
   * Held as a plain View, so bind accepts whatever view type carries this id, and callers must
   * cast before using any type-specific methods.
   */
  @NonNull
  public final View textView103;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvUsr;

  private ListItemAddrsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton imbDel, @NonNull View textView103, @NonNull TextView tvAddr,
      @NonNull TextView tvPhone, @NonNull TextView tvUsr) {
    this.rootView = rootView;
    this.imbDel = imbDel;
    this.textView103 = textView103;
    this.tvAddr = tvAddr;
    this.tvPhone = tvPhone;
    this.tvUsr = tvUsr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAddrsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When given, parent supplies layout params during inflation; it must be non-null if
   * attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ListItemAddrsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_addrs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAddrsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.imb_del;
      AppCompatImageButton imbDel = ViewBindings.findChildViewById(rootView, id);
      if (imbDel == null) {
        break missingId;
      }

      id = R.id.textView103;
      // Unlike the other lookups, no narrowing cast happens here, so the only way this step can
      // fail is the id being absent.
      View textView103 = ViewBindings.findChildViewById(rootView, id);
      if (textView103 == null) {
        break missingId;
      }

      id = R.id.tv_addr;
      TextView tvAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvAddr == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_usr;
      TextView tvUsr = ViewBindings.findChildViewById(rootView, id);
      if (tvUsr == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all five lookups have
      // already succeeded.
      return new ListItemAddrsBinding((ConstraintLayout) rootView, imbDel, textView103, tvAddr,
          tvPhone, tvUsr);
    }
    // Because each step sets id before its lookup, the name reported is that of the first view not
    // found; if tv_phone is missing, the message names tv_phone even when tv_usr is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
