/*
 * Binds the fragment_my_music layout to nine typed child references plus its ConstraintLayout
 * root. inflate creates the tree and passes the root to bind. bind resolves each id in the same
 * order as the fields and builds the object only after all nine are found. Any missing id makes
 * bind throw before a binding exists, so holders of an instance can use every field without null
 * checks.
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

public final class FragmentMyMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcyMyMus;

  @NonNull
  public final TextView textView147;

  @NonNull
  public final TextView textView156;

  @NonNull
  public final TextView textView63;

  @NonNull
  public final TextView textView70;

  /**
   * Declared as plain View, not TextView, so only View methods are reachable through this field
   * without a cast; textView78 is the same.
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
   * Only bind calls this, after every lookup has returned a view, which is what keeps each
   * non-null field filled.
   */
  private FragmentMyMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcyMyMus, @NonNull TextView textView147, @NonNull TextView textView156,
      @NonNull TextView textView63, @NonNull TextView textView70, @NonNull View textView77,
      @NonNull View textView78, @NonNull TextView tvBgArtic, @NonNull TextView tvNone) {
    this.rootView = rootView;
    this.rcyMyMus = rcyMyMus;
    this.textView147 = textView147;
    this.textView156 = textView156;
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
  public static FragmentMyMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only provides layout params during inflation; the view is added to it
    // separately, and attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_my_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyMusicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // Each step sets id before its lookup, so on a break id names the view that failed. For
    // example, if rcy_my_mus is found but textView147 is not, the message names textView147 and
    // the remaining seven ids are not checked.
    missingId: {
      id = R.id.rcy_my_mus;
      RecyclerView rcyMyMus = ViewBindings.findChildViewById(rootView, id);
      if (rcyMyMus == null) {
        break missingId;
      }

      id = R.id.textView147;
      TextView textView147 = ViewBindings.findChildViewById(rootView, id);
      if (textView147 == null) {
        break missingId;
      }

      id = R.id.textView156;
      TextView textView156 = ViewBindings.findChildViewById(rootView, id);
      if (textView156 == null) {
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

      // The lookup's result type follows the variable it is assigned to, so this view may be of
      // any View subclass.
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

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new FragmentMyMusicBinding((ConstraintLayout) rootView, rcyMyMus, textView147,
          textView156, textView63, textView70, textView77, textView78, tvBgArtic, tvNone);
    }
    // getResourceName converts the numeric id into its full resource name for the message. It runs
    // only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
