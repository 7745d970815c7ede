/*
 * Binds the fragment_my_emoji layout, rooted in a ConstraintLayout, to nine typed child
 * references. inflate builds the tree and calls bind. bind checks each ID in a fixed order and
 * either returns a holder with all nine set or throws with the first ID it could not find.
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

public final class FragmentMyEmojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcyMyMus;

  @NonNull
  public final TextView textView157;

  @NonNull
  public final TextView textView158;

  @NonNull
  public final TextView textView63;

  @NonNull
  public final TextView textView70;

  /**
   * Typed only as View, like textView78, so callers get View methods without a cast, and any view
   * type under this ID passes bind.
   */
  @NonNull
  public final View textView77;

  @NonNull
  public final View textView78;

  @NonNull
  public final TextView tvBgArtic;

  @NonNull
  public final TextView tvNone;

  /**
   * Private, so a holder is built only through bind, after every lookup has returned a view.
   */
  private FragmentMyEmojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcyMyMus, @NonNull TextView textView157, @NonNull TextView textView158,
      @NonNull TextView textView63, @NonNull TextView textView70, @NonNull View textView77,
      @NonNull View textView78, @NonNull TextView tvBgArtic, @NonNull TextView tvNone) {
    this.rootView = rootView;
    this.rcyMyMus = rcyMyMus;
    this.textView157 = textView157;
    this.textView158 = textView158;
    this.textView63 = textView63;
    this.textView70 = textView70;
    this.textView77 = textView77;
    this.textView78 = textView78;
    this.tvBgArtic = tvBgArtic;
    this.tvNone = tvNone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it without attaching;
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyEmojiBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    // Nine lookups, starting at rcy_my_mus; the first null ends the block, so only the earliest
    // missing ID in this order is reported.
    missingId: {
      id = R.id.rcy_my_mus;
      RecyclerView rcyMyMus = ViewBindings.findChildViewById(rootView, id);
      if (rcyMyMus == null) {
        break missingId;
      }

      id = R.id.textView157;
      TextView textView157 = ViewBindings.findChildViewById(rootView, id);
      if (textView157 == null) {
        break missingId;
      }

      id = R.id.textView158;
      TextView textView158 = ViewBindings.findChildViewById(rootView, id);
      if (textView158 == null) {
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
      View textView77 = ViewBindings.findChildViewById(rootView, id);
      if (textView77 == null) {
        break missingId;
      }

      id = R.id.textView78;
      View textView78 = ViewBindings.findChildViewById(rootView, id);
      if (textView78 == null) {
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

      // Reached only when all nine children were found; a root that is not a ConstraintLayout
      // throws ClassCastException on this cast.
      return new FragmentMyEmojiBinding((ConstraintLayout) rootView, rcyMyMus, textView157,
          textView158, textView63, textView70, textView77, textView78, tvBgArtic, tvNone);
    }
    // Example: if rcy_my_mus is present but textView157 is missing, id holds R.id.textView157 at
    // the break, and the message ends with a name of the form package:id/textView157.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
