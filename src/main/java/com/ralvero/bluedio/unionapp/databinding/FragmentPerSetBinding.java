/*
 * Holds direct references to the views of the fragment_per_set layout: its root ConstraintLayout
 * and seven TextViews. Both inflate methods build the view tree and hand its root to bind, and
 * bind can also be called on a root inflated elsewhere. bind looks the views up one by one in a
 * fixed order. It either returns a binding with all of them set or throws a NullPointerException
 * naming the first id it could not find, so no instance ever holds a null view.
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

public final class FragmentPerSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView111;

  @NonNull
  public final TextView textView134;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvGp;

  @NonNull
  public final TextView tvPullback;

  @NonNull
  public final TextView tvReco;

  @NonNull
  public final TextView tvRemark;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentPerSetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView111,
      @NonNull TextView textView134, @NonNull TextView tvDel, @NonNull TextView tvGp,
      @NonNull TextView tvPullback, @NonNull TextView tvReco, @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.textView111 = textView111;
    this.textView134 = textView134;
    this.tvDel = tvDel;
    this.tvGp = tvGp;
    this.tvPullback = tvPullback;
    this.tvReco = tvReco;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPerSetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPerSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching is left to the check below
    // so it happens at most once.
    View root = inflater.inflate(R.layout.fragment_per_set, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPerSetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out with id still set to that view's id. For example, if
    // textView134 and tv_gp are both absent, the error names textView134 only, since tv_gp is
    // never looked up.
    missingId: {
      id = R.id.textView111;
      TextView textView111 = ViewBindings.findChildViewById(rootView, id);
      if (textView111 == null) {
        break missingId;
      }

      id = R.id.textView134;
      TextView textView134 = ViewBindings.findChildViewById(rootView, id);
      if (textView134 == null) {
        break missingId;
      }

      id = R.id.tv_del;
      TextView tvDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tv_gp;
      TextView tvGp = ViewBindings.findChildViewById(rootView, id);
      if (tvGp == null) {
        break missingId;
      }

      id = R.id.tv_pullback;
      TextView tvPullback = ViewBindings.findChildViewById(rootView, id);
      if (tvPullback == null) {
        break missingId;
      }

      id = R.id.tv_reco;
      TextView tvReco = ViewBindings.findChildViewById(rootView, id);
      if (tvReco == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      // Reached only if all seven lookups succeeded; the cast throws ClassCastException unless the
      // root is a ConstraintLayout.
      return new FragmentPerSetBinding((ConstraintLayout) rootView, textView111, textView134,
          tvDel, tvGp, tvPullback, tvReco, tvRemark);
    }
    // Converts the numeric id back into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
