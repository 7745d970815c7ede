/*
 * Binds the list_item_wallpaper_set layout, a CardView root with a text view and an image view.
 * inflate builds the tree and passes it to bind. bind takes the root as the card and looks up the
 * two children by id, throwing if either is missing.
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

public final class ListItemWallpaperSetBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the root itself, set from rootView in bind, so it is the same object getRoot() returns.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView proName;

  @NonNull
  public final AppCompatImageView proPhoto;

  private ListItemWallpaperSetBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView proName, @NonNull AppCompatImageView proPhoto) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.proName = proName;
    this.proPhoto = proPhoto;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWallpaperSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWallpaperSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls parent.addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.list_item_wallpaper_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWallpaperSetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A root that is not a CardView fails here with a ClassCastException before either lookup
      // runs.
      CardView cardView = (CardView) rootView;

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

      return new ListItemWallpaperSetBinding((CardView) rootView, cardView, proName, proPhoto);
    }
    // id is pro_name or pro_photo, whichever lookup broke out; pro_name is checked first, so if
    // both are missing pro_name is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
