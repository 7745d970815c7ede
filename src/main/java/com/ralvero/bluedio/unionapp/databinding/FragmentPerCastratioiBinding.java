/*
 * Binds the fragment_per_castratioi layout to its ConstraintLayout root and nine child views. The
 * children are a CircleIV, two plain Views and six TextViews. inflate builds the tree and passes
 * its root to bind. bind looks each id up in field order and constructs the binding only when
 * every one is found. Otherwise it throws a NullPointerException naming the first missing id, so a
 * returned binding never holds a null field.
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
import com.ralvero.bluedio.unionapp.ui.CircleIV;

public final class FragmentPerCastratioiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's CircleIV class, so the view found under iv_head must be that class or a
   * subclass.
   */
  @NonNull
  public final CircleIV ivHead;

  /**
   * Held as plain View, as is textView150, so only View members are available through these two
   * fields without a cast.
   */
  @NonNull
  public final View textView148;

  @NonNull
  public final View textView150;

  @NonNull
  public final TextView textView152;

  @NonNull
  public final TextView tvAddFrid;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvAtten;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSign;

  /**
   * Called only from bind, after every lookup has returned a non-null view.
   */
  private FragmentPerCastratioiBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleIV ivHead, @NonNull View textView148, @NonNull View textView150,
      @NonNull TextView textView152, @NonNull TextView tvAddFrid, @NonNull TextView tvArea,
      @NonNull TextView tvAtten, @NonNull TextView tvName, @NonNull TextView tvSign) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.textView148 = textView148;
    this.textView150 = textView150;
    this.textView152 = textView152;
    this.tvAddFrid = tvAddFrid;
    this.tvArea = tvArea;
    this.tvAtten = tvAtten;
    this.tvName = tvName;
    this.tvSign = tvSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPerCastratioiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPerCastratioiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent only supplies layout params. The explicit addView
    // below does the attaching and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_per_castratioi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPerCastratioiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // Lookups run from iv_head through tv_sign. If iv_head resolves but textView148 does not, id
    // still holds textView148 at the break and the later seven ids are skipped.
    missingId: {
      id = R.id.iv_head;
      // The found view is returned as the variable's type, CircleIV, so the view under iv_head
      // must be that class or a subclass.
      CircleIV ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.textView148;
      View textView148 = ViewBindings.findChildViewById(rootView, id);
      if (textView148 == null) {
        break missingId;
      }

      id = R.id.textView150;
      View textView150 = ViewBindings.findChildViewById(rootView, id);
      if (textView150 == null) {
        break missingId;
      }

      id = R.id.textView152;
      TextView textView152 = ViewBindings.findChildViewById(rootView, id);
      if (textView152 == null) {
        break missingId;
      }

      id = R.id.tv_add_frid;
      TextView tvAddFrid = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFrid == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_atten;
      TextView tvAtten = ViewBindings.findChildViewById(rootView, id);
      if (tvAtten == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's top element is a ConstraintLayout.
      return new FragmentPerCastratioiBinding((ConstraintLayout) rootView, ivHead, textView148,
          textView150, textView152, tvAddFrid, tvArea, tvAtten, tvName, tvSign);
    }
    // Turns the numeric id of the missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
