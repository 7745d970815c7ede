/*
 * Binds the fragment_file_manager layout, a LinearLayoutCompat root holding four AppCompatButton
 * views and one RecyclerView, to public final fields. inflate produces the view tree and passes
 * its root to bind, which can also be used alone on an already inflated tree. bind checks all five
 * ids before any object exists.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentFileManagerBinding implements ViewBinding {
  /**
   * Stored as LinearLayoutCompat rather than View so getRoot can return the narrower type without
   * a cast at the call site.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnChatRm;

  @NonNull
  public final AppCompatButton btnFileAll;

  @NonNull
  public final AppCompatButton btnFileRever;

  @NonNull
  public final AppCompatButton btnFileRm;

  @NonNull
  public final RecyclerView rcyFile;

  private FragmentFileManagerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnChatRm, @NonNull AppCompatButton btnFileAll,
      @NonNull AppCompatButton btnFileRever, @NonNull AppCompatButton btnFileRm,
      @NonNull RecyclerView rcyFile) {
    this.rootView = rootView;
    this.btnChatRm = btnChatRm;
    this.btnFileAll = btnFileAll;
    this.btnFileRever = btnFileRever;
    this.btnFileRm = btnFileRm;
    this.rcyFile = rcyFile;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_file_manager, parent, false);
    // parent is annotated nullable, but this branch dereferences it, so a caller passing true must
    // also pass a real ViewGroup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileManagerBinding bind(@NonNull View rootView) {
    int id;
    // Because each lookup reassigns id before searching, the failure path needs no extra
    // bookkeeping. Breaking out at btn_file_rever, for example, leaves id equal to
    // R.id.btn_file_rever for the message.
    missingId: {
      id = R.id.btn_chat_rm;
      AppCompatButton btnChatRm = ViewBindings.findChildViewById(rootView, id);
      if (btnChatRm == null) {
        break missingId;
      }

      id = R.id.btn_file_all;
      AppCompatButton btnFileAll = ViewBindings.findChildViewById(rootView, id);
      if (btnFileAll == null) {
        break missingId;
      }

      id = R.id.btn_file_rever;
      AppCompatButton btnFileRever = ViewBindings.findChildViewById(rootView, id);
      if (btnFileRever == null) {
        break missingId;
      }

      id = R.id.btn_file_rm;
      AppCompatButton btnFileRm = ViewBindings.findChildViewById(rootView, id);
      if (btnFileRm == null) {
        break missingId;
      }

      id = R.id.rcy_file;
      RecyclerView rcyFile = ViewBindings.findChildViewById(rootView, id);
      if (rcyFile == null) {
        break missingId;
      }

      // Constructed only after all five lookups succeed, so none of the @NonNull fields can hold
      // null. The cast assumes the passed view is the layout's LinearLayoutCompat root.
      return new FragmentFileManagerBinding((LinearLayoutCompat) rootView, btnChatRm, btnFileAll,
          btnFileRever, btnFileRm, rcyFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
