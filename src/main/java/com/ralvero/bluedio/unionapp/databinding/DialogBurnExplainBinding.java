/*
 * Holds typed references to the views of the dialog_burn_explain layout, whose top view is a
 * ScrollView. inflate builds the tree and passes its root to bind. bind finds each of nine
 * children by id in a fixed order and builds the instance only when every one is present, so its
 * fields are never null. A missing id ends in a NullPointerException naming that id, and a top
 * view of another class ends in a ClassCastException.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DialogBurnExplainBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final AppCompatImageView imageView5;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvSec;

  @NonNull
  public final TextView tvThird;

  /**
   * Declared as a plain View, so whatever view class the layout puts under view2 is accepted with
   * no narrower type check.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  private DialogBurnExplainBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView imageView3, @NonNull AppCompatImageView imageView4,
      @NonNull AppCompatImageView imageView5, @NonNull TextView tvAll, @NonNull TextView tvFirst,
      @NonNull TextView tvSec, @NonNull TextView tvThird, @NonNull View view2,
      @NonNull View view3) {
    this.rootView = rootView;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.tvAll = tvAll;
    this.tvFirst = tvFirst;
    this.tvSec = tvSec;
    this.tvThird = tvThird;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBurnExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBurnExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false here so the return value is the inflated root; attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.dialog_burn_explain, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBurnExplainBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageView3;
      // The generic lookup is cast to the declared type, so a view with this id that is not an
      // AppCompatImageView causes a ClassCastException here rather than a null.
      AppCompatImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      AppCompatImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      AppCompatImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_first;
      TextView tvFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFirst == null) {
        break missingId;
      }

      id = R.id.tv_sec;
      TextView tvSec = ViewBindings.findChildViewById(rootView, id);
      if (tvSec == null) {
        break missingId;
      }

      id = R.id.tv_third;
      TextView tvThird = ViewBindings.findChildViewById(rootView, id);
      if (tvThird == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Each argument is non-null at this point because every lookup above either found its view
      // or left the block.
      return new DialogBurnExplainBinding((ScrollView) rootView, imageView3, imageView4, imageView5,
          tvAll, tvFirst, tvSec, tvThird, view2, view3);
    }
    // Turns the int id into its resource name so the message shows, for example, tv_third rather
    // than a raw number; if tv_first were missing, tv_sec and the later ids would never have been
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
