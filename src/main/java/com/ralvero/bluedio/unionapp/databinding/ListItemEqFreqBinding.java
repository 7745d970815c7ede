/*
 * Binds the list_item_eq_freq layout, a LinearLayoutCompat root holding one AnalogControllerOne,
 * to a typed field. The inflate overloads build the view and call bind, which looks up R.id.ano
 * and either wraps it with the root or throws naming that id.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.myeq.AnalogControllerOne;
import com.ralvero.bluedio.unionapp.R;

public final class ListItemEqFreqBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Never null on a returned binding, since bind throws before construction when R.id.ano is
   * absent.
   */
  @NonNull
  public final AnalogControllerOne ano;

  private ListItemEqFreqBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AnalogControllerOne ano) {
    this.rootView = rootView;
    this.ano = ano;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEqFreqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEqFreqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the separate addView keeps the row from being
    // attached twice.
    View root = inflater.inflate(R.layout.list_item_eq_freq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEqFreqBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ano;
      AnalogControllerOne ano = ViewBindings.findChildViewById(rootView, id);
      if (ano == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ListItemEqFreqBinding((LinearLayoutCompat) rootView, ano);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
