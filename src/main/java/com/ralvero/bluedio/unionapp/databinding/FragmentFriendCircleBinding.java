/*
 * Binds the fragment_friend_circle layout, a ScrollView root, to thirteen child views: a
 * LinearLayoutCompat, five RecyclerView lists and seven TextView labels. inflate builds the tree
 * and passes its root to bind. bind looks up the thirteen ids in the order the fields are declared
 * and constructs the binding only if every one is present; otherwise it throws, naming the first
 * missing id. Every field is final and set once in the private constructor, so callers hold the
 * same view references for as long as they keep the binding.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentFriendCircleBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayoutCompat ln;

  @NonNull
  public final RecyclerView rcyCompLs;

  @NonNull
  public final RecyclerView rcyFamilyLs;

  @NonNull
  public final RecyclerView rcyFollowerLs;

  @NonNull
  public final RecyclerView rcyFridLs;

  @NonNull
  public final RecyclerView rcyStarLs;

  @NonNull
  public final TextView textView113;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView tvComp;

  @NonNull
  public final TextView tvFamily;

  @NonNull
  public final TextView tvFllower;

  @NonNull
  public final TextView tvFrid;

  @NonNull
  public final TextView tvStars;

  /**
   * Several parameters share a type, such as the seven TextView arguments. Swapping two of them in
   * the call from bind would still compile but would bind the wrong views to those fields.
   */
  private FragmentFriendCircleBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayoutCompat ln, @NonNull RecyclerView rcyCompLs,
      @NonNull RecyclerView rcyFamilyLs, @NonNull RecyclerView rcyFollowerLs,
      @NonNull RecyclerView rcyFridLs, @NonNull RecyclerView rcyStarLs,
      @NonNull TextView textView113, @NonNull TextView textView13, @NonNull TextView tvComp,
      @NonNull TextView tvFamily, @NonNull TextView tvFllower, @NonNull TextView tvFrid,
      @NonNull TextView tvStars) {
    this.rootView = rootView;
    this.ln = ln;
    this.rcyCompLs = rcyCompLs;
    this.rcyFamilyLs = rcyFamilyLs;
    this.rcyFollowerLs = rcyFollowerLs;
    this.rcyFridLs = rcyFridLs;
    this.rcyStarLs = rcyStarLs;
    this.textView113 = textView113;
    this.textView13 = textView13;
    this.tvComp = tvComp;
    this.tvFamily = tvFamily;
    this.tvFllower = tvFllower;
    this.tvFrid = tvFrid;
    this.tvStars = tvStars;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view the ScrollView itself, which bind
    // needs for its cast. Attaching is done afterward only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_friend_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendCircleBinding bind(@NonNull View rootView) {
    int id;
    // If tv_fllower is missing, the ten earlier lookups succeed, tv_frid and tv_stars are never
    // tried, and the message names tv_fllower.
    missingId: {
      // Field and id differ here: the lookup uses R.id.ln_ with a trailing underscore, so renaming
      // the field does not change which view is found.
      id = R.id.ln_;
      LinearLayoutCompat ln = ViewBindings.findChildViewById(rootView, id);
      if (ln == null) {
        break missingId;
      }

      id = R.id.rcy_comp_ls;
      RecyclerView rcyCompLs = ViewBindings.findChildViewById(rootView, id);
      if (rcyCompLs == null) {
        break missingId;
      }

      id = R.id.rcy_family_ls;
      RecyclerView rcyFamilyLs = ViewBindings.findChildViewById(rootView, id);
      if (rcyFamilyLs == null) {
        break missingId;
      }

      id = R.id.rcy_follower_ls;
      RecyclerView rcyFollowerLs = ViewBindings.findChildViewById(rootView, id);
      if (rcyFollowerLs == null) {
        break missingId;
      }

      id = R.id.rcy_frid_ls;
      RecyclerView rcyFridLs = ViewBindings.findChildViewById(rootView, id);
      if (rcyFridLs == null) {
        break missingId;
      }

      id = R.id.rcy_star_ls;
      RecyclerView rcyStarLs = ViewBindings.findChildViewById(rootView, id);
      if (rcyStarLs == null) {
        break missingId;
      }

      id = R.id.textView113;
      TextView textView113 = ViewBindings.findChildViewById(rootView, id);
      if (textView113 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.tv_comp;
      TextView tvComp = ViewBindings.findChildViewById(rootView, id);
      if (tvComp == null) {
        break missingId;
      }

      id = R.id.tv_family;
      TextView tvFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvFamily == null) {
        break missingId;
      }

      id = R.id.tv_fllower;
      TextView tvFllower = ViewBindings.findChildViewById(rootView, id);
      if (tvFllower == null) {
        break missingId;
      }

      id = R.id.tv_frid;
      TextView tvFrid = ViewBindings.findChildViewById(rootView, id);
      if (tvFrid == null) {
        break missingId;
      }

      id = R.id.tv_stars;
      TextView tvStars = ViewBindings.findChildViewById(rootView, id);
      if (tvStars == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a ScrollView, so bind must be given
      // the layout root, not one of its children.
      return new FragmentFriendCircleBinding((ScrollView) rootView, ln, rcyCompLs, rcyFamilyLs,
          rcyFollowerLs, rcyFridLs, rcyStarLs, textView113, textView13, tvComp, tvFamily, tvFllower,
          tvFrid, tvStars);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, for example ending in
    // id/rcy_star_ls when that list is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
