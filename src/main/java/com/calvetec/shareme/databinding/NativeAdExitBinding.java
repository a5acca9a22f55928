/*
 * Gives typed access to the views of the native_ad_exit layout, whose root is a NativeAdView, so a
 * caller can fill in and register each ad asset. inflate creates the view tree and passes it to
 * bind. bind looks up sixteen child views by id in a fixed order and creates the object only when
 * all of them are present. The first missing view ends the lookups with a NullPointerException
 * that names its resource. The adView field and the private root refer to the same NativeAdView
 * object.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdExitBinding implements ViewBinding {
  /**
   * This is the same object as adView. getRoot returns it typed as NativeAdView.
   */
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

  /**
   * This field holds the MediaView found by the ad_media id, typed as the ads library's media
   * container.
   */
  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adPriceText;

  @NonNull
  public final RatingBar adStarsBar;

  @NonNull
  public final TextView adStoreText;

  /**
   * adView is the root view cast to NativeAdView, not a child found by id, so adView == getRoot()
   * always holds.
   */
  @NonNull
  public final NativeAdView adView;

  /**
   * The fields from here down are the six layout containers. bind checks them after the root has
   * been cast.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LinearLayout headline;

  @NonNull
  public final ConstraintLayout middle;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final TextView secondary;

  private NativeAdExitBinding(@NonNull NativeAdView rootView,
      @NonNull TextView adAdvertiserText, @NonNull TextView adAttribution,
      @NonNull TextView adBodyText, @NonNull Button adCallToActionButton,
      @NonNull TextView adHeadlines, @NonNull ImageView adIcons, @NonNull MediaView adMedia,
      @NonNull TextView adPriceText, @NonNull RatingBar adStarsBar, @NonNull TextView adStoreText,
      @NonNull NativeAdView adView, @NonNull ConstraintLayout background,
      @NonNull ConstraintLayout content, @NonNull LinearLayout headline,
      @NonNull ConstraintLayout middle, @NonNull LinearLayout rowTwo, @NonNull TextView secondary) {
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
    this.background = background;
    this.content = content;
    this.headline = headline;
    this.middle = middle;
    this.rowTwo = rowTwo;
    this.secondary = secondary;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdExitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attachment happens on the next lines. When
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.native_ad_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdExitBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The ten ad asset views are checked first. If an earlier one is missing, the later ones are
      // never looked up, and id keeps the first missing id.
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
      // findViewById's result is cast to MediaView at this assignment. A view with this id but of
      // another class fails here with a ClassCastException, not the missing-view error.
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

      // The root is cast here, after the ten asset checks and before the six container checks. A
      // missing asset view is reported ahead of a wrong root type, but a root that is not a
      // NativeAdView fails here before background and the rest are checked.
      NativeAdView adView = (NativeAdView) rootView;

      // For example, if middle is missing while background, content and headline exist, control
      // leaves the block with id equal to R.id.middle.
      id = R.id.background;
      ConstraintLayout background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.headline;
      LinearLayout headline = rootView.findViewById(id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.middle;
      ConstraintLayout middle = rootView.findViewById(id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.row_two;
      LinearLayout rowTwo = rootView.findViewById(id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.secondary;
      TextView secondary = rootView.findViewById(id);
      if (secondary == null) {
        break missingId;
      }

      // This cast was already done once above for adView, so it cannot fail at this point.
      // rootView and adView end up as one object.
      return new NativeAdExitBinding((NativeAdView) rootView, adAdvertiserText, adAttribution,
          adBodyText, adCallToActionButton, adHeadlines, adIcons, adMedia, adPriceText, adStarsBar,
          adStoreText, adView, background, content, headline, middle, rowTwo, secondary);
    }
    // The message takes the form "Missing required view with ID: <package>:id/<name>" for the
    // first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
