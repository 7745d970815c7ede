/*
 * Holds typed references to the views of the main activity layout, so callers need no id lookups
 * or casts. Both inflate overloads inflate activity_main and hand the new root to bind. bind looks
 * up each child field by id in a fixed order and reaches the private constructor only once every
 * lookup has succeeded. The first id that cannot be found aborts binding with a
 * NullPointerException naming that id's resource. The fields are final, so a binding stays tied to
 * the tree it was bound to, and a new inflation needs a new binding.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valtefen.particlesdrawable.ParticlesView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.ui.RedTextView;
import com.ralvero.bluedio.unionapp.ui.ShimmerTextView;

/**
 * A view binding class for the layout file {@code activity_main.xml}.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout; the same object is also published as mainConstrain.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bnv;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final FrameLayout frmBg;

  @NonNull
  public final ParticlesView ivMain;

  @NonNull
  public final LinearLayoutCompat lnSecChat;

  @NonNull
  public final LinearLayoutCompat lnSecNav;

  @NonNull
  public final LinearLayoutCompat lnSecNavF;

  /**
   * Not found by id: bind fills this with the root view itself, so it is the identical object to
   * rootView.
   */
  @NonNull
  public final ConstraintLayout mainConstrain;

  @NonNull
  public final LinearLayoutCompat mainContent;

  @NonNull
  public final ProgressBar pbPercent;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final ShimmerTextView toolbarTitle;

  @NonNull
  public final TextView tvAllMusc;

  @NonNull
  public final TextView tvAnyGp;

  @NonNull
  public final TextView tvForum;

  @NonNull
  public final TextView tvFridCircl;

  @NonNull
  public final RedTextView tvMsg;

  @NonNull
  public final TextView tvMyGroup;

  @NonNull
  public final TextView tvMyMusic;

  @NonNull
  public final TextView tvPb;

  @NonNull
  public final TextView tvReco;

  @NonNull
  public final TextView tvSportPush;

  @NonNull
  public final TextView tvSportPushBot;

  @NonNull
  public final TextView tvSportPushTop;

  @NonNull
  public final TextView tvVdLs;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * rootView and mainConstrain receive the same view.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull BottomNavigationView bnv,
      @NonNull FrameLayout frame, @NonNull FrameLayout frmBg, @NonNull ParticlesView ivMain,
      @NonNull LinearLayoutCompat lnSecChat, @NonNull LinearLayoutCompat lnSecNav,
      @NonNull LinearLayoutCompat lnSecNavF, @NonNull ConstraintLayout mainConstrain,
      @NonNull LinearLayoutCompat mainContent, @NonNull ProgressBar pbPercent,
      @NonNull Toolbar toolBar, @NonNull ShimmerTextView toolbarTitle, @NonNull TextView tvAllMusc,
      @NonNull TextView tvAnyGp, @NonNull TextView tvForum, @NonNull TextView tvFridCircl,
      @NonNull RedTextView tvMsg, @NonNull TextView tvMyGroup, @NonNull TextView tvMyMusic,
      @NonNull TextView tvPb, @NonNull TextView tvReco, @NonNull TextView tvSportPush,
      @NonNull TextView tvSportPushBot, @NonNull TextView tvSportPushTop, @NonNull TextView tvVdLs,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.bnv = bnv;
    this.frame = frame;
    this.frmBg = frmBg;
    this.ivMain = ivMain;
    this.lnSecChat = lnSecChat;
    this.lnSecNav = lnSecNav;
    this.lnSecNavF = lnSecNavF;
    this.mainConstrain = mainConstrain;
    this.mainContent = mainContent;
    this.pbPercent = pbPercent;
    this.toolBar = toolBar;
    this.toolbarTitle = toolbarTitle;
    this.tvAllMusc = tvAllMusc;
    this.tvAnyGp = tvAnyGp;
    this.tvForum = tvForum;
    this.tvFridCircl = tvFridCircl;
    this.tvMsg = tvMsg;
    this.tvMyGroup = tvMyGroup;
    this.tvMyMusic = tvMyMusic;
    this.tvPb = tvPb;
    this.tvReco = tvReco;
    this.tvSportPush = tvSportPush;
    this.tvSportPushBot = tvSportPushBot;
    this.tvSportPushTop = tvSportPushTop;
    this.tvVdLs = tvVdLs;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout params declared on the XML root are not generated; use the
   * three-argument form when the root's size and margins matter inside a container.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed even when attachToParent is true. The parent only lets the inflater
    // build layout params for the root, and inflate returns the parent rather than the layout root
    // when it attaches itself, so attaching by hand below keeps bind receiving the real root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of an inflated activity_main layout and a ConstraintLayout, or the
   * cast inside throws ClassCastException.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each step assigns id before its lookup and, on null, breaks out of this labeled block past
    // the return, falling through to the throw with id still naming the failed lookup. For
    // example, if frm_bg is absent, bnv and frame pass, id is left at R.id.frm_bg, and the message
    // names that resource. Because the checks run in this order, only the first missing view is
    // reported.
    missingId: {
      id = R.id.bnv;
      BottomNavigationView bnv = ViewBindings.findChildViewById(rootView, id);
      if (bnv == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.frm_bg;
      FrameLayout frmBg = ViewBindings.findChildViewById(rootView, id);
      if (frmBg == null) {
        break missingId;
      }

      id = R.id.iv_main;
      ParticlesView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.ln_sec_chat;
      LinearLayoutCompat lnSecChat = ViewBindings.findChildViewById(rootView, id);
      if (lnSecChat == null) {
        break missingId;
      }

      id = R.id.ln_sec_nav;
      LinearLayoutCompat lnSecNav = ViewBindings.findChildViewById(rootView, id);
      if (lnSecNav == null) {
        break missingId;
      }

      id = R.id.ln_sec_nav_f;
      LinearLayoutCompat lnSecNavF = ViewBindings.findChildViewById(rootView, id);
      if (lnSecNavF == null) {
        break missingId;
      }

      // Taken by cast instead of a lookup, because findChildViewById searches only the root's
      // descendants and would never return the root itself.
      ConstraintLayout mainConstrain = (ConstraintLayout) rootView;

      id = R.id.main_content;
      LinearLayoutCompat mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.pb_percent;
      ProgressBar pbPercent = ViewBindings.findChildViewById(rootView, id);
      if (pbPercent == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      ShimmerTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_all_musc;
      TextView tvAllMusc = ViewBindings.findChildViewById(rootView, id);
      if (tvAllMusc == null) {
        break missingId;
      }

      id = R.id.tv_any_gp;
      TextView tvAnyGp = ViewBindings.findChildViewById(rootView, id);
      if (tvAnyGp == null) {
        break missingId;
      }

      id = R.id.tv_forum;
      TextView tvForum = ViewBindings.findChildViewById(rootView, id);
      if (tvForum == null) {
        break missingId;
      }

      id = R.id.tv_frid_circl;
      TextView tvFridCircl = ViewBindings.findChildViewById(rootView, id);
      if (tvFridCircl == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      RedTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_my_group;
      TextView tvMyGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvMyGroup == null) {
        break missingId;
      }

      id = R.id.tv_my_music;
      TextView tvMyMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMyMusic == null) {
        break missingId;
      }

      id = R.id.tv_pb;
      TextView tvPb = ViewBindings.findChildViewById(rootView, id);
      if (tvPb == null) {
        break missingId;
      }

      id = R.id.tv_reco;
      TextView tvReco = ViewBindings.findChildViewById(rootView, id);
      if (tvReco == null) {
        break missingId;
      }

      id = R.id.tv_sport_push;
      TextView tvSportPush = ViewBindings.findChildViewById(rootView, id);
      if (tvSportPush == null) {
        break missingId;
      }

      id = R.id.tv_sport_push_bot;
      TextView tvSportPushBot = ViewBindings.findChildViewById(rootView, id);
      if (tvSportPushBot == null) {
        break missingId;
      }

      id = R.id.tv_sport_push_top;
      TextView tvSportPushTop = ViewBindings.findChildViewById(rootView, id);
      if (tvSportPushTop == null) {
        break missingId;
      }

      id = R.id.tv_vd_ls;
      TextView tvVdLs = ViewBindings.findChildViewById(rootView, id);
      if (tvVdLs == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // mainConstrain is passed twice, as the root and as the public field, so both refer to one
      // view.
      return new ActivityMainBinding(mainConstrain, bnv, frame, frmBg, ivMain, lnSecChat,
          lnSecNav, lnSecNavF, mainConstrain, mainContent, pbPercent, toolBar, toolbarTitle,
          tvAllMusc, tvAnyGp, tvForum, tvFridCircl, tvMsg, tvMyGroup, tvMyMusic, tvPb, tvReco,
          tvSportPush, tvSportPushBot, tvSportPushTop, tvVdLs, viewPager2);
    }
    // getResourceName gives the package-qualified name, in package:type/entry form, for the
    // message; an id unknown to the resources would make it throw Resources.NotFoundException
    // instead.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
