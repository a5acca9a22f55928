/*
 * Binds the bottom_sheet_feed_menu layout, whose root is a LinearLayout, to six typed view
 * references. inflate builds the tree and passes its root to bind, which looks up each child by ID
 * and builds the binding only when all six are present; otherwise it throws, naming the first
 * missing ID.
 */
package com.calvetec.newsfeedsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvetec.newsfeedsdk.R;

public final class BottomSheetFeedMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView blockPublisherTitle;

  @NonNull
  public final AppCompatTextView contactPublisherTitle;

  @NonNull
  public final LinearLayout llBlockPublisher;

  @NonNull
  public final LinearLayout llContactPublisher;

  @NonNull
  public final LinearLayout llReportPost;

  @NonNull
  public final AppCompatTextView reportPostTitle;

  private BottomSheetFeedMenuBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView blockPublisherTitle,
      @NonNull AppCompatTextView contactPublisherTitle, @NonNull LinearLayout llBlockPublisher,
      @NonNull LinearLayout llContactPublisher, @NonNull LinearLayout llReportPost,
      @NonNull AppCompatTextView reportPostTitle) {
    this.rootView = rootView;
    this.blockPublisherTitle = blockPublisherTitle;
    this.contactPublisherTitle = contactPublisherTitle;
    this.llBlockPublisher = llBlockPublisher;
    this.llContactPublisher = llContactPublisher;
    this.llReportPost = llReportPost;
    this.reportPostTitle = reportPostTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFeedMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFeedMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root rather than the parent; the parent
    // still supplies layout params, and the add below happens only when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_feed_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFeedMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    // Lookups run in field order, so if both llReportPost and reportPostTitle were missing, id
    // would stop at llReportPost and only that name would appear in the message.
    missingId: {
      id = R.id.blockPublisherTitle;
      AppCompatTextView blockPublisherTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockPublisherTitle == null) {
        break missingId;
      }

      id = R.id.contactPublisherTitle;
      AppCompatTextView contactPublisherTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactPublisherTitle == null) {
        break missingId;
      }

      id = R.id.llBlockPublisher;
      LinearLayout llBlockPublisher = ViewBindings.findChildViewById(rootView, id);
      if (llBlockPublisher == null) {
        break missingId;
      }

      id = R.id.llContactPublisher;
      LinearLayout llContactPublisher = ViewBindings.findChildViewById(rootView, id);
      if (llContactPublisher == null) {
        break missingId;
      }

      id = R.id.llReportPost;
      LinearLayout llReportPost = ViewBindings.findChildViewById(rootView, id);
      if (llReportPost == null) {
        break missingId;
      }

      id = R.id.reportPostTitle;
      AppCompatTextView reportPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportPostTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new BottomSheetFeedMenuBinding((LinearLayout) rootView, blockPublisherTitle,
          contactPublisherTitle, llBlockPublisher, llContactPublisher, llReportPost, reportPostTitle);
    }
    // Converts the last tried ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
