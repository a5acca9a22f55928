/*
 * Gives typed access to the views of the dropdown_layout resource, whose root must be a
 * ScrollView. Either inflate overload inflates the layout and hands the root to bind, and bind can
 * also be called directly on a view that was inflated elsewhere. bind looks up every child view by
 * ID in a fixed order and passes them all to the private constructor, which stores them in final
 * fields. If any lookup finds nothing, bind builds no object and throws a NullPointerException
 * naming the first missing ID, so every field of an instance holds a view.
 */
package com.calvetec.alldownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calvetec.alldownloader.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances are immutable holders: every reference is set once in the constructor and is never
 * reassigned.
 */
public final class DropdownLayoutBinding implements ViewBinding {
  /**
   * The same view that bind received, cast to ScrollView; getRoot returns it, and it is the view
   * to attach or set as content.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Fourteen text views; their suffixes run 1 to 13 plus one without a suffix, and each field name
   * matches its resource ID exactly.
   */
  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final AppCompatTextView appCompatTextView1;

  @NonNull
  public final AppCompatTextView appCompatTextView10;

  @NonNull
  public final AppCompatTextView appCompatTextView11;

  @NonNull
  public final AppCompatTextView appCompatTextView12;

  @NonNull
  public final AppCompatTextView appCompatTextView13;

  @NonNull
  public final AppCompatTextView appCompatTextView2;

  @NonNull
  public final AppCompatTextView appCompatTextView3;

  @NonNull
  public final AppCompatTextView appCompatTextView4;

  @NonNull
  public final AppCompatTextView appCompatTextView5;

  @NonNull
  public final AppCompatTextView appCompatTextView6;

  @NonNull
  public final AppCompatTextView appCompatTextView7;

  @NonNull
  public final AppCompatTextView appCompatTextView8;

  @NonNull
  public final AppCompatTextView appCompatTextView9;

  /**
   * Fourteen CircleImageView fields whose suffixes mirror the text views one for one.
   */
  @NonNull
  public final CircleImageView circleImageView;

  @NonNull
  public final CircleImageView circleImageView1;

  @NonNull
  public final CircleImageView circleImageView10;

  @NonNull
  public final CircleImageView circleImageView11;

  @NonNull
  public final CircleImageView circleImageView12;

  @NonNull
  public final CircleImageView circleImageView13;

  @NonNull
  public final CircleImageView circleImageView2;

  @NonNull
  public final CircleImageView circleImageView3;

  @NonNull
  public final CircleImageView circleImageView4;

  @NonNull
  public final CircleImageView circleImageView5;

  @NonNull
  public final CircleImageView circleImageView6;

  @NonNull
  public final CircleImageView circleImageView7;

  @NonNull
  public final CircleImageView circleImageView8;

  @NonNull
  public final CircleImageView circleImageView9;

