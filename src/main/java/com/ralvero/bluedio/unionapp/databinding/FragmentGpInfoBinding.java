/*
 * Binds the fragment_gp_info layout, whose root is a ScrollView, to an object holding sixteen
 * child views. These include a CircleIV, a LinearLayout, a HorizontalScrollView, three views typed
 * only as View, and ten TextViews. The inflate overloads create the view tree and pass its root to
 * bind. bind looks up each child by id in field order, overwriting one id variable as it goes. It
 * casts the root and calls the private constructor only after every lookup succeeds. If any child
 * is missing, bind stops at that first gap and throws a NullPointerException with the resource
 * name, so a built instance never holds a null field.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.ui.CircleIV;

public final class FragmentGpInfoBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; the children are reached through the public fields.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as the app's CircleIV; the lookup below assigns through a generic return, so a view of a
   * different class under this id fails with ClassCastException.
   */
  @NonNull
  public final CircleIV ivGpAdminHead;

  @NonNull
  public final LinearLayout lnGpMan;

  @NonNull
  public final HorizontalScrollView scy;

  /**
   * textView40, textView46 and textView47 are declared as plain View, so only View members are
   * reachable through them without a cast.
   */
  @NonNull
  public final View textView40;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView textView43;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final View textView46;

  @NonNull
  public final View textView47;

  @NonNull
  public final TextView tvAdmin;

  @NonNull
  public final TextView tvComplain;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvGdName;

  @NonNull
  public final TextView tvGpAdmin;

  @NonNull
  public final TextView tvGpFile;

  @NonNull
  public final TextView tvGpNews;

  /**
   * Takes the root and sixteen children in field order; many parameters share the TextView or View
   * type, so swapped arguments would compile but attach the wrong views.
   */
  private FragmentGpInfoBinding(@NonNull ScrollView rootView, @NonNull CircleIV ivGpAdminHead,
      @NonNull LinearLayout lnGpMan, @NonNull HorizontalScrollView scy, @NonNull View textView40,
      @NonNull TextView textView41, @NonNull TextView textView43, @NonNull TextView textView45,
      @NonNull View textView46, @NonNull View textView47, @NonNull TextView tvAdmin,
      @NonNull TextView tvComplain, @NonNull TextView tvExit, @NonNull TextView tvGdName,
      @NonNull TextView tvGpAdmin, @NonNull TextView tvGpFile, @NonNull TextView tvGpNews) {
    this.rootView = rootView;
    this.ivGpAdminHead = ivGpAdminHead;
    this.lnGpMan = lnGpMan;
    this.scy = scy;
    this.textView40 = textView40;
    this.textView41 = textView41;
    this.textView43 = textView43;
    this.textView45 = textView45;
    this.textView46 = textView46;
    this.textView47 = textView47;
    this.tvAdmin = tvAdmin;
    this.tvComplain = tvComplain;
    this.tvExit = tvExit;
    this.tvGdName = tvGdName;
    this.tvGpAdmin = tvGpAdmin;
    this.tvGpFile = tvGpFile;
    this.tvGpNews = tvGpNews;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent, leaving the root without container layout params and unattached.
   */
  @NonNull
  public static FragmentGpInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGpInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; the addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gp_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGpInfoBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    missingId: {
      // Sixteen lookups run in this order; for example, if tv_admin and tv_exit are both absent,
      // the break occurs while id is R.id.tv_admin, so tv_admin is reported and the later ones are
      // never searched.
      id = R.id.iv_gp_admin_head;
      CircleIV ivGpAdminHead = ViewBindings.findChildViewById(rootView, id);
      if (ivGpAdminHead == null) {
        break missingId;
      }

      id = R.id.ln_gp_man;
      LinearLayout lnGpMan = ViewBindings.findChildViewById(rootView, id);
      if (lnGpMan == null) {
        break missingId;
      }

      id = R.id.scy;
      HorizontalScrollView scy = ViewBindings.findChildViewById(rootView, id);
      if (scy == null) {
        break missingId;
      }

      // Because the variable is a plain View, this lookup succeeds for any view class carrying the
      // id, unlike the typed lookups around it.
      id = R.id.textView40;
      View textView40 = ViewBindings.findChildViewById(rootView, id);
      if (textView40 == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = ViewBindings.findChildViewById(rootView, id);
      if (textView41 == null) {
        break missingId;
      }

      id = R.id.textView43;
      TextView textView43 = ViewBindings.findChildViewById(rootView, id);
      if (textView43 == null) {
        break missingId;
      }

      id = R.id.textView45;
      TextView textView45 = ViewBindings.findChildViewById(rootView, id);
      if (textView45 == null) {
        break missingId;
      }

      id = R.id.textView46;
      View textView46 = ViewBindings.findChildViewById(rootView, id);
      if (textView46 == null) {
        break missingId;
      }

      id = R.id.textView47;
      View textView47 = ViewBindings.findChildViewById(rootView, id);
      if (textView47 == null) {
        break missingId;
      }

      id = R.id.tv_admin;
      TextView tvAdmin = ViewBindings.findChildViewById(rootView, id);
      if (tvAdmin == null) {
        break missingId;
      }

      id = R.id.tv_complain;
      TextView tvComplain = ViewBindings.findChildViewById(rootView, id);
      if (tvComplain == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_gd_name;
      TextView tvGdName = ViewBindings.findChildViewById(rootView, id);
      if (tvGdName == null) {
        break missingId;
      }

      id = R.id.tv_gp_admin;
      TextView tvGpAdmin = ViewBindings.findChildViewById(rootView, id);
      if (tvGpAdmin == null) {
        break missingId;
      }

      id = R.id.tv_gp_file;
      TextView tvGpFile = ViewBindings.findChildViewById(rootView, id);
      if (tvGpFile == null) {
        break missingId;
      }

      id = R.id.tv_gp_news;
      TextView tvGpNews = ViewBindings.findChildViewById(rootView, id);
      if (tvGpNews == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the root must be a ScrollView or this cast
      // throws ClassCastException.
      return new FragmentGpInfoBinding((ScrollView) rootView, ivGpAdminHead, lnGpMan, scy,
          textView40, textView41, textView43, textView45, textView46, textView47, tvAdmin,
          tvComplain, tvExit, tvGdName, tvGpAdmin, tvGpFile, tvGpNews);
    }
    // For example, "com.ralvero.bluedio.unionapp:id/tv_gp_news" is reported if only the last view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
