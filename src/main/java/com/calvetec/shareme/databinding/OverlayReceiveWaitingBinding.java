/*
 * Wraps the view tree of the overlay_receive_waiting layout: a LinearLayout root with a Lottie
 * animation view, three ImageViews, two TextViews and two AppCompatTextViews. Each child is
 * resolved once in bind and exposed as a final field. Both inflate overloads delegate to bind, and
 * getRoot returns the root for placing in a container. A binding is immutable and only mirrors the
 * views found at bind time.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.calvetec.shareme.R;

public final class OverlayReceiveWaitingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id animation_view; the field name drops the underscore and capitalises the next
   * letter.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView receiverAvatar;

  @NonNull
  public final ImageView senderAvatar;

  @NonNull
  public final ImageView senderSmallAvatar;

  @NonNull
  public final TextView textConnected;

  @NonNull
  public final TextView textSelectingFiles;

  /**
   * Declared as AppCompatTextView, narrower than TextView, so the view with this id must be that
   * class or a subclass.
   */
  @NonNull
  public final AppCompatTextView tvAvatarBig;

  @NonNull
  public final AppCompatTextView tvAvatarSmall;

  private OverlayReceiveWaitingBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView receiverAvatar,
      @NonNull ImageView senderAvatar, @NonNull ImageView senderSmallAvatar,
      @NonNull TextView textConnected, @NonNull TextView textSelectingFiles,
      @NonNull AppCompatTextView tvAvatarBig, @NonNull AppCompatTextView tvAvatarSmall) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.receiverAvatar = receiverAvatar;
    this.senderAvatar = senderAvatar;
    this.senderSmallAvatar = senderSmallAvatar;
    this.textConnected = textConnected;
    this.textSelectingFiles = textSelectingFiles;
    this.tvAvatarBig = tvAvatarBig;
    this.tvAvatarSmall = tvAvatarSmall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayReceiveWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root without parent layout params until the caller
    // attaches it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayReceiveWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because passing true would make inflate return the
    // parent instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.overlay_receive_waiting, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayReceiveWaitingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // The search order fixes which id an error reports: the first null result, starting here,
      // ends the block.
      id = R.id.animation_view;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.receiverAvatar;
      ImageView receiverAvatar = rootView.findViewById(id);
      if (receiverAvatar == null) {
        break missingId;
      }

      id = R.id.senderAvatar;
      ImageView senderAvatar = rootView.findViewById(id);
      if (senderAvatar == null) {
        break missingId;
      }

      id = R.id.senderSmallAvatar;
      ImageView senderSmallAvatar = rootView.findViewById(id);
      if (senderSmallAvatar == null) {
        break missingId;
      }

      id = R.id.textConnected;
      TextView textConnected = rootView.findViewById(id);
      if (textConnected == null) {
        break missingId;
      }

      id = R.id.textSelectingFiles;
      TextView textSelectingFiles = rootView.findViewById(id);
      if (textSelectingFiles == null) {
        break missingId;
      }

      id = R.id.tvAvatarBig;
      // The generic findViewById result is cast to the declared type on assignment, so a view with
      // this id of a different class throws ClassCastException rather than breaking out.
      AppCompatTextView tvAvatarBig = rootView.findViewById(id);
      if (tvAvatarBig == null) {
        break missingId;
      }

      id = R.id.tvAvatarSmall;
      AppCompatTextView tvAvatarSmall = rootView.findViewById(id);
      if (tvAvatarSmall == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root element to be a LinearLayout.
      return new OverlayReceiveWaitingBinding((LinearLayout) rootView, animationView, receiverAvatar,
          senderAvatar, senderSmallAvatar, textConnected, textSelectingFiles, tvAvatarBig,
          tvAvatarSmall);
    }
    // Turns the leftover id into its resource name. For example, a layout lacking textConnected
    // but holding the earlier four views reports textConnected's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
