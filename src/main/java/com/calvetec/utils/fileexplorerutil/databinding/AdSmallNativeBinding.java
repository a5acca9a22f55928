/*
 * Binds the ad_small_native layout, whose root is a NativeAdView, to typed fields for each of its
 * ten ad asset views. The inflate overloads build the tree and hand the root to bind. bind checks
 * the ten child ids in a fixed order and throws, naming the first one it cannot find. When all are
 * present, bind returns one binding that exposes the root twice, as getRoot and as adView.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class AdSmallNativeBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adAdvertiserText;

  @NonNull
  public final TextView adAttribution;

  @NonNull
  public final TextView adBodyText;

  @NonNull
  public final Button adCallToActionButton;

  @NonNull
  public final TextView adHeadlines;

  @NonNull
  public final ImageView adIcons;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adPriceText;

  @NonNull
  public final RatingBar adStarsBar;

  @NonNull
  public final TextView adStoreText;

  /**
   * Holds the same object as rootView: bind casts the root for both, so the NativeAdView is
   * reachable under a second name.
   */
  @NonNull
  public final NativeAdView adView;

  private AdSmallNativeBinding(@NonNull NativeAdView rootView,
      @NonNull TextView adAdvertiserText, @NonNull TextView adAttribution,
      @NonNull TextView adBodyText, @NonNull Button adCallToActionButton,
      @NonNull TextView adHeadlines, @NonNull ImageView adIcons, @NonNull MediaView adMedia,
      @NonNull TextView adPriceText, @NonNull RatingBar adStarsBar,
      @NonNull TextView adStoreText, @NonNull NativeAdView adView) {
    this.rootView = rootView;
    this.adAdvertiserText = adAdvertiserText;
    this.adAttribution = adAttribution;
    this.adBodyText = adBodyText;
    this.adCallToActionButton = adCallToActionButton;
    this.adHeadlines = adHeadlines;
    this.adIcons = adIcons;
    this.adMedia = adMedia;
    this.adPriceText = adPriceText;
    this.adStarsBar = adStarsBar;
    this.adStoreText = adStoreText;
    this.adView = adView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdSmallNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdSmallNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment happens below, so bind always receives
    // the layout's own root.
    View root = inflater.inflate(R.layout.ad_small_native, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdSmallNativeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it for the error.
    int id;
    // Ten lookups run in field order. The first null breaks out with id still set to that view's
    // id, so later ids are never checked.
    missingId: {
      id = R.id.ad_advertiser_text;
      TextView adAdvertiserText = rootView.findViewById(id);
      if (adAdvertiserText == null) {
        break missingId;
      }

      id = R.id.ad_attribution;
      TextView adAttribution = rootView.findViewById(id);
      if (adAttribution == null) {
        break missingId;
      }

      id = R.id.ad_body_text;
      TextView adBodyText = rootView.findViewById(id);
      if (adBodyText == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action_button;
      Button adCallToActionButton = rootView.findViewById(id);
      if (adCallToActionButton == null) {
        break missingId;
      }

      id = R.id.ad_headlines;
      TextView adHeadlines = rootView.findViewById(id);
      if (adHeadlines == null) {
        break missingId;
      }

      id = R.id.ad_icons;
      ImageView adIcons = rootView.findViewById(id);
      if (adIcons == null) {
        break missingId;
      }

      id = R.id.ad_media;
      // findViewById's generic result is cast to the assigned type, so a view of another type
      // under ad_media throws ClassCastException here rather than reaching the error message
      // below.
      MediaView adMedia = rootView.findViewById(id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_price_text;
      TextView adPriceText = rootView.findViewById(id);
      if (adPriceText == null) {
        break missingId;
      }

      id = R.id.ad_stars_bar;
      RatingBar adStarsBar = rootView.findViewById(id);
      if (adStarsBar == null) {
        break missingId;
      }

      id = R.id.ad_store_text;
      TextView adStoreText = rootView.findViewById(id);
      if (adStoreText == null) {
        break missingId;
      }

      // The root is not looked up by id; it is cast directly, and this throws ClassCastException
      // if the layout root is not a NativeAdView.
      NativeAdView adView = (NativeAdView) rootView;

      // Repeats the cast above, so rootView and adView end up referencing one object.
      return new AdSmallNativeBinding((NativeAdView) rootView, adAdvertiserText, adAttribution,
          adBodyText, adCallToActionButton, adHeadlines, adIcons, adMedia, adPriceText, adStarsBar,
          adStoreText, adView);
    }
    // For example, if ad_price_text is absent, the seven earlier lookups succeeded and the message
    // names ad_price_text, while ad_stars_bar and ad_store_text are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
