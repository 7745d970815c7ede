/*
 * Binds the fragment_per_info layout, the largest here, to its ConstraintLayout root and nineteen
 * child views. These are an AppCompatImageView, a CircleIV, an AppCompatImageButton, seven plain
 * Views and nine TextViews. inflate builds the tree and passes its root to bind. bind resolves
 * every id in field order and constructs the binding only after all nineteen are found. A missing
 * id makes bind throw a NullPointerException naming that id, so each field of a returned binding
 * is non-null.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.ui.CircleIV;

public final class FragmentPerInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under iv_level must be an AppCompatImageView or a subclass, since the lookup returns
   * it as that type.
   */
  @NonNull
  public final AppCompatImageView ivLevel;

  /**
   * Typed as the app's CircleIV class; the view under iv_per_head must be that class or a
   * subclass.
   */
  @NonNull
  public final CircleIV ivPerHead;

  /**
   * The view under pb_re must be an AppCompatImageButton or a subclass, since it is returned as
   * that type.
   */
  @NonNull
  public final AppCompatImageButton pbRe;

  /**
   * textVi7 and textView7 are separate ids, each looked up and stored on its own.
   */
  @NonNull
  public final View textVi7;

  /**
   * This field and the other View-typed fields from textVi7 through textView7 give only View
   * members without a cast.
   */
  @NonNull
  public final View textView12;

  @NonNull
  public final View textView14;

  @NonNull
  public final View textView24;

  @NonNull
  public final View textView26;

  @NonNull
  public final View textView69;

  @NonNull
  public final View textView7;

  @NonNull
  public final TextView tvBurnPer;

  @NonNull
  public final TextView tvMyCloud;

  @NonNull
  public final TextView tvMyTraffic;

  @NonNull
  public final TextView tvPayT;

  @NonNull
  public final TextView tvPerBalan;

  @NonNull
  public final TextView tvServic;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSmartPer;

  @NonNull
  public final TextView tvUsrName;

  /**
   * Only bind calls this constructor, after all nineteen lookups have succeeded. Argument order
   * must match the field order in the call at the end of bind.
   */
  private FragmentPerInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLevel, @NonNull CircleIV ivPerHead,
      @NonNull AppCompatImageButton pbRe, @NonNull View textVi7, @NonNull View textView12,
      @NonNull View textView14, @NonNull View textView24, @NonNull View textView26,
      @NonNull View textView69, @NonNull View textView7, @NonNull TextView tvBurnPer,
      @NonNull TextView tvMyCloud, @NonNull TextView tvMyTraffic, @NonNull TextView tvPayT,
      @NonNull TextView tvPerBalan, @NonNull TextView tvServic, @NonNull TextView tvSetting,
      @NonNull TextView tvSmartPer, @NonNull TextView tvUsrName) {
    this.rootView = rootView;
    this.ivLevel = ivLevel;
    this.ivPerHead = ivPerHead;
    this.pbRe = pbRe;
    this.textVi7 = textVi7;
    this.textView12 = textView12;
    this.textView14 = textView14;
    this.textView24 = textView24;
    this.textView26 = textView26;
    this.textView69 = textView69;
    this.textView7 = textView7;
    this.tvBurnPer = tvBurnPer;
    this.tvMyCloud = tvMyCloud;
    this.tvMyTraffic = tvMyTraffic;
    this.tvPayT = tvPayT;
    this.tvPerBalan = tvPerBalan;
    this.tvServic = tvServic;
    this.tvSetting = tvSetting;
    this.tvSmartPer = tvSmartPer;
    this.tvUsrName = tvUsrName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only for layout params during inflation. The root is added to it
    // separately below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_per_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPerInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // Each lookup first stores its id, so a break leaves id on the failed view. If tv_setting is
    // missing, the sixteen lookups before it succeed, the message names tv_setting, and
    // tv_smart_per and tv_usr_name are never searched for.
    missingId: {
      id = R.id.iv_level;
      AppCompatImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_per_head;
      CircleIV ivPerHead = ViewBindings.findChildViewById(rootView, id);
      if (ivPerHead == null) {
        break missingId;
      }

      id = R.id.pb_re;
      AppCompatImageButton pbRe = ViewBindings.findChildViewById(rootView, id);
      if (pbRe == null) {
        break missingId;
      }

      // textVi7 is resolved by its own id, separate from textView7, which is looked up later.
      id = R.id.textVi7;
      // Found as a plain View, so any View subclass placed under this id passes the lookup.
      View textVi7 = ViewBindings.findChildViewById(rootView, id);
      if (textVi7 == null) {
        break missingId;
      }

      id = R.id.textView12;
      View textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView14;
      View textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView24;
      View textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView26;
      View textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView69;
      View textView69 = ViewBindings.findChildViewById(rootView, id);
      if (textView69 == null) {
        break missingId;
      }

      id = R.id.textView7;
      View textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // From here the remaining nine lookups all expect TextViews, assigned to TextView variables.
      id = R.id.tv_burn_per;
      TextView tvBurnPer = ViewBindings.findChildViewById(rootView, id);
      if (tvBurnPer == null) {
        break missingId;
      }

      id = R.id.tv_my_cloud;
      TextView tvMyCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCloud == null) {
        break missingId;
      }

      id = R.id.tv_my_traffic;
      TextView tvMyTraffic = ViewBindings.findChildViewById(rootView, id);
      if (tvMyTraffic == null) {
        break missingId;
      }

      id = R.id.tv_pay_t;
      TextView tvPayT = ViewBindings.findChildViewById(rootView, id);
      if (tvPayT == null) {
        break missingId;
      }

      id = R.id.tv_per_balan;
      TextView tvPerBalan = ViewBindings.findChildViewById(rootView, id);
      if (tvPerBalan == null) {
        break missingId;
      }

      id = R.id.tv_servic;
      TextView tvServic = ViewBindings.findChildViewById(rootView, id);
      if (tvServic == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_smart_per;
      TextView tvSmartPer = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartPer == null) {
        break missingId;
      }

      id = R.id.tv_usr_name;
      TextView tvUsrName = ViewBindings.findChildViewById(rootView, id);
      if (tvUsrName == null) {
        break missingId;
      }

      // The root element of the layout must be a ConstraintLayout, or this cast throws
      // ClassCastException. The arguments follow the constructor's parameter order.
      return new FragmentPerInfoBinding((ConstraintLayout) rootView, ivLevel, ivPerHead, pbRe,
          textVi7, textView12, textView14, textView24, textView26, textView69, textView7, tvBurnPer,
          tvMyCloud, tvMyTraffic, tvPayT, tvPerBalan, tvServic, tvSetting, tvSmartPer, tvUsrName);
    }
    // getResourceName gives the full resource name of whichever id caused the break. It is reached
    // only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
