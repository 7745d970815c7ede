/*
 * Binds the layout_tools_paint views to fields over a ConstraintLayout root: five ImageViews named
 * btnEraser, imgEmoji, imgPencil, imgSticker and imgText, plus the TextView textView109. inflate
 * builds the tree and defers to bind. bind resolves the ids in field order and constructs the
 * binding only once all six are found; otherwise it throws, naming the first missing id.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class LayoutToolsPaintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnEraser is held as an ImageView like the other tool views, so only ImageView and View
   * methods are available on it without a cast.
   */
  @NonNull
  public final ImageView btnEraser;

  @NonNull
  public final ImageView imgEmoji;

  @NonNull
  public final ImageView imgPencil;

  @NonNull
  public final ImageView imgSticker;

  @NonNull
  public final ImageView imgText;

  @NonNull
  public final TextView textView109;

  private LayoutToolsPaintBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnEraser,
      @NonNull ImageView imgEmoji, @NonNull ImageView imgPencil, @NonNull ImageView imgSticker,
      @NonNull ImageView imgText, @NonNull TextView textView109) {
    this.rootView = rootView;
    this.btnEraser = btnEraser;
    this.imgEmoji = imgEmoji;
    this.imgPencil = imgPencil;
    this.imgSticker = imgSticker;
    this.imgText = imgText;
    this.textView109 = textView109;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolsPaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolsPaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the ConstraintLayout root. The
    // parent, when given, only shapes the root's layout params until the addView below.
    View root = inflater.inflate(R.layout.layout_tools_paint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolsPaintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, a layout missing imgSticker passes the btnEraser, imgEmoji and imgPencil
    // checks, then leaves the block with id equal to R.id.imgSticker. imgText and textView109 are
    // then never looked up.
    missingId: {
      id = R.id.btnEraser;
      ImageView btnEraser = ViewBindings.findChildViewById(rootView, id);
      if (btnEraser == null) {
        break missingId;
      }

      id = R.id.imgEmoji;
      ImageView imgEmoji = ViewBindings.findChildViewById(rootView, id);
      if (imgEmoji == null) {
        break missingId;
      }

      id = R.id.imgPencil;
      ImageView imgPencil = ViewBindings.findChildViewById(rootView, id);
      if (imgPencil == null) {
        break missingId;
      }

      id = R.id.imgSticker;
      ImageView imgSticker = ViewBindings.findChildViewById(rootView, id);
      if (imgSticker == null) {
        break missingId;
      }

      id = R.id.imgText;
      ImageView imgText = ViewBindings.findChildViewById(rootView, id);
      if (imgText == null) {
        break missingId;
      }

      id = R.id.textView109;
      TextView textView109 = ViewBindings.findChildViewById(rootView, id);
      if (textView109 == null) {
        break missingId;
      }

      return new LayoutToolsPaintBinding((ConstraintLayout) rootView, btnEraser, imgEmoji,
          imgPencil, imgSticker, imgText, textView109);
    }
    // The exception is a NullPointerException with the resource name appended. getResourceName
    // itself throws if id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
