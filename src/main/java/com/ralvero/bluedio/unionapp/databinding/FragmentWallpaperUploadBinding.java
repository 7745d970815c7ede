/*
 * Binds the fragment_wallpaper_upload layout, a FrameLayout root with a button, a text input, an
 * image and text views, into typed fields. inflate creates the tree and passes it to bind, which
 * looks up the children by id, reuses the root as frm and throws naming the first id it cannot
 * find. Fields are final and set once in the private constructor, so they always match the tree
 * given to bind.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentWallpaperUploadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText etMuName;

  /**
   * Holds the same object as rootView, so frm and getRoot() return one instance.
   */
  @NonNull
  public final FrameLayout frm;

  @NonNull
  public final AppCompatImageView ivMusCover;

  @NonNull
  public final TextView textView85;

  @NonNull
  public final TextView tvMuCove;

  private FragmentWallpaperUploadBinding(@NonNull FrameLayout rootView, @NonNull Button btnUpload,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText etMuName,
      @NonNull FrameLayout frm, @NonNull AppCompatImageView ivMusCover,
      @NonNull TextView textView85, @NonNull TextView tvMuCove) {
    this.rootView = rootView;
    this.btnUpload = btnUpload;
    this.constraintLayout = constraintLayout;
    this.etMuName = etMuName;
    this.frm = frm;
    this.ivMusCover = ivMusCover;
    this.textView85 = textView85;
    this.tvMuCove = tvMuCove;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWallpaperUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallpaperUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_wallpaper_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWallpaperUploadBinding bind(@NonNull View rootView) {
    int id;
    // Six children are looked up in declaration order through findChildViewById. That method
    // searches only below rootView, so frm is taken from the root itself rather than looked up.
    // The first null stores its id and jumps past the return to the throw, leaving later ids
    // unchecked.
    missingId: {
      Button btnUpload = ViewBindings.findChildViewById(rootView, R.id.btn_upload);
      if (btnUpload == null) {
        id = R.id.btn_upload;
        break missingId;
      }

      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, R.id.constraintLayout);
      if (constraintLayout == null) {
        id = R.id.constraintLayout;
        break missingId;
      }

      EditText etMuName = ViewBindings.findChildViewById(rootView, R.id.et_mu_name);
      if (etMuName == null) {
        id = R.id.et_mu_name;
        break missingId;
      }

      // The frm view is the root layout itself.
      FrameLayout frm = (FrameLayout) rootView;

      AppCompatImageView ivMusCover = ViewBindings.findChildViewById(rootView, R.id.iv_mus_cover);
      if (ivMusCover == null) {
        id = R.id.iv_mus_cover;
        break missingId;
      }

      TextView textView85 = ViewBindings.findChildViewById(rootView, R.id.textView85);
      if (textView85 == null) {
        id = R.id.textView85;
        break missingId;
      }

      TextView tvMuCove = ViewBindings.findChildViewById(rootView, R.id.tv_mu_cove);
      if (tvMuCove == null) {
        id = R.id.tv_mu_cove;
        break missingId;
      }

      // The root is cast twice, once for rootView and once for frm. Both casts need a FrameLayout
      // root and otherwise throw a ClassCastException.
      return new FragmentWallpaperUploadBinding((FrameLayout) rootView, btnUpload, constraintLayout,
          etMuName, frm, ivMusCover, textView85, tvMuCove);
    }
    // For example, a layout lacking only tv_mu_cove reaches here with id set to R.id.tv_mu_cove,
    // giving a message that ends in :id/tv_mu_cove.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