  /**
   * Fourteen ConstraintLayout fields whose suffixes skip 7 and 11 to 14, so names built from a
   * running counter will not all exist.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final ConstraintLayout constraintLayout10;

  @NonNull
  public final ConstraintLayout constraintLayout15;

  @NonNull
  public final ConstraintLayout constraintLayout16;

  @NonNull
  public final ConstraintLayout constraintLayout17;

  @NonNull
  public final ConstraintLayout constraintLayout18;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final ConstraintLayout constraintLayout8;

  @NonNull
  public final ConstraintLayout constraintLayout9;

  /**
   * Bound from R.id.parent_layout; the underscore ID becomes camel case here, unlike the other
   * IDs, which already were.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * succeeded. Many parameters share a type, so swapping two arguments here or in bind still
   * compiles but binds the wrong views; the argument order in bind must match this list exactly.
   */
  private DropdownLayoutBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView1,
      @NonNull AppCompatTextView appCompatTextView10,
      @NonNull AppCompatTextView appCompatTextView11,
      @NonNull AppCompatTextView appCompatTextView12,
      @NonNull AppCompatTextView appCompatTextView13, @NonNull AppCompatTextView appCompatTextView2,
      @NonNull AppCompatTextView appCompatTextView3, @NonNull AppCompatTextView appCompatTextView4,
      @NonNull AppCompatTextView appCompatTextView5, @NonNull AppCompatTextView appCompatTextView6,
      @NonNull AppCompatTextView appCompatTextView7, @NonNull AppCompatTextView appCompatTextView8,
      @NonNull AppCompatTextView appCompatTextView9, @NonNull CircleImageView circleImageView,
      @NonNull CircleImageView circleImageView1, @NonNull CircleImageView circleImageView10,
      @NonNull CircleImageView circleImageView11, @NonNull CircleImageView circleImageView12,
      @NonNull CircleImageView circleImageView13, @NonNull CircleImageView circleImageView2,
      @NonNull CircleImageView circleImageView3, @NonNull CircleImageView circleImageView4,
      @NonNull CircleImageView circleImageView5, @NonNull CircleImageView circleImageView6,
      @NonNull CircleImageView circleImageView7, @NonNull CircleImageView circleImageView8,
      @NonNull CircleImageView circleImageView9, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout constraintLayout1, @NonNull ConstraintLayout constraintLayout10,
      @NonNull ConstraintLayout constraintLayout15, @NonNull ConstraintLayout constraintLayout16,
      @NonNull ConstraintLayout constraintLayout17, @NonNull ConstraintLayout constraintLayout18,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3,
      @NonNull ConstraintLayout constraintLayout4, @NonNull ConstraintLayout constraintLayout5,
      @NonNull ConstraintLayout constraintLayout6, @NonNull ConstraintLayout constraintLayout8,
      @NonNull ConstraintLayout constraintLayout9, @NonNull ConstraintLayout parentLayout) {
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.appCompatTextView1 = appCompatTextView1;
    this.appCompatTextView10 = appCompatTextView10;
    this.appCompatTextView11 = appCompatTextView11;
    this.appCompatTextView12 = appCompatTextView12;
    this.appCompatTextView13 = appCompatTextView13;
    this.appCompatTextView2 = appCompatTextView2;
    this.appCompatTextView3 = appCompatTextView3;
    this.appCompatTextView4 = appCompatTextView4;
    this.appCompatTextView5 = appCompatTextView5;
    this.appCompatTextView6 = appCompatTextView6;
    this.appCompatTextView7 = appCompatTextView7;
    this.appCompatTextView8 = appCompatTextView8;
    this.appCompatTextView9 = appCompatTextView9;
    this.circleImageView = circleImageView;
    this.circleImageView1 = circleImageView1;
    this.circleImageView10 = circleImageView10;
    this.circleImageView11 = circleImageView11;
    this.circleImageView12 = circleImageView12;
    this.circleImageView13 = circleImageView13;
    this.circleImageView2 = circleImageView2;
    this.circleImageView3 = circleImageView3;
    this.circleImageView4 = circleImageView4;
    this.circleImageView5 = circleImageView5;
    this.circleImageView6 = circleImageView6;
    this.circleImageView7 = circleImageView7;
    this.circleImageView8 = circleImageView8;
    this.circleImageView9 = circleImageView9;
    this.constraintLayout = constraintLayout;
    this.constraintLayout1 = constraintLayout1;
    this.constraintLayout10 = constraintLayout10;
    this.constraintLayout15 = constraintLayout15;
    this.constraintLayout16 = constraintLayout16;
    this.constraintLayout17 = constraintLayout17;
    this.constraintLayout18 = constraintLayout18;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout4 = constraintLayout4;
    this.constraintLayout5 = constraintLayout5;
    this.constraintLayout6 = constraintLayout6;
    this.constraintLayout8 = constraintLayout8;
    this.constraintLayout9 = constraintLayout9;
    this.parentLayout = parentLayout;
  }

  /**
   * Returns the ScrollView that bind received, the same object on every call.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the result is
   * attached nowhere.
   */
  @NonNull
  public static DropdownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so that the inflater can build layout params
    // for the root from it. attachToRoot stays false because with true the inflater would return
    // the parent rather than the new layout, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.dropdown_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a lookup failure leaves the new root already added to the
    // parent.
    return bind(root);
  }

  /**
   * rootView must be the ScrollView root of this layout: findViewById searches rootView and its
   * descendants, and the cast at the end throws ClassCastException for any other view type.
   */
  @NonNull
  public static DropdownLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below it. id then
    // still holds the ID that failed, and the successful path returns from inside the block.
    missingId: {
      // Lookups go in the order of the fields: text views, then images, then layouts. If several
      // views are missing, only the first in this order is reported, for example
      // appCompatTextView10 before circleImageView.
      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = rootView.findViewById(id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.appCompatTextView1;
      AppCompatTextView appCompatTextView1 = rootView.findViewById(id);
      if (appCompatTextView1 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView10;
      AppCompatTextView appCompatTextView10 = rootView.findViewById(id);
      if (appCompatTextView10 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView11;
      AppCompatTextView appCompatTextView11 = rootView.findViewById(id);
      if (appCompatTextView11 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView12;
      AppCompatTextView appCompatTextView12 = rootView.findViewById(id);
      if (appCompatTextView12 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView13;
      AppCompatTextView appCompatTextView13 = rootView.findViewById(id);
      if (appCompatTextView13 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView2;
      AppCompatTextView appCompatTextView2 = rootView.findViewById(id);
      if (appCompatTextView2 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView3;
      AppCompatTextView appCompatTextView3 = rootView.findViewById(id);
      if (appCompatTextView3 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView4;
      AppCompatTextView appCompatTextView4 = rootView.findViewById(id);
      if (appCompatTextView4 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView5;
      AppCompatTextView appCompatTextView5 = rootView.findViewById(id);
      if (appCompatTextView5 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView6;
      AppCompatTextView appCompatTextView6 = rootView.findViewById(id);
      if (appCompatTextView6 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView7;
      AppCompatTextView appCompatTextView7 = rootView.findViewById(id);
      if (appCompatTextView7 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView8;
      AppCompatTextView appCompatTextView8 = rootView.findViewById(id);
      if (appCompatTextView8 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView9;
      AppCompatTextView appCompatTextView9 = rootView.findViewById(id);
      if (appCompatTextView9 == null) {
        break missingId;
      }

      // The image lookups start only after all fourteen text views were found.
      id = R.id.circleImageView;
      CircleImageView circleImageView = rootView.findViewById(id);
      if (circleImageView == null) {
        break missingId;
      }

      id = R.id.circleImageView1;
      CircleImageView circleImageView1 = rootView.findViewById(id);
      if (circleImageView1 == null) {
        break missingId;
      }

      id = R.id.circleImageView10;
      CircleImageView circleImageView10 = rootView.findViewById(id);
      if (circleImageView10 == null) {
        break missingId;
      }

      id = R.id.circleImageView11;
      CircleImageView circleImageView11 = rootView.findViewById(id);
      if (circleImageView11 == null) {
        break missingId;
      }

      id = R.id.circleImageView12;
      CircleImageView circleImageView12 = rootView.findViewById(id);
      if (circleImageView12 == null) {
        break missingId;
      }

      id = R.id.circleImageView13;
      CircleImageView circleImageView13 = rootView.findViewById(id);
      if (circleImageView13 == null) {
        break missingId;
      }

      id = R.id.circleImageView2;
      CircleImageView circleImageView2 = rootView.findViewById(id);
      if (circleImageView2 == null) {
        break missingId;
      }

      id = R.id.circleImageView3;
      CircleImageView circleImageView3 = rootView.findViewById(id);
      if (circleImageView3 == null) {
        break missingId;
      }

      id = R.id.circleImageView4;
      CircleImageView circleImageView4 = rootView.findViewById(id);
      if (circleImageView4 == null) {
        break missingId;
      }

      id = R.id.circleImageView5;
      CircleImageView circleImageView5 = rootView.findViewById(id);
      if (circleImageView5 == null) {
        break missingId;
      }

      id = R.id.circleImageView6;
      CircleImageView circleImageView6 = rootView.findViewById(id);
      if (circleImageView6 == null) {
        break missingId;
      }

      id = R.id.circleImageView7;
      CircleImageView circleImageView7 = rootView.findViewById(id);
      if (circleImageView7 == null) {
        break missingId;
      }

      id = R.id.circleImageView8;
      CircleImageView circleImageView8 = rootView.findViewById(id);
      if (circleImageView8 == null) {
        break missingId;
      }

      id = R.id.circleImageView9;
      CircleImageView circleImageView9 = rootView.findViewById(id);
      if (circleImageView9 == null) {
        break missingId;
      }

      // The layouts come last, so a missing constraintLayout is reported only if every text view
      // and image was present.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout1;
      ConstraintLayout constraintLayout1 = rootView.findViewById(id);
      if (constraintLayout1 == null) {
        break missingId;
      }

      id = R.id.constraintLayout10;
      ConstraintLayout constraintLayout10 = rootView.findViewById(id);
      if (constraintLayout10 == null) {
        break missingId;
      }

      id = R.id.constraintLayout15;
      ConstraintLayout constraintLayout15 = rootView.findViewById(id);
      if (constraintLayout15 == null) {
        break missingId;
      }

      id = R.id.constraintLayout16;
      ConstraintLayout constraintLayout16 = rootView.findViewById(id);
      if (constraintLayout16 == null) {
        break missingId;
      }

      id = R.id.constraintLayout17;
      ConstraintLayout constraintLayout17 = rootView.findViewById(id);
      if (constraintLayout17 == null) {
        break missingId;
      }

      id = R.id.constraintLayout18;
      ConstraintLayout constraintLayout18 = rootView.findViewById(id);
      if (constraintLayout18 == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = rootView.findViewById(id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = rootView.findViewById(id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = rootView.findViewById(id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = rootView.findViewById(id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.constraintLayout6;
      ConstraintLayout constraintLayout6 = rootView.findViewById(id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      id = R.id.constraintLayout8;
      ConstraintLayout constraintLayout8 = rootView.findViewById(id);
      if (constraintLayout8 == null) {
        break missingId;
      }

      id = R.id.constraintLayout9;
      ConstraintLayout constraintLayout9 = rootView.findViewById(id);
      if (constraintLayout9 == null) {
        break missingId;
      }

      // The Java name parentLayout and the resource name parent_layout differ here, so a search by
      // one of them will not find the other.
      id = R.id.parent_layout;
      ConstraintLayout parentLayout = rootView.findViewById(id);
      if (parentLayout == null) {
        break missingId;
      }

      // Reached only when all 43 lookups returned a view, so none of the constructor's arguments
      // is null.
      return new DropdownLayoutBinding((ScrollView) rootView, appCompatTextView,
          appCompatTextView1, appCompatTextView10, appCompatTextView11, appCompatTextView12,
          appCompatTextView13, appCompatTextView2, appCompatTextView3, appCompatTextView4,
          appCompatTextView5, appCompatTextView6, appCompatTextView7, appCompatTextView8,
          appCompatTextView9, circleImageView, circleImageView1, circleImageView10,
          circleImageView11, circleImageView12, circleImageView13, circleImageView2, circleImageView3,
          circleImageView4, circleImageView5, circleImageView6, circleImageView7, circleImageView8,
          circleImageView9, constraintLayout, constraintLayout1, constraintLayout10,
          constraintLayout15, constraintLayout16, constraintLayout17, constraintLayout18,
          constraintLayout2, constraintLayout3, constraintLayout4, constraintLayout5, constraintLayout6,
          constraintLayout8, constraintLayout9, parentLayout);
    }
    // getResourceName returns the full name in package:type/entry form, so the message names the
    // view rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException stands for a missing view, and it comes from bind, not from a later
    // use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
