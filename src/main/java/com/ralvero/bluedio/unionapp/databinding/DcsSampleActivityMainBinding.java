/*
 * Holds the dcs_sample_activity_main layout's LinearLayout root and its voiceBtn Button. inflate
 * expands the layout, attaches it only on request and calls bind, which returns an instance only
 * if the button is found and throws a NullPointerException with its resource name otherwise.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DcsSampleActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button voiceBtn;

  /**
   * Reachable only from bind, so voiceBtn is never null in a built instance.
   */
  private DcsSampleActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button voiceBtn) {
    this.rootView = rootView;
    this.voiceBtn = voiceBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcsSampleActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with false: the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcsSampleActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dcs_sample_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcsSampleActivityMainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // bind can also take a root inflated elsewhere, which must then be a LinearLayout with
      // voiceBtn somewhere below it.
      id = R.id.voiceBtn;
      Button voiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (voiceBtn == null) {
        break missingId;
      }

      return new DcsSampleActivityMainBinding((LinearLayout) rootView, voiceBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
