/*
 * Holds references to the views of the native_popular_ad_feed layout, whose root is a Google
 * Mobile Ads NativeAdView, so ad code can fill the headline, body, advertiser, price, store,
 * rating, icon, media and call-to-action views. inflate builds the layout and passes it to bind,
 * which resolves ten children by ID and throws with the name of the first one absent. getRoot and
 * the adView field both return the same root object.
 */
package com.calvetec.alldownloader.databinding;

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

import com.calvetec.alldownloader.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativePopularAdFeedBinding implements ViewBinding {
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
   * Same NativeAdView object as rootView, exposed as a public field alongside getRoot.
   */
  @NonNull
  public final NativeAdView adView;

  private NativePopularAdFeedBinding(@NonNull NativeAdView rootView,
      @NonNull TextView adAdvertiserText, @NonNull TextView adAttribution,
      @NonNull TextView adBodyText, @NonNull Button adCallToActionButton,
      @NonNull TextView adHeadlines, @NonNull ImageView adIcons, @NonNull MediaView adMedia,
      @NonNull TextView adPriceText, @NonNull RatingBar adStarsBar, @NonNull TextView adStoreText,
      @NonNull NativeAdView adView) {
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
  public static NativePopularAdFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativePopularAdFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the optional addView below performs the attach and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.native_popular_ad_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativePopularAdFeedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and id is updated before each one, so after a break id holds
    // the first missing view's ID and later views are never searched; for example, if
    // ad_price_text were absent, the first seven lookups succeed, the eighth breaks, and the
    // message names ad_price_text.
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
      // The result of findViewById is assigned to the Google Mobile Ads MediaView type, so a view
      // of another type under this ID throws ClassCastException.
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

      // The root itself is the ad view, not a child, so it is taken by casting rather than looked
      // up; a root that is not a NativeAdView throws ClassCastException.
      NativeAdView adView = (NativeAdView) rootView;

      return new NativePopularAdFeedBinding((NativeAdView) rootView, adAdvertiserText,
          adAttribution, adBodyText, adCallToActionButton, adHeadlines, adIcons, adMedia,
          adPriceText, adStarsBar, adStoreText, adView);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the error is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
