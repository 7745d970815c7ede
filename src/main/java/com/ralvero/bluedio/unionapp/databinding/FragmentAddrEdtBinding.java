/*
 * Collects the eight child views of the fragment_addr_edt layout, under a ConstraintLayout root,
 * into final typed fields: a Button, three EditTexts, a RecyclerView and three TextViews. inflate
 * builds the tree and always passes its root to bind. bind resolves the ids one at a time in field
 * order, stops at the first one absent, and constructs the holder only once every lookup has
 * returned a view. A failed lookup leaves id set to that view's id, which becomes the
 * NullPointerException message.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * A view binding class for the layout file {@code fragment_addr_edt.xml}.
 */
public final class FragmentAddrEdtBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final EditText etAddrDetail;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final EditText etPho;

  @NonNull
  public final RecyclerView rcyAddrLs;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvProv;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentAddrEdtBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSure,
      @NonNull EditText etAddrDetail, @NonNull EditText etContact, @NonNull EditText etPho,
      @NonNull RecyclerView rcyAddrLs, @NonNull TextView tvArea, @NonNull TextView tvCity,
      @NonNull TextView tvProv) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.etAddrDetail = etAddrDetail;
    this.etContact = etContact;
    this.etPho = etPho;
    this.rcyAddrLs = rcyAddrLs;
    this.tvArea = tvArea;
    this.tvCity = tvCity;
    this.tvProv = tvProv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddrEdtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddrEdtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is passed as false so the returned view is the layout root, the view
    // bind has to cast.
    View root = inflater.inflate(R.layout.fragment_addr_edt, parent, false);
    // If attachToParent is true and parent is null, addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddrEdtBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Eight lookups follow in the same order as the constructor parameters. If, say, et_contact
      // and tv_prov are both missing, only et_contact is reported, because the block is left at
      // the first null.
      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.et_addr_detail;
      EditText etAddrDetail = ViewBindings.findChildViewById(rootView, id);
      if (etAddrDetail == null) {
        break missingId;
      }

      id = R.id.et_contact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.et_pho;
      EditText etPho = ViewBindings.findChildViewById(rootView, id);
      if (etPho == null) {
        break missingId;
      }

      id = R.id.rcy_addr_ls;
      RecyclerView rcyAddrLs = ViewBindings.findChildViewById(rootView, id);
      if (rcyAddrLs == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_prov;
      TextView tvProv = ViewBindings.findChildViewById(rootView, id);
      if (tvProv == null) {
        break missingId;
      }

      // Arguments must stay in constructor order. Several share a type (three EditTexts, three
      // TextViews), so a swap would still compile but would bind views to the wrong fields.
      return new FragmentAddrEdtBinding((ConstraintLayout) rootView, btnSure, etAddrDetail,
          etContact, etPho, rcyAddrLs, tvArea, tvCity, tvProv);
    }
    // Converts the numeric id of the failed lookup into a readable package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
