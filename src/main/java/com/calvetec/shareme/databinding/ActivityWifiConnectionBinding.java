/*
 * Gives typed, final references to the root and every ID'd child of the activity_wifi_connection
 * layout, so callers read fields instead of repeating findViewById. Either inflate method builds
 * the view tree from that layout, optionally adds it to a parent, and hands the root to bind. bind
 * resolves the 27 child views one by one and only then calls the private constructor. Because
 * instances are created only through bind, every instance has all 28 fields set and non-null. A
 * layout lacking one of the IDs fails at bind time with a NullPointerException that names that ID.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.calvetec.shareme.R;
import com.calvetec.shareme.view.RadarScanView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityWifiConnectionBinding implements ViewBinding {
  /**
   * Outermost view of the layout. It stays private, and callers reach it through getRoot, which is
   * the view to pass to setContentView or to a parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout avatarLayout;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final CardView cvRec;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final LinearLayout llAsk;

  @NonNull
  public final RecyclerView newDevices;

  @NonNull
  public final RecyclerView pairedDevices;

  @NonNull
  public final CircleImageView profileIcon;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final FragmentContainerView qrLayout;

  @NonNull
  public final TextView qrText;

  /**
   * Typed as a plain View, so bind accepts whatever view class sits under this ID, and callers
   * need a cast to use anything beyond View methods.
   */
  @NonNull
  public final View qrView;

  /**
   * Each lookup in bind is assigned to the field's declared type, so a view of another class under
   * the ID fails in bind with a ClassCastException rather than later. This holds for the custom
   * RadarScanView just as it does for the library types.
   */
  @NonNull
  public final RadarScanView radarScan;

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
  public final TextView textView3;

  @NonNull
  public final AppCompatTextView tvCardHeader;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null. The
   * constructor only stores its arguments and does no checking of its own.
   */
  private ActivityWifiConnectionBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout avatarLayout,
      @NonNull ImageView backIcon, @NonNull CardView cvRec, @NonNull CircleImageView ivAvatar,
      @NonNull LinearLayout llAsk, @NonNull RecyclerView newDevices,
      @NonNull RecyclerView pairedDevices, @NonNull CircleImageView profileIcon,
      @NonNull ImageView qrCode, @NonNull FragmentContainerView qrLayout,
      @NonNull TextView qrText, @NonNull View qrView, @NonNull RadarScanView radarScan,
      @NonNull ConstraintLayout radarScanLayout, @NonNull LinearLayout refreshLayout,
      @NonNull RelativeLayout relativeLayout, @NonNull ImageView retryButton,
      @NonNull TextView retryMessage, @NonNull RelativeLayout rlRocket, @NonNull ImageView rocket,
      @NonNull ImageView rocketBack, @NonNull CircleImageView scanQr, @NonNull TextView textView,
      @NonNull TextView textView3, @NonNull AppCompatTextView tvCardHeader,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.avatarLayout = avatarLayout;
    this.backIcon = backIcon;
    this.cvRec = cvRec;
    this.ivAvatar = ivAvatar;
    this.llAsk = llAsk;
    this.newDevices = newDevices;
    this.pairedDevices = pairedDevices;
    this.profileIcon = profileIcon;
    this.qrCode = qrCode;
    this.qrLayout = qrLayout;
    this.qrText = qrText;
    this.qrView = qrView;
    this.radarScan = radarScan;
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
    this.textView3 = textView3;
    this.tvCardHeader = tvCardHeader;
    this.tvName = tvName;
  }

  /**
   * Returns the RelativeLayout that bind passed in; the covariant return type lets callers use
   * RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). The tree is built without a parent, so its root
   * gets no layout params from one and is not attached anywhere until the caller adds getRoot().
   */
  @NonNull
  public static ActivityWifiConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * and a null parent throws NullPointerException there.
   */
  @NonNull
  public static ActivityWifiConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attach makes LayoutInflater return the layout's own root instead of
    // parent, while a non-null parent still supplies matching layout params. bind needs that root,
    // so attaching is done separately with addView below.
    View root = inflater.inflate(R.layout.activity_wifi_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes the root of an already inflated activity_wifi_connection tree and resolves each child by
   * ID under it, stopping at the first one that is absent.
   */
  @NonNull
  public static ActivityWifiConnectionBinding bind(@NonNull View rootView) {
    // Reports the ID of the first required view that is missing.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried,
    // so the code after the block knows which view was absent. Only a full pass reaches the return
    // inside the block.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.avatarLayout;
      LinearLayout avatarLayout = rootView.findViewById(id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.back_icon;
      ImageView backIcon = rootView.findViewById(id);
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

      id = R.id.llAsk;
      LinearLayout llAsk = rootView.findViewById(id);
      if (llAsk == null) {
        break missingId;
      }

      id = R.id.new_devices;
      RecyclerView newDevices = rootView.findViewById(id);
      if (newDevices == null) {
        break missingId;
      }

      id = R.id.paired_devices;
      RecyclerView pairedDevices = rootView.findViewById(id);
      if (pairedDevices == null) {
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

      id = R.id.qrLayout;
      FragmentContainerView qrLayout = rootView.findViewById(id);
      if (qrLayout == null) {
        break missingId;
      }

      id = com.sharekaro.shareit.R.id.qrText;
      TextView qrText = rootView.findViewById(id);
      if (qrText == null) {
        break missingId;
      }

      id = com.sharekaro.shareit.R.id.qrView;
      View qrView = rootView.findViewById(id);
      if (qrView == null) {
        break missingId;
      }

      id = R.id.radar_scan;
      RadarScanView radarScan = rootView.findViewById(id);
      if (radarScan == null) {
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

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tvCardHeader;
      AppCompatTextView tvCardHeader = rootView.findViewById(id);
      if (tvCardHeader == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast assumes the layout's outermost view is a RelativeLayout; any other root
      // class throws ClassCastException here, even when every child was found.
      return new ActivityWifiConnectionBinding((RelativeLayout) rootView, animationView,
          avatarLayout, backIcon, cvRec, ivAvatar, llAsk, newDevices, pairedDevices, profileIcon,
          qrCode, qrLayout, qrText, qrView, radarScan, radarScanLayout, refreshLayout,
          relativeLayout, retryButton, retryMessage, rlRocket, rocket, rocketBack, scanQr, textView,
          textView3, tvCardHeader, tvName);
    }
    // getResourceName turns the integer ID into its package:type/entry form. For example, if the
    // animation_view lookup succeeds but avatarLayout is absent, id still holds R.id.avatarLayout
    // and the message ends with :id/avatarLayout. Later IDs are not checked, so adding one missing
    // view can reveal the next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
