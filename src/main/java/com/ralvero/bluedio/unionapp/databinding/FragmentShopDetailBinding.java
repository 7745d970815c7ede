/*
 * Binds the product detail layout, whose root is a LinearLayoutCompat, to fifteen typed fields
 * covering a rating bar, two buttons, two linear containers, two lists and eight text views.
 * Callers obtain it through inflate, which builds the tree and forwards its root, or through bind
 * on an existing tree. bind resolves the children one at a time in the order listed and builds the
 * binding only after all are found. If any child is missing, bind stops at that one and throws
 * NullPointerException naming its resource.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentShopDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete type, so callers can use LinearLayoutCompat methods
   * without casting.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatRatingBar arb;

  @NonNull
  public final Button btnAddCart;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final LinearLayoutCompat lnProDetaiImg;

  @NonNull
  public final LinearLayoutCompat lnProSkuCol;

  @NonNull
  public final RecyclerView rcyCritic;

  @NonNull
  public final RecyclerView rcyShopImg;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvCritNum;

  @NonNull
  public final TextView tvDec;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvProDetail;

  @NonNull
  public final TextView tvProName;

  @NonNull
  public final TextView tvProPrice;

  @NonNull
  public final TextView tvSto;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private FragmentShopDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatRatingBar arb, @NonNull Button btnAddCart, @NonNull Button btnBuy,
      @NonNull LinearLayoutCompat lnProDetaiImg, @NonNull LinearLayoutCompat lnProSkuCol,
      @NonNull RecyclerView rcyCritic, @NonNull RecyclerView rcyShopImg, @NonNull TextView tvAdd,
      @NonNull TextView tvCritNum, @NonNull TextView tvDec, @NonNull TextView tvNum,
      @NonNull TextView tvProDetail, @NonNull TextView tvProName, @NonNull TextView tvProPrice,
      @NonNull TextView tvSto) {
    this.rootView = rootView;
    this.arb = arb;
    this.btnAddCart = btnAddCart;
    this.btnBuy = btnBuy;
    this.lnProDetaiImg = lnProDetaiImg;
    this.lnProSkuCol = lnProSkuCol;
    this.rcyCritic = rcyCritic;
    this.rcyShopImg = rcyShopImg;
    this.tvAdd = tvAdd;
    this.tvCritNum = tvCritNum;
    this.tvDec = tvDec;
    this.tvNum = tvNum;
    this.tvProDetail = tvProDetail;
    this.tvProName = tvProName;
    this.tvProPrice = tvProPrice;
    this.tvSto = tvSto;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root receives no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent, when given, only supplies layout
    // params for the root, and a true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_shop_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopDetailBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; on the first one missing, leave the block with its id.
    int id;
    missingId: {
      // Assigning id ahead of each lookup lets the code after the block report the child that
      // failed: if arb is found but btn_add_cart is not, the break leaves id as R.id.btn_add_cart.
      id = R.id.arb;
      AppCompatRatingBar arb = ViewBindings.findChildViewById(rootView, id);
      if (arb == null) {
        break missingId;
      }

      id = R.id.btn_add_cart;
      Button btnAddCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCart == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.ln_pro_detai_img;
      LinearLayoutCompat lnProDetaiImg = ViewBindings.findChildViewById(rootView, id);
      if (lnProDetaiImg == null) {
        break missingId;
      }

      id = R.id.ln_pro_sku_col;
      LinearLayoutCompat lnProSkuCol = ViewBindings.findChildViewById(rootView, id);
      if (lnProSkuCol == null) {
        break missingId;
      }

      id = R.id.rcy_critic;
      RecyclerView rcyCritic = ViewBindings.findChildViewById(rootView, id);
      if (rcyCritic == null) {
        break missingId;
      }

      id = R.id.rcy_shop_img;
      RecyclerView rcyShopImg = ViewBindings.findChildViewById(rootView, id);
      if (rcyShopImg == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_crit_num;
      TextView tvCritNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCritNum == null) {
        break missingId;
      }

      id = R.id.tv_dec;
      TextView tvDec = ViewBindings.findChildViewById(rootView, id);
      if (tvDec == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_pro_detail;
      TextView tvProDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvProDetail == null) {
        break missingId;
      }

      id = R.id.tv_pro_name;
      TextView tvProName = ViewBindings.findChildViewById(rootView, id);
      if (tvProName == null) {
        break missingId;
      }

      id = R.id.tv_pro_price;
      TextView tvProPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProPrice == null) {
        break missingId;
      }

      // tv_sto is the last lookup; getting past it means all fifteen children were found under
      // rootView.
      id = R.id.tv_sto;
      TextView tvSto = ViewBindings.findChildViewById(rootView, id);
      if (tvSto == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat fails this cast with ClassCastException even
      // though every child was found.
      return new FragmentShopDetailBinding((LinearLayoutCompat) rootView, arb, btnAddCart, btnBuy,
          lnProDetaiImg, lnProSkuCol, rcyCritic, rcyShopImg, tvAdd, tvCritNum, tvDec, tvNum,
          tvProDetail, tvProName, tvProPrice, tvSto);
    }
    // Runs only after a break and turns the numeric id into its full resource name for the
    // message; children after the missing one are never looked up, so at most one missing id is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
