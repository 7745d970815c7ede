/*
 * Gives typed access to the dialog_topic_post layout: a btn_cancle button, two AppCompatEditText
 * fields, two AppCompatImageButton buttons, a post_title TextView, two TextInputLayout views, and
 * one view kept only as a plain View. Inflation feeds the root to bind. bind looks up the nine
 * children in a fixed order and stops at the first missing one, throwing with its resource name.
 * All nine must be present for a binding to exist, and the root must be a ConstraintLayout.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ralvero.bluedio.unionapp.R;

public final class DialogTopicPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancle;

  @NonNull
  public final AppCompatEditText etText;

  @NonNull
  public final AppCompatEditText etTitle;

  @NonNull
  public final AppCompatImageButton imbAddPic;

  @NonNull
  public final AppCompatImageButton imbPost;

  @NonNull
  public final TextView postTitle;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputLayout textInputLayout2;

  @NonNull
  public final View textView31;

  private DialogTopicPostBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancle,
      @NonNull AppCompatEditText etText, @NonNull AppCompatEditText etTitle,
      @NonNull AppCompatImageButton imbAddPic, @NonNull AppCompatImageButton imbPost,
      @NonNull TextView postTitle, @NonNull TextInputLayout textInputLayout,
      @NonNull TextInputLayout textInputLayout2, @NonNull View textView31) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.etText = etText;
    this.etTitle = etTitle;
    this.imbAddPic = imbAddPic;
    this.imbPost = imbPost;
    this.postTitle = postTitle;
    this.textInputLayout = textInputLayout;
    this.textInputLayout2 = textInputLayout2;
    this.textView31 = textView31;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopicPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTopicPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the inflater build matching layout parameters. Attaching is done by
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_topic_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTopicPostBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out to report the missing id.
    int id;
    // Order of checks: btn_cancle, et_text, et_title, imb_add_pic, imb_post, post_title,
    // textInputLayout, textInputLayout2, textView31. id keeps the one in progress, so a break
    // reports exactly the first view that is absent.
    missingId: {
      id = R.id.btn_cancle;
      Button btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.et_text;
      AppCompatEditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.et_title;
      AppCompatEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.imb_add_pic;
      AppCompatImageButton imbAddPic = ViewBindings.findChildViewById(rootView, id);
      if (imbAddPic == null) {
        break missingId;
      }

      id = R.id.imb_post;
      AppCompatImageButton imbPost = ViewBindings.findChildViewById(rootView, id);
      if (imbPost == null) {
        break missingId;
      }

      id = R.id.post_title;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.textInputLayout2;
      TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout2 == null) {
        break missingId;
      }

      id = R.id.textView31;
      // Because this is typed as View, any kind of view with the textView31 id is accepted here.
      View textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogTopicPostBinding((ConstraintLayout) rootView, btnCancle, etText, etTitle,
          imbAddPic, imbPost, postTitle, textInputLayout, textInputLayout2, textView31);
    }
    // getResourceName turns the missing id into its package:type/entry form; for example, a
    // missing imb_post gives a message ending in id/imb_post.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
