/*
 * Gives typed access to the twenty views of R.layout.layout_receiver_connection, whose
 * RelativeLayout root holds back and retry controls, avatar and profile images, QR views, a radar
 * scan area, rocket images and several status texts. inflate builds the tree and delegates to
 * bind, which resolves every view by id once, in a fixed order, and returns an instance only when
 * all are present. Any absent view makes bind throw a NullPointerException naming that view's
 * resource, so no field of a returned instance is null.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutReceiverConnectionBinding implements ViewBinding {
  /**
   * The root stays private and is reached through getRoot. relativeLayout below comes from its own
   * id lookup rather than from this field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final CardView cvRec;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final CircleImageView profileIcon;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView qrText;

  /**
   * Typed as plain View, so the layout may use any view class for it and callers get only View
   * methods.
   */
  @NonNull
  public final View qrView;

  @NonNull
  public final ConstraintLayout radarScanLayout;

  @NonNull
  public final LinearLayout refreshLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView retryButton;

  @NonNull
  public final TextView retryMessage;

  @NonNull
  public final RelativeLayout rlRocket;

  @NonNull
  public final ImageView rocket;

  @NonNull
  public final ImageView rocketBack;

  @NonNull
  public final CircleImageView scanQr;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvAnchor;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final TextView tvWaiting;

  /**
   * Parameters follow the same order in which bind resolves the views. The constructor is private,
   * so instances come only from bind.
   */
  private LayoutReceiverConnectionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backIcon, @NonNull CardView cvRec,
      @NonNull CircleImageView ivAvatar, @NonNull CircleImageView profileIcon,
      @NonNull ImageView qrCode, @NonNull TextView qrText, @NonNull View qrView,
      @NonNull ConstraintLayout radarScanLayout, @NonNull LinearLayout refreshLayout,
      @NonNull RelativeLayout relativeLayout, @NonNull ImageView retryButton,
      @NonNull TextView retryMessage, @NonNull RelativeLayout rlRocket, @NonNull ImageView rocket,
      @NonNull ImageView rocketBack, @NonNull CircleImageView scanQr, @NonNull TextView textView,
      @NonNull TextView tvAnchor, @NonNull AppCompatTextView tvName, @NonNull TextView tvWaiting) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.cvRec = cvRec;
    this.ivAvatar = ivAvatar;
    this.profileIcon = profileIcon;
    this.qrCode = qrCode;
    this.qrText = qrText;
    this.qrView = qrView;
    this.radarScanLayout = radarScanLayout;
    this.refreshLayout = refreshLayout;
    this.relativeLayout = relativeLayout;
    this.retryButton = retryButton;
    this.retryMessage = retryMessage;
    this.rlRocket = rlRocket;
    this.rocket = rocket;
    this.rocketBack = rocketBack;
    this.scanQr = scanQr;
    this.textView = textView;
    this.tvAnchor = tvAnchor;
    this.tvName = tvName;
    this.tvWaiting = tvWaiting;
  }

  /**
   * Returns the same RelativeLayout given at construction, which inflate may already have added to
   * a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReceiverConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReceiverConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout's own RelativeLayout as the returned root; the parent
    // argument only supplies layout params.
    View root = inflater.inflate(R.layout.layout_receiver_connection, parent, false);
    // Attaching needs a non-null parent; with attachToParent true and parent null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind does not inflate. It only searches the subtree under rootView, so it also works on a tree
   * inflated elsewhere that carries the same ids.
   */
  @NonNull
  public static LayoutReceiverConnectionBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first missing view. With
    // several views absent, only the first in this order is reported.
    missingId: {
      id = R.id.back_icon;
      AppCompatImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.cvRec;
      CardView cvRec = rootView.findViewById(id);
      if (cvRec == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.profile_icon;
      CircleImageView profileIcon = rootView.findViewById(id);
      if (profileIcon == null) {
        break missingId;
      }

      id = R.id.qrCode;
      ImageView qrCode = rootView.findViewById(id);
      if (qrCode == null) {
        break missingId;
      }

      id = com.sharekaro.shareit.R.id.qrText;
      TextView qrText = rootView.findViewById(id);
      if (qrText == null) {
        break missingId;
      }

      id = com.sharekaro.shareit.R.id.qrView;
      // findViewById accepts any View subclass here, matching the plain View field type.
      View qrView = rootView.findViewById(id);
      if (qrView == null) {
        break missingId;
      }

      id = R.id.radar_scan_layout;
      ConstraintLayout radarScanLayout = rootView.findViewById(id);
      if (radarScanLayout == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      LinearLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Looked up like any child. If the root itself carries this id, findViewById returns the
      // root and the field points at the same object.
      id = R.id.relative_layout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.retry_button;
      ImageView retryButton = rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.retry_message;
      TextView retryMessage = rootView.findViewById(id);
      if (retryMessage == null) {
        break missingId;
      }

      id = R.id.rlRocket;
      RelativeLayout rlRocket = rootView.findViewById(id);
      if (rlRocket == null) {
        break missingId;
      }

      id = R.id.rocket;
      ImageView rocket = rootView.findViewById(id);
      if (rocket == null) {
        break missingId;
      }

      id = R.id.rocket_back;
      ImageView rocketBack = rootView.findViewById(id);
      if (rocketBack == null) {
        break missingId;
      }

      id = com.sharekaro.shareit.R.id.scan_qr;
      CircleImageView scanQr = rootView.findViewById(id);
      if (scanQr == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvAnchor;
      TextView tvAnchor = rootView.findViewById(id);
      if (tvAnchor == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvWaiting;
      TextView tvWaiting = rootView.findViewById(id);
      if (tvWaiting == null) {
        break missingId;
      }

      // All twenty lookups succeeded at this point. The root cast requires the layout root to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new LayoutReceiverConnectionBinding((RelativeLayout) rootView, backIcon, cvRec,
          ivAvatar, profileIcon, qrCode, qrText, qrView, radarScanLayout, refreshLayout,
          relativeLayout, retryButton, retryMessage, rlRocket, rocket, rocketBack, scanQr, textView,
          tvAnchor, tvName, tvWaiting);
    }
    // Converts the int id to its full resource name for the message. getResourceName itself throws
    // Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
