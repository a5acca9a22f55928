/*
 * Holds typed references to the views of the receiver connection layout,
 * R.layout.layout_connection_reciever_acb, whose root is a RelativeLayout. Both inflate overloads
 * funnel into bind, which finds each required child by id and stops at the first one missing with
 * a NullPointerException naming it. The root is exposed twice: through getRoot and as
 * recConnectionLay. LayoutConnectionAcbBinding.bind calls bind here on a view it found inside its
 * own layout, so the same checks apply to that nested section.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class LayoutConnectionRecieverAcbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout backBtn;

  @NonNull
  public final TextView orLbl;

  @NonNull
  public final ImageView qrCode;

  /**
   * This is the same object as rootView; bind takes it from the root itself rather than from a
   * lookup.
   */
  @NonNull
  public final RelativeLayout recConnectionLay;

  @NonNull
  public final TextView textRecieverLbl1;

  @NonNull
  public final TextView textRecieverLbl2;

  @NonNull
  public final TextView textSenderId;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so only bind can create instances, and only after every lookup has succeeded.
   */
  private LayoutConnectionRecieverAcbBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout backBtn, @NonNull TextView orLbl, @NonNull ImageView qrCode,
      @NonNull RelativeLayout recConnectionLay, @NonNull TextView textRecieverLbl1,
      @NonNull TextView textRecieverLbl2, @NonNull TextView textSenderId, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.orLbl = orLbl;
    this.qrCode = qrCode;
    this.recConnectionLay = recConnectionLay;
    this.textRecieverLbl1 = textRecieverLbl1;
    this.textRecieverLbl2 = textRecieverLbl2;
    this.textSenderId = textSenderId;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConnectionRecieverAcbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConnectionRecieverAcbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, which bind needs.
    // Attaching, when asked, happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_connection_reciever_acb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConnectionRecieverAcbBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was looked up last.
    int id;
    missingId: {
      // This id comes from another package's R class, but a miss is reported the same way as the
      // others.
      id = com.sharekaro.shareit.R.id.back_btn;
      FrameLayout backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.or_lbl;
      TextView orLbl = rootView.findViewById(id);
      if (orLbl == null) {
        break missingId;
      }

      id = R.id.qrCode;
      ImageView qrCode = rootView.findViewById(id);
      if (qrCode == null) {
        break missingId;
      }

      // This view gets no lookup and no null check, because the root is the view carrying this id.
      // A root that is not a RelativeLayout throws ClassCastException here, before the later
      // lookups run.
      RelativeLayout recConnectionLay = (RelativeLayout) rootView;

      id = R.id.text_reciever_lbl1;
      TextView textRecieverLbl1 = rootView.findViewById(id);
      if (textRecieverLbl1 == null) {
        break missingId;
      }

      id = R.id.text_reciever_lbl2;
      TextView textRecieverLbl2 = rootView.findViewById(id);
      if (textRecieverLbl2 == null) {
        break missingId;
      }

      id = R.id.text_sender_id;
      TextView textSenderId = rootView.findViewById(id);
      if (textSenderId == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups found their views, so no constructor argument is null.
      return new LayoutConnectionRecieverAcbBinding((RelativeLayout) rootView, backBtn, orLbl,
          qrCode, recConnectionLay, textRecieverLbl1, textRecieverLbl2, textSenderId, toolbar,
          toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of inflate or bind see it without declaring it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
