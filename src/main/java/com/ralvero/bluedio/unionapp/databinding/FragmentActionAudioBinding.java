/*
 * Binds the fragment_action_audio layout, whose LinearLayout root has one required child, an image
 * view with the id recorder_view. inflate builds the tree and passes the root to bind. bind either
 * returns a binding holding both views or throws a NullPointerException naming recorder_view.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentActionAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView recorderView;

  private FragmentActionAudioBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView recorderView) {
    this.rootView = rootView;
    this.recorderView = recorderView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it after the
   * unattached inflation.
   */
  @NonNull
  public static FragmentActionAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_action_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionAudioBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // With a single lookup, a failure here always reports recorder_view in the exception.
    missingId: {
      id = R.id.recorder_view;
      ImageView recorderView = ViewBindings.findChildViewById(rootView, id);
      if (recorderView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException.
      return new FragmentActionAudioBinding((LinearLayout) rootView, recorderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
