/*
 * Binds the fragment_my_wallpaper layout to nine typed child references and its ConstraintLayout
 * root. inflate builds the tree and bind resolves each id under that root, in the same order as
 * the fields. The private constructor runs only after every lookup succeeds, and any missing id
 * throws before construction. Several id names here also appear in the music layout's binding, but
 * lookups are scoped to the given root.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentMyWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from the rcy_my_mus id inside this layout's root, so it refers to this layout's list,
   * not another layout's.
   */
  @NonNull
  public final RecyclerView rcyMyMus;

  @NonNull
  public final TextView textView63;

  @NonNull
  public final TextView textView70;

  /**
   * Typed as plain View, so TextView methods are not available through this field or textView78
   * without a cast.
   */
  @NonNull
  public final View textView77;

  @NonNull
  public final View textView78;

  @NonNull
  public final TextView textView79;

  @NonNull
  public final TextView textView80;

  @NonNull
  public final TextView tvBgArtic;

  @NonNull
  public final TextView tvNone;

  /**
   * Reached only from bind once all nine views are found, so no field is ever left null.
   */
  private FragmentMyWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcyMyMus, @NonNull TextView textView63, @NonNull TextView textView70,
      @NonNull View textView77, @NonNull View textView78, @NonNull TextView textView79,
      @NonNull TextView textView80, @NonNull TextView tvBgArtic, @NonNull TextView tvNone) {
    this.rootView = rootView;
    this.rcyMyMus = rcyMyMus;
    this.textView63 = textView63;
    this.textView70 = textView70;
    this.textView77 = textView77;
    this.textView78 = textView78;
    this.textView79 = textView79;
    this.textView80 = textView80;
    this.tvBgArtic = tvBgArtic;
    this.tvNone = tvNone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. A non-null parent contributes layout params, and the branch
    // below does the attach, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_my_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyWallpaperBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the failed view. If
    // textView79 is missing, the first five lookups have passed, the message names textView79, and
    // textView80, tv_bg_artic and tv_none are never checked.
    missingId: {
      id = R.id.rcy_my_mus;
      RecyclerView rcyMyMus = ViewBindings.findChildViewById(rootView, id);
      if (rcyMyMus == null) {
        break missingId;
      }

      id = R.id.textView63;
      TextView textView63 = ViewBindings.findChildViewById(rootView, id);
      if (textView63 == null) {
        break missingId;
      }

      id = R.id.textView70;
      TextView textView70 = ViewBindings.findChildViewById(rootView, id);
      if (textView70 == null) {
        break missingId;
      }

      id = R.id.textView77;
      // The result takes the declared variable's type, View here, so the view found under this id
      // may be of any View class.
      View textView77 = ViewBindings.findChildViewById(rootView, id);
      if (textView77 == null) {
        break missingId;
      }

      id = R.id.textView78;
      View textView78 = ViewBindings.findChildViewById(rootView, id);
      if (textView78 == null) {
        break missingId;
      }

      id = R.id.textView79;
      TextView textView79 = ViewBindings.findChildViewById(rootView, id);
      if (textView79 == null) {
        break missingId;
      }

      id = R.id.textView80;
      TextView textView80 = ViewBindings.findChildViewById(rootView, id);
      if (textView80 == null) {
        break missingId;
      }

      id = R.id.tv_bg_artic;
      TextView tvBgArtic = ViewBindings.findChildViewById(rootView, id);
      if (tvBgArtic == null) {
        break missingId;
      }

      id = R.id.tv_none;
      TextView tvNone = ViewBindings.findChildViewById(rootView, id);
      if (tvNone == null) {
        break missingId;
      }

      // The root element of the layout must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new FragmentMyWallpaperBinding((ConstraintLayout) rootView, rcyMyMus, textView63,
          textView70, textView77, textView78, textView79, textView80, tvBgArtic, tvNone);
    }
    // Only reached on failure; it turns the numeric id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
