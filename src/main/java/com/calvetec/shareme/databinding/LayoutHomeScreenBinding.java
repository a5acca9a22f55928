/*
 * Binds the home screen layout to typed handles. Each public final field holds one view found by
 * id under a ConstraintLayout root, so callers reach views without their own findViewById calls or
 * casts. Both inflate overloads lead to bind, and bind can also be called directly on a view tree
 * inflated elsewhere. bind looks up every id in a fixed order, stops at the first lookup that
 * returns null and throws with that id's resource name. An instance therefore exists only when all
 * forty views were found. All fields are final and set once in the private constructor, so a
 * binding stays tied to the one tree it was built from.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;
import com.calvetec.shareme.util.ExpandableGridView;
import com.google.android.material.card.MaterialCardView;

/**
 * Implements ViewBinding so code that accepts any binding can reach the root view through
 * getRoot() without knowing this class.
 */
public final class LayoutHomeScreenBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is kept private and exposed only through getRoot(), which narrows
   * the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final LinearLayout afterFilesAd;

  @NonNull
  public final ImageView arrowBottomLeft;

  @NonNull
  public final ImageView arrowBottomRight;

  @NonNull
  public final ImageView arrowTopLeft;

  @NonNull
  public final ImageView arrowTopRight;

  @NonNull
  public final LinearLayout bannerAd;

  /**
   * A fragment host. bind checks only that this container exists; any fragment placed in it is
   * managed outside this binding.
   */
  @NonNull
  public final FragmentContainerView containerPopularVideo;

  @NonNull
  public final TextView dislikeFilled;

  @NonNull
  public final TextView dislikeNotFilled;

  @NonNull
  public final LinearLayout historyLayoutButton;

  @NonNull
  public final MaterialCardView inviteLayoutButton;

  @NonNull
  public final ImageView ivInvite;

  @NonNull
  public final AppCompatImageView ivLang;

  @NonNull
  public final ImageView ivWhatsappInvite;

  @NonNull
  public final TextView likeFilled;

  @NonNull
  public final TextView likeNotFilled;

  @NonNull
  public final LinearLayout loadingAd;

  @NonNull
  public final ScrollView mainScroll;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final AppCompatButton rateUs;

  @NonNull
  public final LinearLayout ratingLayout;

  @NonNull
  public final LinearLayout receiveLayoutButton;

  /**
   * Declared as plain View, so the layout may use any View subclass under receive_pulse without
   * failing the lookup. The same holds for sendPulse.
   */
  @NonNull
  public final View receivePulse;

  @NonNull
  public final TextView remindLater;

  @NonNull
  public final LinearLayout screenShareLayout;

  @NonNull
  public final LinearLayout sendLayoutButton;

  @NonNull
  public final View sendPulse;

  @NonNull
  public final LinearLayout shareToIOSLayoutButton;

  @NonNull
  public final LinearLayout shareToJioLayoutButton;

  @NonNull
  public final LinearLayout shareToPcLayoutButton;

  /**
   * star1 to star5 are five separate required lookups. bind throws if any single one of them is
   * absent, not only when all are.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  @NonNull
  public final LinearLayout statusDownloader;

  @NonNull
  public final TextView title;

  /**
   * The lookup result is assigned to an ExpandableGridView local in bind. The view under
   * tools_options must therefore be that class or a subclass, or the implicit cast throws
   * ClassCastException.
   */
  @NonNull
  public final ExpandableGridView toolsOptions;

  @NonNull
  public final TextView tvPremium;

  /**
   * Private, so bind is the only way to build an instance. bind passes views it has already
   * checked for null, in the same order as this parameter list. Two same-typed arguments swapped
   * here would still compile but would wire the wrong views to the fields.
   */
  private LayoutHomeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionsLayout, @NonNull LinearLayout afterFilesAd,
      @NonNull ImageView arrowBottomLeft, @NonNull ImageView arrowBottomRight,
      @NonNull ImageView arrowTopLeft, @NonNull ImageView arrowTopRight,
      @NonNull LinearLayout bannerAd, @NonNull FragmentContainerView containerPopularVideo,
      @NonNull TextView dislikeFilled, @NonNull TextView dislikeNotFilled,
      @NonNull LinearLayout historyLayoutButton, @NonNull MaterialCardView inviteLayoutButton,
      @NonNull ImageView ivInvite, @NonNull AppCompatImageView ivLang,
      @NonNull ImageView ivWhatsappInvite, @NonNull TextView likeFilled,
      @NonNull TextView likeNotFilled, @NonNull LinearLayout loadingAd,
      @NonNull ScrollView mainScroll, @NonNull LinearLayout nameLayout,
      @NonNull AppCompatButton rateUs, @NonNull LinearLayout ratingLayout,
      @NonNull LinearLayout receiveLayoutButton, @NonNull View receivePulse,
      @NonNull TextView remindLater, @NonNull LinearLayout screenShareLayout,
      @NonNull LinearLayout sendLayoutButton, @NonNull View sendPulse,
      @NonNull LinearLayout shareToIOSLayoutButton, @NonNull LinearLayout shareToJioLayoutButton,
      @NonNull LinearLayout shareToPcLayoutButton, @NonNull ImageView star1,
      @NonNull ImageView star2, @NonNull ImageView star3, @NonNull ImageView star4,
      @NonNull ImageView star5, @NonNull LinearLayout statusDownloader, @NonNull TextView title,
      @NonNull ExpandableGridView toolsOptions, @NonNull TextView tvPremium) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.afterFilesAd = afterFilesAd;
    this.arrowBottomLeft = arrowBottomLeft;
    this.arrowBottomRight = arrowBottomRight;
    this.arrowTopLeft = arrowTopLeft;
    this.arrowTopRight = arrowTopRight;
    this.bannerAd = bannerAd;
    this.containerPopularVideo = containerPopularVideo;
    this.dislikeFilled = dislikeFilled;
    this.dislikeNotFilled = dislikeNotFilled;
    this.historyLayoutButton = historyLayoutButton;
    this.inviteLayoutButton = inviteLayoutButton;
    this.ivInvite = ivInvite;
    this.ivLang = ivLang;
    this.ivWhatsappInvite = ivWhatsappInvite;
    this.likeFilled = likeFilled;
    this.likeNotFilled = likeNotFilled;
    this.loadingAd = loadingAd;
    this.mainScroll = mainScroll;
    this.nameLayout = nameLayout;
    this.rateUs = rateUs;
    this.ratingLayout = ratingLayout;
    this.receiveLayoutButton = receiveLayoutButton;
    this.receivePulse = receivePulse;
    this.remindLater = remindLater;
    this.screenShareLayout = screenShareLayout;
    this.sendLayoutButton = sendLayoutButton;
    this.sendPulse = sendPulse;
    this.shareToIOSLayoutButton = shareToIOSLayoutButton;
    this.shareToJioLayoutButton = shareToJioLayoutButton;
    this.shareToPcLayoutButton = shareToPcLayoutButton;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.statusDownloader = statusDownloader;
    this.title = title;
    this.toolsOptions = toolsOptions;
    this.tvPremium = tvPremium;
  }

  /**
   * Returns the same ConstraintLayout object that bind received. This is the view to attach to a
   * window or a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and nothing is
    // attached. The caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachToParent is true. A non-null parent
    // still supplies layout params for the root. Attaching by hand below keeps the returned view
    // the layout root rather than the parent, and bind needs the root.
    View root = inflater.inflate(R.layout.layout_home_screen, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached. If a lookup fails and bind throws, the inflated tree
    // is already in the parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ConstraintLayout containing all forty ids, whether inflated
   * by the methods above or elsewhere. findViewById searches the root and all its descendants and
   * returns the first match it meets if an id repeats.
   */
  @NonNull
  public static LayoutHomeScreenBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below with the id of the first missing view.
    int id;
    // Labeled block: a break skips the return and lands on the exception code after the block. The
    // only ways out are that return or a break, so id always names the view that failed when the
    // exception is built.
    missingId: {
      // Ids are checked in field declaration order, so when several views are missing the message
      // names the earliest one. For example, with both bannerAd and title absent, it reports
      // bannerAd.
      id = R.id.actionsLayout;
      LinearLayout actionsLayout = rootView.findViewById(id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.afterFilesAd;
      LinearLayout afterFilesAd = rootView.findViewById(id);
      if (afterFilesAd == null) {
        break missingId;
      }

      id = R.id.arrow_bottom_left;
      ImageView arrowBottomLeft = rootView.findViewById(id);
      if (arrowBottomLeft == null) {
        break missingId;
      }

      id = R.id.arrow_bottom_right;
      ImageView arrowBottomRight = rootView.findViewById(id);
      if (arrowBottomRight == null) {
        break missingId;
      }

      id = R.id.arrow_top_left;
      ImageView arrowTopLeft = rootView.findViewById(id);
      if (arrowTopLeft == null) {
        break missingId;
      }

      id = R.id.arrow_top_right;
      ImageView arrowTopRight = rootView.findViewById(id);
      if (arrowTopRight == null) {
        break missingId;
      }

      id = R.id.bannerAd;
      LinearLayout bannerAd = rootView.findViewById(id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.container_popular_video;
      FragmentContainerView containerPopularVideo = rootView.findViewById(id);
      if (containerPopularVideo == null) {
        break missingId;
      }

      id = R.id.dislikeFilled;
      TextView dislikeFilled = rootView.findViewById(id);
      if (dislikeFilled == null) {
        break missingId;
      }

      id = R.id.dislikeNotFilled;
      TextView dislikeNotFilled = rootView.findViewById(id);
      if (dislikeNotFilled == null) {
        break missingId;
      }

      id = R.id.historyLayoutButton;
      LinearLayout historyLayoutButton = rootView.findViewById(id);
      if (historyLayoutButton == null) {
        break missingId;
      }

      id = R.id.inviteLayoutButton;
      MaterialCardView inviteLayoutButton = rootView.findViewById(id);
      if (inviteLayoutButton == null) {
        break missingId;
      }

      id = R.id.ivInvite;
      ImageView ivInvite = rootView.findViewById(id);
      if (ivInvite == null) {
        break missingId;
      }

      id = R.id.ivLang;
      AppCompatImageView ivLang = rootView.findViewById(id);
      if (ivLang == null) {
        break missingId;
      }

      id = R.id.ivWhatsappInvite;
      ImageView ivWhatsappInvite = rootView.findViewById(id);
      if (ivWhatsappInvite == null) {
        break missingId;
      }

      id = R.id.likeFilled;
      TextView likeFilled = rootView.findViewById(id);
      if (likeFilled == null) {
        break missingId;
      }

      id = R.id.likeNotFilled;
      TextView likeNotFilled = rootView.findViewById(id);
      if (likeNotFilled == null) {
        break missingId;
      }

      id = R.id.loadingAd;
      LinearLayout loadingAd = rootView.findViewById(id);
      if (loadingAd == null) {
        break missingId;
      }

      id = R.id.mainScroll;
      ScrollView mainScroll = rootView.findViewById(id);
      if (mainScroll == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.rateUs;
      AppCompatButton rateUs = rootView.findViewById(id);
      if (rateUs == null) {
        break missingId;
      }

      id = R.id.ratingLayout;
      LinearLayout ratingLayout = rootView.findViewById(id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.receiveLayoutButton;
      LinearLayout receiveLayoutButton = rootView.findViewById(id);
      if (receiveLayoutButton == null) {
        break missingId;
      }

      // Ids mix snake_case and camelCase. The R.id name must match the layout's id exactly, while
      // the local and field use the camelCase form, as in receive_pulse becoming receivePulse.
      id = R.id.receive_pulse;
      View receivePulse = rootView.findViewById(id);
      if (receivePulse == null) {
        break missingId;
      }

      id = R.id.remindLater;
      TextView remindLater = rootView.findViewById(id);
      if (remindLater == null) {
        break missingId;
      }

      id = R.id.screenShareLayout;
      LinearLayout screenShareLayout = rootView.findViewById(id);
      if (screenShareLayout == null) {
        break missingId;
      }

      id = R.id.sendLayoutButton;
      LinearLayout sendLayoutButton = rootView.findViewById(id);
      if (sendLayoutButton == null) {
        break missingId;
      }

      id = R.id.send_pulse;
      View sendPulse = rootView.findViewById(id);
      if (sendPulse == null) {
        break missingId;
      }

      id = R.id.shareToIOSLayoutButton;
      LinearLayout shareToIOSLayoutButton = rootView.findViewById(id);
      if (shareToIOSLayoutButton == null) {
        break missingId;
      }

      id = R.id.shareToJioLayoutButton;
      LinearLayout shareToJioLayoutButton = rootView.findViewById(id);
      if (shareToJioLayoutButton == null) {
        break missingId;
      }

      id = R.id.shareToPcLayoutButton;
      LinearLayout shareToPcLayoutButton = rootView.findViewById(id);
      if (shareToPcLayoutButton == null) {
        break missingId;
      }

      id = R.id.star1;
      ImageView star1 = rootView.findViewById(id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      ImageView star2 = rootView.findViewById(id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      ImageView star3 = rootView.findViewById(id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      ImageView star4 = rootView.findViewById(id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      ImageView star5 = rootView.findViewById(id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.statusDownloader;
      LinearLayout statusDownloader = rootView.findViewById(id);
      if (statusDownloader == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tools_options;
      ExpandableGridView toolsOptions = rootView.findViewById(id);
      if (toolsOptions == null) {
        break missingId;
      }

      id = R.id.tvPremium;
      TextView tvPremium = rootView.findViewById(id);
      if (tvPremium == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens only after every lookup has succeeded. A
      // root of another type with all ids present therefore fails here with ClassCastException,
      // not with the missing-view error.
      return new LayoutHomeScreenBinding((ConstraintLayout) rootView, actionsLayout, afterFilesAd,
          arrowBottomLeft, arrowBottomRight, arrowTopLeft, arrowTopRight, bannerAd,
          containerPopularVideo, dislikeFilled, dislikeNotFilled, historyLayoutButton,
          inviteLayoutButton, ivInvite, ivLang, ivWhatsappInvite, likeFilled, likeNotFilled,
          loadingAd, mainScroll, nameLayout, rateUs, ratingLayout, receiveLayoutButton,
          receivePulse, remindLater, screenShareLayout, sendLayoutButton, sendPulse,
          shareToIOSLayoutButton, shareToJioLayoutButton, shareToPcLayoutButton, star1, star2,
          star3, star4, star5, statusDownloader, title, toolsOptions, tvPremium);
    }
    // getResourceName turns the int id back into its package:type/entry form, so a missing
    // bannerAd gives a name ending in id/bannerAd. It throws Resources.NotFoundException if
    // rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing-view case surfaces as a NullPointerException, so a caller catching only other
    // exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
