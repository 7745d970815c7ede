/*
 * Inflates or wraps the fragment_emoji_up1 layout and keeps typed references to its root and three
 * child views, so callers use btnNext, etName and imbUp instead of calling findViewById. Both
 * inflate overloads lead to bind, which resolves every child once and fails fast if one is absent,
 * so a built instance always has all fields set.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentEmojiUp1Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the interface's View to
   * LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatImageButton imbUp;

  private FragmentEmojiUp1Binding(@NonNull LinearLayoutCompat rootView, @NonNull Button btnNext,
      @NonNull AppCompatEditText etName, @NonNull AppCompatImageButton imbUp) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etName = etName;
    this.imbUp = imbUp;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmojiUp1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmojiUp1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; passing parent only supplies layout params.
    // Attachment happens below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_emoji_up1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmojiUp1Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the first missing view. For
    // example, if et_name is absent, the message ends with its resource name in package:id/et_name
    // form.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_name;
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.imb_up;
      AppCompatImageButton imbUp = ViewBindings.findChildViewById(rootView, id);
      if (imbUp == null) {
        break missingId;
      }

      return new FragmentEmojiUp1Binding((LinearLayoutCompat) rootView, btnNext, etName, imbUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
