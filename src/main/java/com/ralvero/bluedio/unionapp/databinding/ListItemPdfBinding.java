/*
 * Binds the list_item_pdf layout to typed fields. inflate builds the view tree, optionally adds it
 * to a parent, then hands it to bind. bind casts the root to a CardView and looks up the lock
 * icon, name text and photo by id. The constructor is private, so instances come only from these
 * static methods. The first missing child stops binding with an exception naming its id.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class ListItemPdfBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView: bind casts the root once for each field, so the layout root itself
   * must be a CardView, checked before any child lookup.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final TextView proName;

  @NonNull
  public final AppCompatImageView proPhoto;

  private ListItemPdfBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull AppCompatImageView ivLock, @NonNull TextView proName,
      @NonNull AppCompatImageView proPhoto) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivLock = ivLock;
    this.proName = proName;
    this.proPhoto = proPhoto;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params. attachToRoot stays false
    // and the view is added below instead, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.list_item_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPdfBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so breaking out leaves id holding the first view
    // not found. For example, a layout lacking pro_name stops there and never searches for
    // pro_photo.
    missingId: {
      CardView cardView = (CardView) rootView;

      id = R.id.iv_lock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.pro_name;
      TextView proName = ViewBindings.findChildViewById(rootView, id);
      if (proName == null) {
        break missingId;
      }

      id = R.id.pro_photo;
      AppCompatImageView proPhoto = ViewBindings.findChildViewById(rootView, id);
      if (proPhoto == null) {
        break missingId;
      }

      return new ListItemPdfBinding((CardView) rootView, cardView, ivLock, proName, proPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
