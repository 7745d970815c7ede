/*
 * Gives direct, typed references to the views of the fragment_post layout so callers can reach
 * them without repeated lookups. Both inflate overloads build the view tree and hand its root to
 * bind. bind looks up each of the nine required children by id in a fixed order and builds an
 * instance only when every one is found, so every public field is non-null. A missing child, or a
 * root that is not a ConstraintLayout, makes bind throw rather than return a partial binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ralvero.bluedio.unionapp.R;

/**
 * Instances never change after creation: every field is final and set only through the private
 * constructor, which only bind calls.
 */
public final class FragmentPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancle;

  @NonNull
  public final AppCompatEditText etText;

  @NonNull
  public final AppCompatEditText etTitle;

  @NonNull
  public final AppCompatImageButton imbPost;

  @NonNull
  public final TextView postTitle;

  @NonNull
  public final RecyclerView rcyImg;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputLayout textInputLayout2;

  @NonNull
  public final View textView31;

  private FragmentPostBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancle,
      @NonNull AppCompatEditText etText, @NonNull AppCompatEditText etTitle,
      @NonNull AppCompatImageButton imbPost, @NonNull TextView postTitle,
      @NonNull RecyclerView rcyImg, @NonNull TextInputLayout textInputLayout,
      @NonNull TextInputLayout textInputLayout2, @NonNull View textView31) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.etText = etText;
    this.etTitle = etTitle;
    this.imbPost = imbPost;
    this.postTitle = postTitle;
    this.rcyImg = rcyImg;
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
  public static FragmentPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than the parent, which
    // is the view bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_post, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.btn_cancle;
      // The generic lookup is cast to the declared field type on assignment, so a view of another
      // class under this id throws ClassCastException here.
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

      id = R.id.rcy_img;
      RecyclerView rcyImg = ViewBindings.findChildViewById(rootView, id);
      if (rcyImg == null) {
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
      View textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      // This cast runs only after every lookup succeeds, and it throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentPostBinding((ConstraintLayout) rootView, btnCancle, etText, etTitle,
          imbPost, postTitle, rcyImg, textInputLayout, textInputLayout2, textView31);
    }
    // getResourceName yields the full package:type/entry name, so the message shows a readable id
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
