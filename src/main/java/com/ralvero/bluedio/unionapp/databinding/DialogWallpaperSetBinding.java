/*
 * Holds typed references to the four text views of the dialog_wallpaper_set layout, whose root is
 * a LinearLayoutCompat. An instance comes either from inflate, which builds the layout and passes
 * its root to bind, or from bind on a view that already exists. bind looks up each child by id and
 * throws as soon as one is absent. Because the constructor is private and only reached after every
 * lookup succeeds, each binding has all four fields set.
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

public final class DialogWallpaperSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvMyWp;

  @NonNull
  public final TextView tvSetWp;

  @NonNull
  public final TextView tvUpWp;

  private DialogWallpaperSetBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView tvCancle,
      @NonNull TextView tvMyWp, @NonNull TextView tvSetWp, @NonNull TextView tvUpWp) {
    this.rootView = rootView;
    this.tvCancle = tvCancle;
    this.tvMyWp = tvMyWp;
    this.tvSetWp = tvSetWp;
    this.tvUpWp = tvUpWp;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWallpaperSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false even when attaching. The parent therefore only
   * supplies layout parameters, and addView does the attaching. A true attachToParent needs a
   * non-null parent, because addView is called on it.
   */
  @NonNull
  public static DialogWallpaperSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_wallpaper_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWallpaperSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out to the error path below, and id still holds the id
    // that was not found. For example, if tv_cancle resolves but tv_my_wp does not, the exception
    // names tv_my_wp and tv_set_wp and tv_up_wp are never searched.
    missingId: {
      id = R.id.tv_cancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_my_wp;
      TextView tvMyWp = ViewBindings.findChildViewById(rootView, id);
      if (tvMyWp == null) {
        break missingId;
      }

      id = R.id.tv_set_wp;
      TextView tvSetWp = ViewBindings.findChildViewById(rootView, id);
      if (tvSetWp == null) {
        break missingId;
      }

      id = R.id.tv_up_wp;
      TextView tvUpWp = ViewBindings.findChildViewById(rootView, id);
      if (tvUpWp == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayoutCompat; a root of any other type throws
      // ClassCastException here.
      return new DialogWallpaperSetBinding((LinearLayoutCompat) rootView, tvCancle, tvMyWp, tvSetWp,
          tvUpWp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
