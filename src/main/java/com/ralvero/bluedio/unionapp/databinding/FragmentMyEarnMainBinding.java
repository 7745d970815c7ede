/*
 * Binds the fragment_my_earn_main layout, with a ConstraintLayout root, to twelve child
 * references. inflate builds the tree and passes the root to bind. bind fetches every child by ID
 * in a fixed sequence and throws, naming the first ID that is absent, so a holder exists only when
 * all twelve views were found. Nine children are typed as TextView and three only as View.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentMyEarnMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView70;

  /**
   * Declared as plain View, as are tv1l and tvL, so callers get only View methods on these without
   * a cast, and any view type under the ID passes bind.
   */
  @NonNull
  public final View textView78;

  @NonNull
  public final TextView textView79;

  @NonNull
  public final TextView textView80;

  @NonNull
  public final TextView textView81;

  @NonNull
  public final View tv1l;

  @NonNull
  public final TextView tvBgArtic;

  @NonNull
  public final TextView tvEmoArtic;

  @NonNull
  public final TextView tvEmojiTitle;

  @NonNull
  public final View tvL;

  @NonNull
  public final TextView tvMusicArtic;

  @NonNull
  public final TextView tvMusicTitle;

  /**
   * Private, so a holder comes only from bind, which passes only non-null views.
   */
  private FragmentMyEarnMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView70, @NonNull View textView78, @NonNull TextView textView79,
      @NonNull TextView textView80, @NonNull TextView textView81, @NonNull View tv1l,
      @NonNull TextView tvBgArtic, @NonNull TextView tvEmoArtic, @NonNull TextView tvEmojiTitle,
      @NonNull View tvL, @NonNull TextView tvMusicArtic, @NonNull TextView tvMusicTitle) {
    this.rootView = rootView;
    this.textView70 = textView70;
    this.textView78 = textView78;
    this.textView79 = textView79;
    this.textView80 = textView80;
    this.textView81 = textView81;
    this.tv1l = tv1l;
    this.tvBgArtic = tvBgArtic;
    this.tvEmoArtic = tvEmoArtic;
    this.tvEmojiTitle = tvEmojiTitle;
    this.tvL = tvL;
    this.tvMusicArtic = tvMusicArtic;
    this.tvMusicTitle = tvMusicTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyEarnMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyEarnMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false leaves
    // attaching to the next step; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_my_earn_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyEarnMainBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    // The sequence starts at textView70 and ends at tv_music_title; when several IDs are missing,
    // only the earliest in this order is reported.
    missingId: {
      id = R.id.textView70;
      TextView textView70 = ViewBindings.findChildViewById(rootView, id);
      if (textView70 == null) {
        break missingId;
      }

      id = R.id.textView78;
      // With View as the target type no cast can fail here; only a missing ID breaks out.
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

      id = R.id.textView81;
      TextView textView81 = ViewBindings.findChildViewById(rootView, id);
      if (textView81 == null) {
        break missingId;
      }

      id = R.id.tv_1l;
      View tv1l = ViewBindings.findChildViewById(rootView, id);
      if (tv1l == null) {
        break missingId;
      }

      id = R.id.tv_bg_artic;
      TextView tvBgArtic = ViewBindings.findChildViewById(rootView, id);
      if (tvBgArtic == null) {
        break missingId;
      }

      id = R.id.tv_emo_artic;
      TextView tvEmoArtic = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoArtic == null) {
        break missingId;
      }

      id = R.id.tv_emoji_title;
      TextView tvEmojiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiTitle == null) {
        break missingId;
      }

      id = R.id.tv_l;
      View tvL = ViewBindings.findChildViewById(rootView, id);
      if (tvL == null) {
        break missingId;
      }

      id = R.id.tv_music_artic;
      TextView tvMusicArtic = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicArtic == null) {
        break missingId;
      }

      id = R.id.tv_music_title;
      TextView tvMusicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicTitle == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded; the root is cast to ConstraintLayout
      // here, so a root of another type throws ClassCastException at this point.
      return new FragmentMyEarnMainBinding((ConstraintLayout) rootView, textView70, textView78,
          textView79, textView80, textView81, tv1l, tvBgArtic, tvEmoArtic, tvEmojiTitle, tvL,
          tvMusicArtic, tvMusicTitle);
    }
    // Example: if textView70 through textView81 are present but tv_1l is missing, id holds
    // R.id.tv_1l at the break, and the message ends with a name of the form package:id/tv_1l.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
