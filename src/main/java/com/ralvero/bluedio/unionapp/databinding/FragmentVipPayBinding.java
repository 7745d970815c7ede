/*
 * Binds the fragment_vip_pay layout, whose root is a LinearLayoutCompat, to 32 typed final fields:
 * a pay button, three ConstraintLayouts, several containers and a scroll view, and many text
 * views, some of them in numbered sets of three. inflate builds the view tree and hands it to
 * bind; bind can also wrap a view inflated elsewhere. bind looks up every child by ID in a fixed
 * order and only then calls the private constructor. Any returned instance therefore has every
 * field non-null, while the first absent ID ends the lookups with a NullPointerException that
 * names it.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentVipPayBinding implements ViewBinding {
  /**
   * Comes from casting the view given to bind, so the layout's root must be a LinearLayoutCompat
   * or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnPay;

  /**
   * ctl1 to ctl3 are bound from ctl_1 to ctl_3, and each number in a field matches the number in
   * its ID.
   */
  @NonNull
  public final ConstraintLayout ctl1;

  @NonNull
  public final ConstraintLayout ctl2;

  @NonNull
  public final ConstraintLayout ctl3;

  /**
   * Typed as the AppCompat class, so the element under imageView2 must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final LinearLayoutCompat lnPricCata;

  @NonNull
  public final LinearLayout lnPrice1;

  @NonNull
  public final HorizontalScrollView scv;

  /**
   * Declared as plain View, so bind accepts a view of any type under textView15, and callers must
   * cast it before using TextView methods.
   */
  @NonNull
  public final View textView15;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  /**
   * Also a plain View, with the same rule as textView15: bind only checks that it is present.
   */
  @NonNull
  public final View textView21;

  /**
   * Plain View like textView15 and textView21, unlike textView18 and textView19, which are
   * TextView.
   */
  @NonNull
  public final View textView6;

  /**
   * The sets tvConstPrice, tvMoney, tvMonth and tvPerMoney each run from 1 to 3, and each field is
   * bound to the ID with the same number, for example tvMoney2 to tv_money2.
   */
  @NonNull
  public final TextView tvConstPrice1;

  @NonNull
  public final TextView tvConstPrice2;

  @NonNull
  public final TextView tvConstPrice3;

  @NonNull
  public final TextView tvMoco;

  @NonNull
  public final TextView tvMoney1;

  @NonNull
  public final TextView tvMoney2;

  @NonNull
  public final TextView tvMoney3;

  @NonNull
  public final TextView tvMonth1;

  @NonNull
  public final TextView tvMonth2;

  @NonNull
  public final TextView tvMonth3;

  @NonNull
  public final TextView tvMopo;

  @NonNull
  public final TextView tvMovl;

  @NonNull
  public final TextView tvPayAll;

  @NonNull
  public final TextView tvPerMoney1;

  @NonNull
  public final TextView tvPerMoney2;

  /**
   * Only the third per-money view is an AppCompatTextView; tvPerMoney1 and tvPerMoney2 are plain
   * TextView, so code that handles the three alike should work through TextView.
   */
  @NonNull
  public final AppCompatTextView tvPerMoney3;

  @NonNull
  public final TextView tvServiceItem;

  @NonNull
  public final TextView tvUsrNameVip;

  @NonNull
  public final TextView tvVipPri;

  /**
   * Private, so instances come only from bind. Many parameters share the TextView type, so if two
   * arguments are swapped in the call at the end of bind, the code still compiles but the fields
   * are bound to the wrong views.
   */
  private FragmentVipPayBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button btnPay,
      @NonNull ConstraintLayout ctl1, @NonNull ConstraintLayout ctl2, @NonNull ConstraintLayout ctl3,
      @NonNull AppCompatImageView imageView2, @NonNull LinearLayoutCompat lnPricCata,
      @NonNull LinearLayout lnPrice1, @NonNull HorizontalScrollView scv,
      @NonNull View textView15, @NonNull TextView textView18, @NonNull TextView textView19,
      @NonNull View textView21, @NonNull View textView6, @NonNull TextView tvConstPrice1,
      @NonNull TextView tvConstPrice2, @NonNull TextView tvConstPrice3, @NonNull TextView tvMoco,
      @NonNull TextView tvMoney1, @NonNull TextView tvMoney2, @NonNull TextView tvMoney3,
      @NonNull TextView tvMonth1, @NonNull TextView tvMonth2, @NonNull TextView tvMonth3,
      @NonNull TextView tvMopo, @NonNull TextView tvMovl, @NonNull TextView tvPayAll,
      @NonNull TextView tvPerMoney1, @NonNull TextView tvPerMoney2,
      @NonNull AppCompatTextView tvPerMoney3, @NonNull TextView tvServiceItem,
      @NonNull TextView tvUsrNameVip, @NonNull TextView tvVipPri) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.ctl1 = ctl1;
    this.ctl2 = ctl2;
    this.ctl3 = ctl3;
    this.imageView2 = imageView2;
    this.lnPricCata = lnPricCata;
    this.lnPrice1 = lnPrice1;
    this.scv = scv;
    this.textView15 = textView15;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView21 = textView21;
    this.textView6 = textView6;
    this.tvConstPrice1 = tvConstPrice1;
    this.tvConstPrice2 = tvConstPrice2;
    this.tvConstPrice3 = tvConstPrice3;
    this.tvMoco = tvMoco;
    this.tvMoney1 = tvMoney1;
    this.tvMoney2 = tvMoney2;
    this.tvMoney3 = tvMoney3;
    this.tvMonth1 = tvMonth1;
    this.tvMonth2 = tvMonth2;
    this.tvMonth3 = tvMonth3;
    this.tvMopo = tvMopo;
    this.tvMovl = tvMovl;
    this.tvPayAll = tvPayAll;
    this.tvPerMoney1 = tvPerMoney1;
    this.tvPerMoney2 = tvPerMoney2;
    this.tvPerMoney3 = tvPerMoney3;
    this.tvServiceItem = tvServiceItem;
    this.tvUsrNameVip = tvUsrNameVip;
    this.tvVipPri = tvVipPri;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens by hand below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vip_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipPayBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // IDs are checked one at a time in the order below, and the first null jumps past the
    // constructor call. If both ctl_2 and tv_money1 are absent, only ctl_2 is named.
    missingId: {
      id = R.id.btn_pay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.ctl_1;
      ConstraintLayout ctl1 = ViewBindings.findChildViewById(rootView, id);
      if (ctl1 == null) {
        break missingId;
      }

      id = R.id.ctl_2;
      ConstraintLayout ctl2 = ViewBindings.findChildViewById(rootView, id);
      if (ctl2 == null) {
        break missingId;
      }

      id = R.id.ctl_3;
      ConstraintLayout ctl3 = ViewBindings.findChildViewById(rootView, id);
      if (ctl3 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.ln_pric_cata;
      LinearLayoutCompat lnPricCata = ViewBindings.findChildViewById(rootView, id);
      if (lnPricCata == null) {
        break missingId;
      }

      id = R.id.ln_price1;
      LinearLayout lnPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (lnPrice1 == null) {
        break missingId;
      }

      id = R.id.scv;
      HorizontalScrollView scv = ViewBindings.findChildViewById(rootView, id);
      if (scv == null) {
        break missingId;
      }

      id = R.id.textView15;
      // findChildViewById returns whatever type the variable asks for, so for the View-typed
      // lookups the check tests only that the ID is present.
      View textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView21;
      View textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView6;
      View textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tv_const_price1;
      TextView tvConstPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvConstPrice1 == null) {
        break missingId;
      }

      id = R.id.tv_const_price2;
      TextView tvConstPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvConstPrice2 == null) {
        break missingId;
      }

      id = R.id.tv_const_price3;
      TextView tvConstPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (tvConstPrice3 == null) {
        break missingId;
      }

      id = R.id.tv_moco;
      TextView tvMoco = ViewBindings.findChildViewById(rootView, id);
      if (tvMoco == null) {
        break missingId;
      }

      id = R.id.tv_money1;
      TextView tvMoney1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney1 == null) {
        break missingId;
      }

      id = R.id.tv_money2;
      TextView tvMoney2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney2 == null) {
        break missingId;
      }

      id = R.id.tv_money3;
      TextView tvMoney3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney3 == null) {
        break missingId;
      }

      id = R.id.tv_month1;
      TextView tvMonth1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth1 == null) {
        break missingId;
      }

      id = R.id.tv_month2;
      TextView tvMonth2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth2 == null) {
        break missingId;
      }

      id = R.id.tv_month3;
      TextView tvMonth3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth3 == null) {
        break missingId;
      }

      id = R.id.tv_mopo;
      TextView tvMopo = ViewBindings.findChildViewById(rootView, id);
      if (tvMopo == null) {
        break missingId;
      }

      id = R.id.tv_movl;
      TextView tvMovl = ViewBindings.findChildViewById(rootView, id);
      if (tvMovl == null) {
        break missingId;
      }

      id = R.id.tv_pay_all;
      TextView tvPayAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPayAll == null) {
        break missingId;
      }

      id = R.id.tv_per_money1;
      TextView tvPerMoney1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPerMoney1 == null) {
        break missingId;
      }

      id = R.id.tv_per_money2;
      TextView tvPerMoney2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPerMoney2 == null) {
        break missingId;
      }

      id = R.id.tv_per_money3;
      // Here the view found must be an AppCompatTextView. A plain TextView with this ID throws
      // ClassCastException at the assignment, before the null check below can report it by name.
      AppCompatTextView tvPerMoney3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPerMoney3 == null) {
        break missingId;
      }

      id = R.id.tv_service_item;
      TextView tvServiceItem = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceItem == null) {
        break missingId;
      }

      id = R.id.tv_usr_name_vip;
      TextView tvUsrNameVip = ViewBindings.findChildViewById(rootView, id);
      if (tvUsrNameVip == null) {
        break missingId;
      }

      id = R.id.tv_vip_pri;
      TextView tvVipPri = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPri == null) {
        break missingId;
      }

      // Reached only after all 32 lookups return non-null; the arguments must stay in the
      // constructor's parameter order.
      return new FragmentVipPayBinding((LinearLayoutCompat) rootView, btnPay, ctl1, ctl2,
          ctl3, imageView2, lnPricCata, lnPrice1, scv, textView15, textView18, textView19,
          textView21, textView6, tvConstPrice1, tvConstPrice2, tvConstPrice3, tvMoco, tvMoney1,
          tvMoney2, tvMoney3, tvMonth1, tvMonth2, tvMonth3, tvMopo, tvMovl, tvPayAll,
          tvPerMoney1, tvPerMoney2, tvPerMoney3, tvServiceItem, tvUsrNameVip, tvVipPri);
    }
    // id holds the ID whose lookup failed. If everything up to tv_pay_all is found but
    // tv_per_money1 is not, the message ends in package:id/tv_per_money1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
