/*
 * Wraps the settings screen layout so callers reach its switches and text rows through typed
 * fields instead of repeated id lookups. Callers get an instance from either inflate overload,
 * which builds the view tree and hands its root to bind, or they call bind directly on a tree that
 * already exists. bind resolves every child once and passes them all to the private constructor,
 * so a returned binding never holds a null field. A layout missing any listed id ends in a
 * NullPointerException naming that id, never in a partly filled binding.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * Holds the root plus one reference per child that bind found; every field is final and set only
 * in the constructor, so each keeps pointing at the same view for the life of the binding.
 */
public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat swiDayNight;

  @NonNull
  public final SwitchCompat swiUseBg;

  @NonNull
  public final SwitchCompat swiVolum;

  /**
   * These six children are typed as plain View, so only View methods are reachable on them without
   * a cast.
   */
  @NonNull
  public final View textView11;

  @NonNull
  public final View textView132;

  @NonNull
  public final View textView153;

  @NonNull
  public final View textView20;

  @NonNull
  public final View textView32;

  @NonNull
  public final View textView39;

  @NonNull
  public final TextView tvBgUse;

  @NonNull
  public final TextView tvClearStoryge;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvSilent;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionNo;

  @NonNull
  public final TextView tvWallpaperSet;

  @NonNull
  public final TextView tvnDayNight;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private FragmentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat swiDayNight, @NonNull SwitchCompat swiUseBg,
      @NonNull SwitchCompat swiVolum, @NonNull View textView11, @NonNull View textView132,
      @NonNull View textView153, @NonNull View textView20, @NonNull View textView32,
      @NonNull View textView39, @NonNull TextView tvBgUse, @NonNull TextView tvClearStoryge,
      @NonNull TextView tvLogout, @NonNull TextView tvSilent, @NonNull TextView tvVersion,
      @NonNull TextView tvVersionNo, @NonNull TextView tvWallpaperSet,
      @NonNull TextView tvnDayNight) {
    this.rootView = rootView;
    this.swiDayNight = swiDayNight;
    this.swiUseBg = swiUseBg;
    this.swiVolum = swiVolum;
    this.textView11 = textView11;
    this.textView132 = textView132;
    this.textView153 = textView153;
    this.textView20 = textView20;
    this.textView32 = textView32;
    this.textView39 = textView39;
    this.tvBgUse = tvBgUse;
    this.tvClearStoryge = tvClearStoryge;
    this.tvLogout = tvLogout;
    this.tvSilent = tvSilent;
    this.tvVersion = tvVersion;
    this.tvVersionNo = tvVersionNo;
    this.tvWallpaperSet = tvWallpaperSet;
    this.tvnDayNight = tvnDayNight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is requested, so parent only supplies the root's layout
    // params and attaching is left to addView below; when attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup are kept apart so bind also serves callers that inflated the layout
    // some other way.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; on the first one missing, leave the block with its id.
    int id;
    missingId: {
      // Each lookup assigns id before searching, so at any break the variable holds the id of the
      // child that was not found; for example, if only tv_silent is absent, the twelve earlier
      // lookups succeed and id ends as R.id.tv_silent.
      id = R.id.swi_day_night;
      SwitchCompat swiDayNight = ViewBindings.findChildViewById(rootView, id);
      if (swiDayNight == null) {
        break missingId;
      }

      id = R.id.swi_use_bg;
      SwitchCompat swiUseBg = ViewBindings.findChildViewById(rootView, id);
      if (swiUseBg == null) {
        break missingId;
      }

      id = R.id.swi_volum;
      SwitchCompat swiVolum = ViewBindings.findChildViewById(rootView, id);
      if (swiVolum == null) {
        break missingId;
      }

      id = R.id.textView11;
      View textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView132;
      View textView132 = ViewBindings.findChildViewById(rootView, id);
      if (textView132 == null) {
        break missingId;
      }

      id = R.id.textView153;
      View textView153 = ViewBindings.findChildViewById(rootView, id);
      if (textView153 == null) {
        break missingId;
      }

      id = R.id.textView20;
      View textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView32;
      View textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textView39;
      View textView39 = ViewBindings.findChildViewById(rootView, id);
      if (textView39 == null) {
        break missingId;
      }

      id = R.id.tv_bg_use;
      TextView tvBgUse = ViewBindings.findChildViewById(rootView, id);
      if (tvBgUse == null) {
        break missingId;
      }

      id = R.id.tv_clear_storyge;
      TextView tvClearStoryge = ViewBindings.findChildViewById(rootView, id);
      if (tvClearStoryge == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_silent;
      TextView tvSilent = ViewBindings.findChildViewById(rootView, id);
      if (tvSilent == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_no;
      TextView tvVersionNo = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionNo == null) {
        break missingId;
      }

      id = R.id.tv_wallpaper_set;
      TextView tvWallpaperSet = ViewBindings.findChildViewById(rootView, id);
      if (tvWallpaperSet == null) {
        break missingId;
      }

      id = R.id.tvn_day_night;
      TextView tvnDayNight = ViewBindings.findChildViewById(rootView, id);
      if (tvnDayNight == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a layout whose top view is another type fails here
      // with a ClassCastException even after all seventeen children were found.
      return new FragmentSettingBinding((ConstraintLayout) rootView, swiDayNight, swiUseBg,
          swiVolum, textView11, textView132, textView153, textView20, textView32, textView39,
          tvBgUse, tvClearStoryge, tvLogout, tvSilent, tvVersion, tvVersionNo, tvWallpaperSet,
          tvnDayNight);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message, and only the first missing child is reported even if later ones are
    // also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
