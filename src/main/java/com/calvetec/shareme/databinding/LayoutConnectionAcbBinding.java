/*
 * Holds typed references to the views of the connection layout, whose root is a RelativeLayout.
 * Both inflate overloads build R.layout.layout_connection_acb and pass its root to bind. bind
 * looks up each required child by id in a fixed order and hands the results to the private
 * constructor, so every public field of a constructed instance is non-null. The nested receiver
 * section is wrapped in its own LayoutConnectionRecieverAcbBinding through that class's bind. The
 * first lookup that fails stops construction with a NullPointerException that names that view's
 * resource.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class LayoutConnectionAcbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final View bottomView;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  /**
   * This field is a binding object rather than a View; the views inside the receiver section are
   * reached through its own fields.
   */
  @NonNull
  public final LayoutConnectionRecieverAcbBinding recieverConnectionLay;

  @NonNull
  public final TextView refreshTxtLbl;

  @NonNull
  public final FrameLayout scanQr;

  @NonNull
  public final TextView searchingTextLbl;

  @NonNull
  public final RelativeLayout selectDeviceLayout;

  @NonNull
  public final RelativeLayout senderConnectionLay;

  @NonNull
  public final RecyclerView usersList;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutConnectionAcbBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull View bottomView, @NonNull TextView label1,
      @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4,
      @NonNull LayoutConnectionRecieverAcbBinding recieverConnectionLay,
      @NonNull TextView refreshTxtLbl, @NonNull FrameLayout scanQr,
      @NonNull TextView searchingTextLbl, @NonNull RelativeLayout selectDeviceLayout,
      @NonNull RelativeLayout senderConnectionLay, @NonNull RecyclerView usersList) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomView = bottomView;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.recieverConnectionLay = recieverConnectionLay;
    this.refreshTxtLbl = refreshTxtLbl;
    this.scanQr = scanQr;
    this.searchingTextLbl = searchingTextLbl;
    this.selectDeviceLayout = selectDeviceLayout;
    this.senderConnectionLay = senderConnectionLay;
    this.usersList = usersList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the same object bind cast from the view it was given, so it is never a different
    // view from the one passed to bind.
    return rootView;
  }

  @NonNull
  public static LayoutConnectionAcbBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the tree stays detached, and the inflater has no parent to resolve the
    // root's XML layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConnectionAcbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so that the returned view is the layout's own root and not the
    // parent. The parent still supplies layout parameters, and attaching happens on the next
    // lines.
    View root = inflater.inflate(R.layout.layout_connection_acb, parent, false);
    if (attachToParent) {
      // Reaching this line requires a non-null parent, because attachToParent was true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConnectionAcbBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was looked up last.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path after it. Success
    // can only leave through the return at its end. Example: if label3 is absent, the break
    // happens while id holds R.id.label3, and the message names that resource.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottomView;
      View bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = rootView.findViewById(id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = rootView.findViewById(id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = rootView.findViewById(id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      TextView label4 = rootView.findViewById(id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.reciever_connection_lay;
      View recieverConnectionLay = rootView.findViewById(id);
      if (recieverConnectionLay == null) {
        break missingId;
      }
      // The inner binding is built as soon as its container is found. A view missing inside the
      // receiver section therefore throws from the inner bind, naming the inner id, before the
      // remaining outer lookups run.
      LayoutConnectionRecieverAcbBinding binding_recieverConnectionLay = LayoutConnectionRecieverAcbBinding.bind(recieverConnectionLay);

      id = R.id.refresh_txt_lbl;
      TextView refreshTxtLbl = rootView.findViewById(id);
      if (refreshTxtLbl == null) {
        break missingId;
      }

      // This id comes from a different package's R class than the others, but it goes through the
      // same null check and error message.
      id = com.sharekaro.shareit.R.id.scan_qr;
      FrameLayout scanQr = rootView.findViewById(id);
      if (scanQr == null) {
        break missingId;
      }

      id = R.id.searching_text_lbl;
      TextView searchingTextLbl = rootView.findViewById(id);
      if (searchingTextLbl == null) {
        break missingId;
      }

      id = R.id.selectDeviceLayout;
      RelativeLayout selectDeviceLayout = rootView.findViewById(id);
      if (selectDeviceLayout == null) {
        break missingId;
      }

      id = R.id.sender_connection_lay;
      RelativeLayout senderConnectionLay = rootView.findViewById(id);
      if (senderConnectionLay == null) {
        break missingId;
      }

      id = R.id.users_list;
      RecyclerView usersList = rootView.findViewById(id);
      if (usersList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new LayoutConnectionAcbBinding((RelativeLayout) rootView, bottomLayout, bottomView,
          label1, label2, label3, label4, binding_recieverConnectionLay, refreshTxtLbl, scanQr,
          searchingTextLbl, selectDeviceLayout, senderConnectionLay, usersList);
    }
    // getResourceName turns the numeric id into its package:type/name form. An id unknown to these
    // Resources would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
