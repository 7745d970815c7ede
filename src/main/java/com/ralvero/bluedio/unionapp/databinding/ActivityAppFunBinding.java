/*
 * Binds the activity_app_fun layout to typed fields. inflate builds the view tree, and bind finds
 * the toolbar and three text views by id and wraps them with the ConstraintLayout root. The
 * private constructor is reached only through bind, so every instance holds all four views, and a
 * layout that lacks one makes bind throw instead of returning.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * A view binding class for the layout file {@code activity_app_fun.xml}.
 */
public final class ActivityAppFunBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAi;

  @NonNull
  public final TextView tvReadMic;

  @NonNull
  public final TextView tvTitle;

  private ActivityAppFunBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView tvAi, @NonNull TextView tvReadMic, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvAi = tvAi;
    this.tvReadMic = tvReadMic;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppFunBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the new root is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppFunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand, so the returned binding always
    // wraps the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_app_fun, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppFunBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Views are checked in the order toolbar, tv_ai, tv_read_mic, tv_title, so the error names
      // the earliest one that is missing.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_ai;
      TextView tvAi = ViewBindings.findChildViewById(rootView, id);
      if (tvAi == null) {
        break missingId;
      }

      id = R.id.tv_read_mic;
      TextView tvReadMic = ViewBindings.findChildViewById(rootView, id);
      if (tvReadMic == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type ends in a
      // ClassCastException.
      return new ActivityAppFunBinding((ConstraintLayout) rootView, toolbar, tvAi, tvReadMic,
          tvTitle);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
