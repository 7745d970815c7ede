/*
 * Binds the sport screen's layout: a frame container plus a toolbar and its title text view, held
 * as typed final fields. inflate creates the tree from activity_sport and passes its root to bind.
 * bind resolves the three children beneath that root and returns a binding only when all are
 * found; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * A view binding class for the layout file {@code activity_sport.xml}.
 */
public final class ActivitySportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout mainFragment;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivitySportBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout mainFragment, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.mainFragment = mainFragment;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root itself; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookup order is main_fragment, toolbar, toolbar_title. A layout missing both toolbar and
    // toolbar_title reports only toolbar, because the first null breaks out before the next id is
    // assigned.
    missingId: {
      id = R.id.main_fragment;
      FrameLayout mainFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainFragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Casting requires the layout root to be a LinearLayout.
      return new ActivitySportBinding((LinearLayout) rootView, mainFragment, toolbar, toolbarTitle);
    }
    // Reached only through a break, so id holds the failing lookup; getResourceName turns it into
    // a readable package-qualified name for the message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
