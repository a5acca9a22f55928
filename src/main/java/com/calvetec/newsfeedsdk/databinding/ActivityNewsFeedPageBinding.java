/*
 * Holds typed references to the views of the activity_news_feed_page layout, so callers can reach
 * them without doing their own id lookups. Both inflate methods turn the layout resource into a
 * view tree and pass its root to bind. bind finds each required child by id, wraps the
 * layout_video_error subtree in a LayoutVideoUnavailableBinding, and hands everything to the
 * private constructor. Instances are only created inside bind, so every public field is set once
 * and never reassigned. A missing child ends bind with a NullPointerException that names the id,
 * and a root that is not a RelativeLayout fails the final cast with a ClassCastException.
 */
package com.calvetec.newsfeedsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvetec.newsfeedsdk.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

import im.delight.android.webview.AdvancedWebView;

/**
 * ViewBinding asks only for getRoot; the rest of the class is the set of final view fields plus
 * the static factories. The class is final and its constructor private, so the static methods are
 * the only way to get an instance.
 */
public final class ActivityNewsFeedPageBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot with its concrete RelativeLayout type,
   * which is the type bind casts the root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionsBar;

  @NonNull
  public final AppCompatImageView backwardVideo;

  @NonNull
  public final LinearLayout bannerAd;

  @NonNull
  public final AppCompatImageView closeButtonIcon;

  @NonNull
  public final FrameLayout detailsCloseButton;

  /**
   * Typed as plain View rather than a widget class, so only View-level calls such as visibility,
   * background or layout params are available without a cast; divider3 is the same.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider3;

  @NonNull
  public final TextView duration;

  @NonNull
  public final FrameLayout exoFullscreenButton;

  @NonNull
  public final ImageView exoFullscreenIcon;

  @NonNull
  public final AppCompatImageView forwardVideo;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * CircleImageView from the hdodenhof library extends ImageView, so the usual image-setting calls
   * work on it; this class only stores the reference.
   */
  @NonNull
  public final CircleImageView ivPublisherImage;

  @NonNull
  public final AppCompatImageView ivPublisherSource;

  /**
   * Unlike every other field this is not a View but a nested binding, built in bind from the view
   * with id layout_video_error; the views inside that subtree are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final LayoutVideoUnavailableBinding layoutVideoError;

  @NonNull
  public final LinearLayout llComments;

  @NonNull
  public final LinearLayout llStats;

  @NonNull
  public final LinearLayout llTopBar;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final AppCompatImageView newsItemMoreOption;

  @NonNull
  public final AppCompatTextView newsItemStats;

  @NonNull
  public final TextView newsPageCategory;

  @NonNull
  public final TextView newsPageComments;

  @NonNull
  public final ImageView newsPageImage;

  @NonNull
  public final ImageView newsPageLogo;

  @NonNull
  public final AppCompatImageView newsPageMoreOption;

  @NonNull
  public final TextView newsPagePostedOn;

  @NonNull
  public final TextView newsPagePublisherName;

  @NonNull
  public final ScrollView newsPageScrollView;

  @NonNull
  public final TextView newsPageStats;

  @NonNull
  public final TextView newsPageTitle;

  /**
   * This view comes from the androidyoutubeplayer library; the binding only holds the reference
   * and does nothing with the player's lifecycle, so registering it with a lifecycle or releasing
   * it is left to the code that uses this binding.
   */
  @NonNull
  public final YouTubePlayerView newsPageVideoYoutube;

  /**
   * AdvancedWebView from the delight webview library is a WebView subclass; this class never
   * configures it or loads content into it.
   */
  @NonNull
  public final AdvancedWebView newsPageWebView;

  @NonNull
  public final LinearLayout nextCard;

  @NonNull
  public final LinearLayout playController;

  @NonNull
  public final AppCompatImageView playVideo;

  @NonNull
  public final LinearLayout prevCard;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout relatedPost;

  @NonNull
  public final TextView relatedPostDescription;

  @NonNull
  public final ImageView relatedPostImage;

  @NonNull
  public final TextView relatedPostText;

  @NonNull
  public final LinearLayout relatedVideo;

  @NonNull
  public final ImageView relatedVideoImage;

  @NonNull
  public final TextView relatedVideoText;

  /**
   * AppCompatSeekBar extends the framework SeekBar, so range, progress and change listeners follow
   * SeekBar rules; the binding sets none of them.
   */
  @NonNull
  public final AppCompatSeekBar seekbar;

  @NonNull
  public final AppCompatTextView tvComments;

  @NonNull
  public final AppCompatTextView tvLikes;

  @NonNull
  public final AppCompatTextView tvPublisher;

  @NonNull
  public final AppCompatTextView tvPublisherImage;

  @NonNull
  public final AppCompatTextView tvShare;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvWhatsappShare;

  @NonNull
  public final FrameLayout videoFrame;

  /**
   * StyledPlayerView is ExoPlayer's UI view; this class attaches no player to it, so one has to be
   * set on the view before it can show playback.
   */
  @NonNull
  public final StyledPlayerView videoView;

  /**
   * Receives every view already resolved and non-null from bind and runs no checks of its own. The
   * argument order has to match the call in bind exactly: many parameters share a type, such as
   * the TextView, LinearLayout and AppCompatTextView ones, so two swapped arguments would still
   * compile and silently bind the wrong views.
   */
  private ActivityNewsFeedPageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionsBar, @NonNull AppCompatImageView backwardVideo,
      @NonNull LinearLayout bannerAd, @NonNull AppCompatImageView closeButtonIcon,
      @NonNull FrameLayout detailsCloseButton, @NonNull View divider, @NonNull View divider3,
      @NonNull TextView duration, @NonNull FrameLayout exoFullscreenButton,
      @NonNull ImageView exoFullscreenIcon, @NonNull AppCompatImageView forwardVideo,
      @NonNull AppCompatImageView ivBack, @NonNull CircleImageView ivPublisherImage,
      @NonNull AppCompatImageView ivPublisherSource,
      @NonNull LayoutVideoUnavailableBinding layoutVideoError, @NonNull LinearLayout llComments,
      @NonNull LinearLayout llStats, @NonNull LinearLayout llTopBar,
      @NonNull FrameLayout mainFrame, @NonNull AppCompatImageView newsItemMoreOption,
      @NonNull AppCompatTextView newsItemStats, @NonNull TextView newsPageCategory,
      @NonNull TextView newsPageComments, @NonNull ImageView newsPageImage,
      @NonNull ImageView newsPageLogo, @NonNull AppCompatImageView newsPageMoreOption,
      @NonNull TextView newsPagePostedOn, @NonNull TextView newsPagePublisherName,
      @NonNull ScrollView newsPageScrollView, @NonNull TextView newsPageStats,
      @NonNull TextView newsPageTitle, @NonNull YouTubePlayerView newsPageVideoYoutube,
      @NonNull AdvancedWebView newsPageWebView, @NonNull LinearLayout nextCard,
      @NonNull LinearLayout playController, @NonNull AppCompatImageView playVideo,
      @NonNull LinearLayout prevCard, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout relatedPost, @NonNull TextView relatedPostDescription,
      @NonNull ImageView relatedPostImage, @NonNull TextView relatedPostText,
      @NonNull LinearLayout relatedVideo, @NonNull ImageView relatedVideoImage,
      @NonNull TextView relatedVideoText, @NonNull AppCompatSeekBar seekbar,
      @NonNull AppCompatTextView tvComments, @NonNull AppCompatTextView tvLikes,
      @NonNull AppCompatTextView tvPublisher, @NonNull AppCompatTextView tvPublisherImage,
      @NonNull AppCompatTextView tvShare, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvWhatsappShare, @NonNull FrameLayout videoFrame,
      @NonNull StyledPlayerView videoView) {
    // Plain reference assignments: each field points at the same object that sits in the inflated
    // tree, so anything changed through a field shows on screen directly.
    this.rootView = rootView;
    this.actionsBar = actionsBar;
    this.backwardVideo = backwardVideo;
    this.bannerAd = bannerAd;
    this.closeButtonIcon = closeButtonIcon;
    this.detailsCloseButton = detailsCloseButton;
    this.divider = divider;
    this.divider3 = divider3;
    this.duration = duration;
    this.exoFullscreenButton = exoFullscreenButton;
    this.exoFullscreenIcon = exoFullscreenIcon;
    this.forwardVideo = forwardVideo;
    this.ivBack = ivBack;
    this.ivPublisherImage = ivPublisherImage;
    this.ivPublisherSource = ivPublisherSource;
    this.layoutVideoError = layoutVideoError;
    this.llComments = llComments;
    this.llStats = llStats;
    this.llTopBar = llTopBar;
    this.mainFrame = mainFrame;
    this.newsItemMoreOption = newsItemMoreOption;
    this.newsItemStats = newsItemStats;
    this.newsPageCategory = newsPageCategory;
    this.newsPageComments = newsPageComments;
    this.newsPageImage = newsPageImage;
    this.newsPageLogo = newsPageLogo;
    this.newsPageMoreOption = newsPageMoreOption;
    this.newsPagePostedOn = newsPagePostedOn;
    this.newsPagePublisherName = newsPagePublisherName;
    this.newsPageScrollView = newsPageScrollView;
    this.newsPageStats = newsPageStats;
    this.newsPageTitle = newsPageTitle;
    this.newsPageVideoYoutube = newsPageVideoYoutube;
    this.newsPageWebView = newsPageWebView;
    this.nextCard = nextCard;
    this.playController = playController;
    this.playVideo = playVideo;
    this.prevCard = prevCard;
    this.progressBar = progressBar;
    this.relatedPost = relatedPost;
    this.relatedPostDescription = relatedPostDescription;
    this.relatedPostImage = relatedPostImage;
    this.relatedPostText = relatedPostText;
    this.relatedVideo = relatedVideo;
    this.relatedVideoImage = relatedVideoImage;
    this.relatedVideoText = relatedVideoText;
    this.seekbar = seekbar;
    this.tvComments = tvComments;
    this.tvLikes = tvLikes;
    this.tvPublisher = tvPublisher;
    this.tvPublisherImage = tvPublisherImage;
    this.tvShare = tvShare;
    this.tvTime = tvTime;
    this.tvWhatsappShare = tvWhatsappShare;
    this.videoFrame = videoFrame;
    this.videoView = videoView;
  }

  /**
   * Returns the same RelativeLayout on every call; this is the view to pass to setContentView or
   * to add to a container when the binding was inflated without attaching.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Short form with no parent and no attaching, so the root element's own layout_width and
   * layout_height get no container to turn them into layout params until the caller places the
   * root somewhere.
   */
  @NonNull
  public static ActivityNewsFeedPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; attaching is done by hand afterwards and only when
   * attachToParent is true. Passing a parent while leaving attachToParent false still lets the
   * parent shape the root's layout params, the usual choice for list items and fragments.
   */
  @NonNull
  public static ActivityNewsFeedPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent here lets LayoutInflater build layout params of the parent's type from the
    // root element's attributes even though it does not attach; with a null parent those
    // attributes are not turned into params.
    View root = inflater.inflate(R.layout.activity_news_feed_page, parent, false);
    // parent is marked nullable, but asking to attach with a null parent reaches addView on null
    // and throws a NullPointerException; attachToParent true only makes sense with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so if a lookup fails and throws, the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree that holds these ids, not only on trees built by inflate. The argument
   * has to be a RelativeLayout for the final cast to succeed, and each child is looked up below
   * it.
   */
  @NonNull
  public static ActivityNewsFeedPageBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends the lookup with an error.
    int id;
    // id always holds the id tried most recently, so once a failed lookup breaks out of the
    // labeled block, the code after it knows which view was missing. The label shares its name
    // with the String declared later; Java allows this because labels and variables live in
    // separate namespaces.
    missingId: {
      // Ids are tried in the same order as the fields, and only the first missing one is reported.
      // For example, if both divider and seekbar were absent, the message would name divider, and
      // seekbar would only show up once divider exists.
      id = R.id.actions_bar;
      // findChildViewById returns null rather than throwing when nothing matches. Its result is
      // generic, so assigning it to a LinearLayout inserts a type check: a view with this id but
      // another class fails here with ClassCastException instead of reaching the null check.
      LinearLayout actionsBar = ViewBindings.findChildViewById(rootView, id);
      if (actionsBar == null) {
        break missingId;
      }

      id = R.id.backwardVideo;
      AppCompatImageView backwardVideo = ViewBindings.findChildViewById(rootView, id);
      if (backwardVideo == null) {
        break missingId;
      }

      id = R.id.bannerAd;
      LinearLayout bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.close_button_icon;
      AppCompatImageView closeButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonIcon == null) {
        break missingId;
      }

      id = R.id.details_close_button;
      FrameLayout detailsCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsCloseButton == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as plain View, so a view of any class with this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.exo_fullscreen_button;
      FrameLayout exoFullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (exoFullscreenButton == null) {
        break missingId;
      }

      id = R.id.exo_fullscreen_icon;
      ImageView exoFullscreenIcon = ViewBindings.findChildViewById(rootView, id);
      if (exoFullscreenIcon == null) {
        break missingId;
      }

      id = R.id.forwardVideo;
      AppCompatImageView forwardVideo = ViewBindings.findChildViewById(rootView, id);
      if (forwardVideo == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivPublisherImage;
      // The assignment here requires a CircleImageView; a plain ImageView with this id would fail
      // the type check instead of being treated as missing.
      CircleImageView ivPublisherImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPublisherImage == null) {
        break missingId;
      }

      id = R.id.ivPublisherSource;
      AppCompatImageView ivPublisherSource = ViewBindings.findChildViewById(rootView, id);
      if (ivPublisherSource == null) {
        break missingId;
      }

      id = R.id.layout_video_error;
      // Only the container is checked for presence at this step; it is taken as plain View, so any
      // class passes before it goes on to the nested bind.
      View layoutVideoError = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoError == null) {
        break missingId;
      }
      // The nested binding is built straight away, before the remaining lookups, so if
      // LayoutVideoUnavailableBinding.bind throws, that happens ahead of the checks on later ids
      // such as llComments.
      LayoutVideoUnavailableBinding binding_layoutVideoError = LayoutVideoUnavailableBinding.bind(layoutVideoError);

      id = R.id.llComments;
      LinearLayout llComments = ViewBindings.findChildViewById(rootView, id);
      if (llComments == null) {
        break missingId;
      }

      id = R.id.llStats;
      LinearLayout llStats = ViewBindings.findChildViewById(rootView, id);
      if (llStats == null) {
        break missingId;
      }

      id = R.id.llTopBar;
      LinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.main_frame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.news_item_more_option;
      AppCompatImageView newsItemMoreOption = ViewBindings.findChildViewById(rootView, id);
      if (newsItemMoreOption == null) {
        break missingId;
      }

      id = R.id.news_item_stats;
      AppCompatTextView newsItemStats = ViewBindings.findChildViewById(rootView, id);
      if (newsItemStats == null) {
        break missingId;
      }

      id = R.id.news_page_category;
      TextView newsPageCategory = ViewBindings.findChildViewById(rootView, id);
      if (newsPageCategory == null) {
        break missingId;
      }

      id = R.id.news_page_comments;
      TextView newsPageComments = ViewBindings.findChildViewById(rootView, id);
      if (newsPageComments == null) {
        break missingId;
      }

      id = R.id.news_page_image;
      ImageView newsPageImage = ViewBindings.findChildViewById(rootView, id);
      if (newsPageImage == null) {
        break missingId;
      }

      id = R.id.news_page_logo;
      ImageView newsPageLogo = ViewBindings.findChildViewById(rootView, id);
      if (newsPageLogo == null) {
        break missingId;
      }

      id = R.id.news_page_more_option;
      AppCompatImageView newsPageMoreOption = ViewBindings.findChildViewById(rootView, id);
      if (newsPageMoreOption == null) {
        break missingId;
      }

      id = R.id.news_page_posted_on;
      TextView newsPagePostedOn = ViewBindings.findChildViewById(rootView, id);
      if (newsPagePostedOn == null) {
        break missingId;
      }

      id = R.id.news_page_publisher_name;
      TextView newsPagePublisherName = ViewBindings.findChildViewById(rootView, id);
      if (newsPagePublisherName == null) {
        break missingId;
      }

      id = R.id.news_page_scroll_view;
      ScrollView newsPageScrollView = ViewBindings.findChildViewById(rootView, id);
      if (newsPageScrollView == null) {
        break missingId;
      }

      id = R.id.news_page_stats;
      TextView newsPageStats = ViewBindings.findChildViewById(rootView, id);
      if (newsPageStats == null) {
        break missingId;
      }

      id = R.id.news_page_title;
      TextView newsPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsPageTitle == null) {
        break missingId;
      }

      id = R.id.news_page_video_youtube;
      // The same unchecked pattern applies to the library views: the id must belong to a
      // YouTubePlayerView, or the assignment throws before the null check.
      YouTubePlayerView newsPageVideoYoutube = ViewBindings.findChildViewById(rootView, id);
      if (newsPageVideoYoutube == null) {
        break missingId;
      }

      id = R.id.news_page_web_view;
      AdvancedWebView newsPageWebView = ViewBindings.findChildViewById(rootView, id);
      if (newsPageWebView == null) {
        break missingId;
      }

      id = R.id.nextCard;
      LinearLayout nextCard = ViewBindings.findChildViewById(rootView, id);
      if (nextCard == null) {
        break missingId;
      }

      id = R.id.playController;
      LinearLayout playController = ViewBindings.findChildViewById(rootView, id);
      if (playController == null) {
        break missingId;
      }

      id = R.id.playVideo;
      AppCompatImageView playVideo = ViewBindings.findChildViewById(rootView, id);
      if (playVideo == null) {
        break missingId;
      }

      id = R.id.prevCard;
      LinearLayout prevCard = ViewBindings.findChildViewById(rootView, id);
      if (prevCard == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.relatedPost;
      LinearLayout relatedPost = ViewBindings.findChildViewById(rootView, id);
      if (relatedPost == null) {
        break missingId;
      }

      id = R.id.relatedPostDescription;
      TextView relatedPostDescription = ViewBindings.findChildViewById(rootView, id);
      if (relatedPostDescription == null) {
        break missingId;
      }

      id = R.id.relatedPostImage;
      ImageView relatedPostImage = ViewBindings.findChildViewById(rootView, id);
      if (relatedPostImage == null) {
        break missingId;
      }

      id = R.id.relatedPostText;
      TextView relatedPostText = ViewBindings.findChildViewById(rootView, id);
      if (relatedPostText == null) {
        break missingId;
      }

      id = R.id.relatedVideo;
      LinearLayout relatedVideo = ViewBindings.findChildViewById(rootView, id);
      if (relatedVideo == null) {
        break missingId;
      }

      id = R.id.relatedVideoImage;
      ImageView relatedVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (relatedVideoImage == null) {
        break missingId;
      }

      id = R.id.relatedVideoText;
      TextView relatedVideoText = ViewBindings.findChildViewById(rootView, id);
      if (relatedVideoText == null) {
        break missingId;
      }

      id = R.id.seekbar;
      AppCompatSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tvComments;
      AppCompatTextView tvComments = ViewBindings.findChildViewById(rootView, id);
      if (tvComments == null) {
        break missingId;
      }

      id = R.id.tvLikes;
      AppCompatTextView tvLikes = ViewBindings.findChildViewById(rootView, id);
      if (tvLikes == null) {
        break missingId;
      }

      id = R.id.tvPublisher;
      AppCompatTextView tvPublisher = ViewBindings.findChildViewById(rootView, id);
      if (tvPublisher == null) {
        break missingId;
      }

      id = R.id.tvPublisherImage;
      AppCompatTextView tvPublisherImage = ViewBindings.findChildViewById(rootView, id);
      if (tvPublisherImage == null) {
        break missingId;
      }

      id = R.id.tvShare;
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvWhatsappShare;
      AppCompatTextView tvWhatsappShare = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsappShare == null) {
        break missingId;
      }

      id = R.id.videoFrame;
      FrameLayout videoFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame == null) {
        break missingId;
      }

      id = R.id.video_view;
      // This is the last lookup; once it passes, every local handed to the constructor has been
      // checked for null.
      StyledPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Every local is non-null here, because each null case broke out earlier. The cast of
      // rootView is the one type assumption left, and binding_layoutVideoError is passed in the
      // position where the other arguments are views.
      return new ActivityNewsFeedPageBinding((RelativeLayout) rootView, actionsBar, backwardVideo,
          bannerAd, closeButtonIcon, detailsCloseButton, divider, divider3, duration,
          exoFullscreenButton, exoFullscreenIcon, forwardVideo, ivBack, ivPublisherImage,
          ivPublisherSource, binding_layoutVideoError, llComments, llStats, llTopBar, mainFrame,
          newsItemMoreOption, newsItemStats, newsPageCategory, newsPageComments, newsPageImage,
          newsPageLogo, newsPageMoreOption, newsPagePostedOn, newsPagePublisherName,
          newsPageScrollView, newsPageStats, newsPageTitle, newsPageVideoYoutube, newsPageWebView,
          nextCard, playController, playVideo, prevCard, progressBar, relatedPost,
          relatedPostDescription, relatedPostImage, relatedPostText, relatedVideo, relatedVideoImage,
          relatedVideoText, seekbar, tvComments, tvLikes, tvPublisher, tvPublisherImage, tvShare,
          tvTime, tvWhatsappShare, videoFrame, videoView);
    }
    // Reached only through a break, with id still set to the lookup that failed. getResourceName
    // turns it into the package:type/entry form, so a missing video_view yields a name ending in
    // id/video_view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // concat joins the fixed prefix and that name; the result is thrown as a NullPointerException,
    // so callers can tell which view the layout lacks only from the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
