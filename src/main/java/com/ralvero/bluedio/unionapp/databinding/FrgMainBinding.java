/*
 * Binds the views of the frg_main layout to typed fields, so callers reach each view without
 * looking it up again. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated root straight to bind. bind looks up every
 * required id in a fixed order and stops at the first id that is absent, throwing with that id's
 * resource name. When all ids are found, bind hands every view to the private constructor. The
 * ScrollView root is stored twice: privately as rootView for getRoot, and publicly as svMain.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * One instance holds references into a single inflated view tree and never queries the tree again
 * after construction. If views are later removed or replaced in that tree, these fields still
 * point at the objects found during bind.
 */
public final class FrgMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is private so that callers go through the
   * ViewBinding accessor, although svMain exposes the same object.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each field below is named after its layout id in camel case; for example, btn_ble_none becomes
   * btnBleNone. A field's declared type must match the class the layout gives that id, otherwise
   * bind fails with a ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final AppCompatButton btnBleNone;

  @NonNull
  public final AppCompatButton btnLogin;

  /**
   * btnPlayPause, btnVolumDown, btnVolumUp, imbStop and imgBleList are image buttons, unlike the
   * two text buttons declared above them.
   */
  @NonNull
  public final AppCompatImageButton btnPlayPause;

  @NonNull
  public final AppCompatImageButton btnVolumDown;

  @NonNull
  public final AppCompatImageButton btnVolumUp;

  @NonNull
  public final AppCompatImageButton imbStop;

  @NonNull
  public final AppCompatImageButton imgBleList;

  /**
   * Every image field from ivAnc to ivVoice is an AppCompatImageView except ivMic.
   */
  @NonNull
  public final AppCompatImageView ivAnc;

  @NonNull
  public final AppCompatImageView ivCard;

  @NonNull
  public final AppCompatImageView ivGesture;

  @NonNull
  public final AppCompatImageView ivHear;

  @NonNull
  public final AppCompatImageView ivInteChange;

  @NonNull
  public final AppCompatImageView ivIntelle;

  @NonNull
  public final AppCompatImageView ivLang;

  @NonNull
  public final AppCompatImageView ivLight;

  /**
   * Declared as an AppCompatImageButton even though its name uses the iv prefix of the image views
   * around it, and bind looks up iv_mic with this type.
   */
  @NonNull
  public final AppCompatImageButton ivMic;

  @NonNull
  public final AppCompatImageView ivSleep;

  @NonNull
  public final AppCompatImageView ivSport;

  @NonNull
  public final AppCompatImageView ivSportBlued;

  @NonNull
  public final AppCompatImageView ivStep;

  @NonNull
  public final AppCompatImageView ivTap;

  @NonNull
  public final AppCompatImageView ivVoice;

  /**
   * lnBleNone is a LinearLayoutCompat, while every other ln field is a ConstraintLayout. The
   * layout must therefore use that class for ln_ble_none.
   */
  @NonNull
  public final ConstraintLayout lnAnc;

  @NonNull
  public final LinearLayoutCompat lnBleNone;

  @NonNull
  public final ConstraintLayout lnCard;

  @NonNull
  public final ConstraintLayout lnGesture;

  @NonNull
  public final ConstraintLayout lnHear;

  @NonNull
  public final ConstraintLayout lnIntell;

  @NonNull
  public final ConstraintLayout lnLange;

  @NonNull
  public final ConstraintLayout lnLight;

  @NonNull
  public final ConstraintLayout lnSleep;

  @NonNull
  public final ConstraintLayout lnSport;

  @NonNull
  public final ConstraintLayout lnSportBludio;

  @NonNull
  public final ConstraintLayout lnStep;

  @NonNull
  public final ConstraintLayout lnTap;

  @NonNull
  public final ConstraintLayout lnVoice;

  /**
   * pbCloud is the last lookup before the root cast in bind, and that position decides which error
   * a bad root produces.
   */
  @NonNull
  public final ProgressBar pbCloud;

  /**
   * Not looked up by id: bind fills it by casting the root view, so it is the same object as
   * rootView and getRoot().
   */
  @NonNull
  public final ScrollView svMain;

  /**
   * Eleven SwitchCompat fields follow, under two prefixes, swi and swit. bind looks each one up by
   * its own id, and all eleven must exist in the layout.
   */
  @NonNull
  public final SwitchCompat swiAnc;

  @NonNull
  public final SwitchCompat swiCard;

  @NonNull
  public final SwitchCompat swiGesture;

  @NonNull
  public final SwitchCompat swiLight;

  @NonNull
  public final SwitchCompat swiSleep;

  @NonNull
  public final SwitchCompat swiStep;

  @NonNull
  public final SwitchCompat swiTap;

  @NonNull
  public final SwitchCompat swiVoice;

  @NonNull
  public final SwitchCompat switSpeech;

  @NonNull
  public final SwitchCompat switSport;

  @NonNull
  public final SwitchCompat switSportBlued;

  /**
   * A plain LinearLayout rather than a compat class. Its id is the only camel-case id in the
   * layout, so the field name equals the id.
   */
  @NonNull
  public final LinearLayout topLinearLayout;

  @NonNull
  public final TextView tvBleStau;

  @NonNull
  public final TextView tvCloudName;

  /**
   * tvCloudWarn, tvHear, tvLange and tvWelcome are AppCompatTextView, while the other text fields
   * are plain TextView. The layout must use the AppCompat class for those four ids.
   */
  @NonNull
  public final AppCompatTextView tvCloudWarn;

  @NonNull
  public final TextView tvFun;

  @NonNull
  public final AppCompatTextView tvHear;

  @NonNull
  public final AppCompatTextView tvLange;

  @NonNull
  public final TextView tvPushUrl;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final AppCompatTextView tvWelcome;

  /**
   * Private, so instances come only from bind, after every view has been checked non-null. The
   * parameter order matches the field order and the argument list in bind. Swapping two parameters
   * of the same type would compile and silently bind the wrong view.
   */
  private FrgMainBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnBleNone,
      @NonNull AppCompatButton btnLogin, @NonNull AppCompatImageButton btnPlayPause,
      @NonNull AppCompatImageButton btnVolumDown, @NonNull AppCompatImageButton btnVolumUp,
      @NonNull AppCompatImageButton imbStop, @NonNull AppCompatImageButton imgBleList,
      @NonNull AppCompatImageView ivAnc, @NonNull AppCompatImageView ivCard,
      @NonNull AppCompatImageView ivGesture, @NonNull AppCompatImageView ivHear,
      @NonNull AppCompatImageView ivInteChange, @NonNull AppCompatImageView ivIntelle,
      @NonNull AppCompatImageView ivLang, @NonNull AppCompatImageView ivLight,
      @NonNull AppCompatImageButton ivMic, @NonNull AppCompatImageView ivSleep,
      @NonNull AppCompatImageView ivSport, @NonNull AppCompatImageView ivSportBlued,
      @NonNull AppCompatImageView ivStep, @NonNull AppCompatImageView ivTap,
      @NonNull AppCompatImageView ivVoice, @NonNull ConstraintLayout lnAnc,
      @NonNull LinearLayoutCompat lnBleNone, @NonNull ConstraintLayout lnCard,
      @NonNull ConstraintLayout lnGesture, @NonNull ConstraintLayout lnHear,
      @NonNull ConstraintLayout lnIntell, @NonNull ConstraintLayout lnLange,
      @NonNull ConstraintLayout lnLight, @NonNull ConstraintLayout lnSleep,
      @NonNull ConstraintLayout lnSport, @NonNull ConstraintLayout lnSportBludio,
      @NonNull ConstraintLayout lnStep, @NonNull ConstraintLayout lnTap,
      @NonNull ConstraintLayout lnVoice, @NonNull ProgressBar pbCloud, @NonNull ScrollView svMain,
      @NonNull SwitchCompat swiAnc, @NonNull SwitchCompat swiCard,
      @NonNull SwitchCompat swiGesture, @NonNull SwitchCompat swiLight,
      @NonNull SwitchCompat swiSleep, @NonNull SwitchCompat swiStep, @NonNull SwitchCompat swiTap,
      @NonNull SwitchCompat swiVoice, @NonNull SwitchCompat switSpeech,
      @NonNull SwitchCompat switSport, @NonNull SwitchCompat switSportBlued,
      @NonNull LinearLayout topLinearLayout, @NonNull TextView tvBleStau,
      @NonNull TextView tvCloudName, @NonNull AppCompatTextView tvCloudWarn,
      @NonNull TextView tvFun, @NonNull AppCompatTextView tvHear, @NonNull AppCompatTextView tvLange,
      @NonNull TextView tvPushUrl, @NonNull TextView tvUpdate,
      @NonNull AppCompatTextView tvWelcome) {
    this.rootView = rootView;
    this.btnBleNone = btnBleNone;
    this.btnLogin = btnLogin;
    this.btnPlayPause = btnPlayPause;
    this.btnVolumDown = btnVolumDown;
    this.btnVolumUp = btnVolumUp;
    this.imbStop = imbStop;
    this.imgBleList = imgBleList;
    this.ivAnc = ivAnc;
    this.ivCard = ivCard;
    this.ivGesture = ivGesture;
    this.ivHear = ivHear;
    this.ivInteChange = ivInteChange;
    this.ivIntelle = ivIntelle;
    this.ivLang = ivLang;
    this.ivLight = ivLight;
    this.ivMic = ivMic;
    this.ivSleep = ivSleep;
    this.ivSport = ivSport;
    this.ivSportBlued = ivSportBlued;
    this.ivStep = ivStep;
    this.ivTap = ivTap;
    this.ivVoice = ivVoice;
    this.lnAnc = lnAnc;
    this.lnBleNone = lnBleNone;
    this.lnCard = lnCard;
    this.lnGesture = lnGesture;
    this.lnHear = lnHear;
    this.lnIntell = lnIntell;
    this.lnLange = lnLange;
    this.lnLight = lnLight;
    this.lnSleep = lnSleep;
    this.lnSport = lnSport;
    this.lnSportBludio = lnSportBludio;
    this.lnStep = lnStep;
    this.lnTap = lnTap;
    this.lnVoice = lnVoice;
    this.pbCloud = pbCloud;
    this.svMain = svMain;
    this.swiAnc = swiAnc;
    this.swiCard = swiCard;
    this.swiGesture = swiGesture;
    this.swiLight = swiLight;
    this.swiSleep = swiSleep;
    this.swiStep = swiStep;
    this.swiTap = swiTap;
    this.swiVoice = swiVoice;
    this.switSpeech = switSpeech;
    this.switSport = switSport;
    this.switSportBlued = switSportBlued;
    this.topLinearLayout = topLinearLayout;
    this.tvBleStau = tvBleStau;
    this.tvCloudName = tvCloudName;
    this.tvCloudWarn = tvCloudWarn;
    this.tvFun = tvFun;
    this.tvHear = tvHear;
    this.tvLange = tvLange;
    this.tvPushUrl = tvPushUrl;
    this.tvUpdate = tvUpdate;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView that was passed to bind, whether it was inflated here or
    // supplied by the caller.
    return rootView;
  }

  @NonNull
  public static FrgMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container. The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned View as the layout's own root. With true, LayoutInflater
    // would return the parent instead, and bind would then search and cast the parent. Passing
    // parent still lets the inflater build layout params for the root from it.
    View root = inflater.inflate(R.layout.frg_main, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent, this call throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths delegate the lookups here, so they fail exactly as bind does when the
    // layout lacks an id.
    return bind(root);
  }

  /**
   * Accepts a root that was inflated elsewhere and wires it without inflating again. The root must
   * be the ScrollView at the top of frg_main, and every id below must exist under it.
   */
  @NonNull
  public static FrgMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // of the block so its id can be reported.
    int id;
    // The only normal exit from this block is the return at its end. Reaching the lines after the
    // block therefore always means that some lookup returned null.
    missingId: {
      // id is overwritten before every lookup, so after a break it holds the id of the view that
      // was not found. Lookups run in field order: if both iv_card and tv_fun were absent, iv_card
      // is reported because its check comes first, and tv_fun is never looked up.
      id = R.id.btn_ble_none;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view of another class under this id raises a ClassCastException here, not the missing-view
      // exception.
      AppCompatButton btnBleNone = ViewBindings.findChildViewById(rootView, id);
      if (btnBleNone == null) {
        break missingId;
      }

      id = R.id.btn_login;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      AppCompatImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_volum_down;
      AppCompatImageButton btnVolumDown = ViewBindings.findChildViewById(rootView, id);
      if (btnVolumDown == null) {
        break missingId;
      }

      id = R.id.btn_volum_up;
      AppCompatImageButton btnVolumUp = ViewBindings.findChildViewById(rootView, id);
      if (btnVolumUp == null) {
        break missingId;
      }

      id = R.id.imb_stop;
      AppCompatImageButton imbStop = ViewBindings.findChildViewById(rootView, id);
      if (imbStop == null) {
        break missingId;
      }

      id = R.id.img_ble_list;
      AppCompatImageButton imgBleList = ViewBindings.findChildViewById(rootView, id);
      if (imgBleList == null) {
        break missingId;
      }

      id = R.id.iv_anc;
      AppCompatImageView ivAnc = ViewBindings.findChildViewById(rootView, id);
      if (ivAnc == null) {
        break missingId;
      }

      id = R.id.iv_card;
      AppCompatImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.iv_gesture;
      AppCompatImageView ivGesture = ViewBindings.findChildViewById(rootView, id);
      if (ivGesture == null) {
        break missingId;
      }

      id = R.id.iv_hear;
      AppCompatImageView ivHear = ViewBindings.findChildViewById(rootView, id);
      if (ivHear == null) {
        break missingId;
      }

      id = R.id.iv_inte_change;
      AppCompatImageView ivInteChange = ViewBindings.findChildViewById(rootView, id);
      if (ivInteChange == null) {
        break missingId;
      }

      id = R.id.iv_intelle;
      AppCompatImageView ivIntelle = ViewBindings.findChildViewById(rootView, id);
      if (ivIntelle == null) {
        break missingId;
      }

      id = R.id.iv_lang;
      AppCompatImageView ivLang = ViewBindings.findChildViewById(rootView, id);
      if (ivLang == null) {
        break missingId;
      }

      id = R.id.iv_light;
      AppCompatImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      // Looked up as an image button to match the field type. An ImageView that is not an
      // ImageButton under iv_mic fails at this assignment.
      id = R.id.iv_mic;
      AppCompatImageButton ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.iv_sleep;
      AppCompatImageView ivSleep = ViewBindings.findChildViewById(rootView, id);
      if (ivSleep == null) {
        break missingId;
      }

      id = R.id.iv_sport;
      AppCompatImageView ivSport = ViewBindings.findChildViewById(rootView, id);
      if (ivSport == null) {
        break missingId;
      }

      id = R.id.iv_sport_blued;
      AppCompatImageView ivSportBlued = ViewBindings.findChildViewById(rootView, id);
      if (ivSportBlued == null) {
        break missingId;
      }

      id = R.id.iv_step;
      AppCompatImageView ivStep = ViewBindings.findChildViewById(rootView, id);
      if (ivStep == null) {
        break missingId;
      }

      id = R.id.iv_tap;
      AppCompatImageView ivTap = ViewBindings.findChildViewById(rootView, id);
      if (ivTap == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      AppCompatImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.ln_anc;
      ConstraintLayout lnAnc = ViewBindings.findChildViewById(rootView, id);
      if (lnAnc == null) {
        break missingId;
      }

      id = R.id.ln_ble_none;
      LinearLayoutCompat lnBleNone = ViewBindings.findChildViewById(rootView, id);
      if (lnBleNone == null) {
        break missingId;
      }

      id = R.id.ln_card;
      ConstraintLayout lnCard = ViewBindings.findChildViewById(rootView, id);
      if (lnCard == null) {
        break missingId;
      }

      id = R.id.ln_gesture;
      ConstraintLayout lnGesture = ViewBindings.findChildViewById(rootView, id);
      if (lnGesture == null) {
        break missingId;
      }

      id = R.id.ln_hear;
      ConstraintLayout lnHear = ViewBindings.findChildViewById(rootView, id);
      if (lnHear == null) {
        break missingId;
      }

      id = R.id.ln_intell;
      ConstraintLayout lnIntell = ViewBindings.findChildViewById(rootView, id);
      if (lnIntell == null) {
        break missingId;
      }

      id = R.id.ln_lange;
      ConstraintLayout lnLange = ViewBindings.findChildViewById(rootView, id);
      if (lnLange == null) {
        break missingId;
      }

      id = R.id.ln_light;
      ConstraintLayout lnLight = ViewBindings.findChildViewById(rootView, id);
      if (lnLight == null) {
        break missingId;
      }

      id = R.id.ln_sleep;
      ConstraintLayout lnSleep = ViewBindings.findChildViewById(rootView, id);
      if (lnSleep == null) {
        break missingId;
      }

      id = R.id.ln_sport;
      ConstraintLayout lnSport = ViewBindings.findChildViewById(rootView, id);
      if (lnSport == null) {
        break missingId;
      }

      id = R.id.ln_sport_bludio;
      ConstraintLayout lnSportBludio = ViewBindings.findChildViewById(rootView, id);
      if (lnSportBludio == null) {
        break missingId;
      }

      id = R.id.ln_step;
      ConstraintLayout lnStep = ViewBindings.findChildViewById(rootView, id);
      if (lnStep == null) {
        break missingId;
      }

      id = R.id.ln_tap;
      ConstraintLayout lnTap = ViewBindings.findChildViewById(rootView, id);
      if (lnTap == null) {
        break missingId;
      }

      id = R.id.ln_voice;
      ConstraintLayout lnVoice = ViewBindings.findChildViewById(rootView, id);
      if (lnVoice == null) {
        break missingId;
      }

      id = R.id.pb_cloud;
      ProgressBar pbCloud = ViewBindings.findChildViewById(rootView, id);
      if (pbCloud == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup. A root that is not a ScrollView throws a
      // ClassCastException here, but only after every lookup from btn_ble_none to pb_cloud has
      // succeeded; a missing id among those breaks out first and is reported instead.
      ScrollView svMain = (ScrollView) rootView;

      // The remaining lookups follow the same pattern, and each one can still break out after the
      // root cast has succeeded.
      id = R.id.swi_anc;
      SwitchCompat swiAnc = ViewBindings.findChildViewById(rootView, id);
      if (swiAnc == null) {
        break missingId;
      }

      id = R.id.swi_card;
      SwitchCompat swiCard = ViewBindings.findChildViewById(rootView, id);
      if (swiCard == null) {
        break missingId;
      }

      id = R.id.swi_gesture;
      SwitchCompat swiGesture = ViewBindings.findChildViewById(rootView, id);
      if (swiGesture == null) {
        break missingId;
      }

      id = R.id.swi_light;
      SwitchCompat swiLight = ViewBindings.findChildViewById(rootView, id);
      if (swiLight == null) {
        break missingId;
      }

      id = R.id.swi_sleep;
      SwitchCompat swiSleep = ViewBindings.findChildViewById(rootView, id);
      if (swiSleep == null) {
        break missingId;
      }

      id = R.id.swi_step;
      SwitchCompat swiStep = ViewBindings.findChildViewById(rootView, id);
      if (swiStep == null) {
        break missingId;
      }

      id = R.id.swi_tap;
      SwitchCompat swiTap = ViewBindings.findChildViewById(rootView, id);
      if (swiTap == null) {
        break missingId;
      }

      id = R.id.swi_voice;
      SwitchCompat swiVoice = ViewBindings.findChildViewById(rootView, id);
      if (swiVoice == null) {
        break missingId;
      }

      id = R.id.swit_speech;
      SwitchCompat switSpeech = ViewBindings.findChildViewById(rootView, id);
      if (switSpeech == null) {
        break missingId;
      }

      id = R.id.swit_sport;
      SwitchCompat switSport = ViewBindings.findChildViewById(rootView, id);
      if (switSport == null) {
        break missingId;
      }

      id = R.id.swit_sport_blued;
      SwitchCompat switSportBlued = ViewBindings.findChildViewById(rootView, id);
      if (switSportBlued == null) {
        break missingId;
      }

      // This id is written in camel case in R.id, unlike the snake-case ids around it.
      id = R.id.topLinearLayout;
      LinearLayout topLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLinearLayout == null) {
        break missingId;
      }

      id = R.id.tv_ble_stau;
      TextView tvBleStau = ViewBindings.findChildViewById(rootView, id);
      if (tvBleStau == null) {
        break missingId;
      }

      id = R.id.tv_cloud_name;
      TextView tvCloudName = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudName == null) {
        break missingId;
      }

      id = R.id.tv_cloud_warn;
      AppCompatTextView tvCloudWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudWarn == null) {
        break missingId;
      }

      id = R.id.tv_fun;
      TextView tvFun = ViewBindings.findChildViewById(rootView, id);
      if (tvFun == null) {
        break missingId;
      }

      id = R.id.tv_hear;
      AppCompatTextView tvHear = ViewBindings.findChildViewById(rootView, id);
      if (tvHear == null) {
        break missingId;
      }

      id = R.id.tv_lange;
      AppCompatTextView tvLange = ViewBindings.findChildViewById(rootView, id);
      if (tvLange == null) {
        break missingId;
      }

      id = R.id.tv_push_url;
      TextView tvPushUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvPushUrl == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      // Last lookup. Only when this succeeds can the block reach its return.
      id = R.id.tv_welcome;
      AppCompatTextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again here, which cannot fail
      // because the same cast already passed for svMain.
      return new FrgMainBinding((ScrollView) rootView, btnBleNone, btnLogin, btnPlayPause,
          btnVolumDown, btnVolumUp, imbStop, imgBleList, ivAnc, ivCard, ivGesture, ivHear,
          ivInteChange, ivIntelle, ivLang, ivLight, ivMic, ivSleep, ivSport, ivSportBlued, ivStep,
          ivTap, ivVoice, lnAnc, lnBleNone, lnCard, lnGesture, lnHear, lnIntell, lnLange, lnLight,
          lnSleep, lnSport, lnSportBludio, lnStep, lnTap, lnVoice, pbCloud, svMain, swiAnc,
          swiCard, swiGesture, swiLight, swiSleep, swiStep, swiTap, swiVoice, switSpeech, switSport,
          switSportBlued, topLinearLayout, tvBleStau, tvCloudName, tvCloudWarn, tvFun, tvHear,
          tvLange, tvPushUrl, tvUpdate, tvWelcome);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view. It throws Resources.NotFoundException if these resources do not know
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced. Callers that catch it
    // from bind or inflate are catching a layout that does not match these fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
