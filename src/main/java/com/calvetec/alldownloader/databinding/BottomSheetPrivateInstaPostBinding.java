/*
 * Gives typed access to the bottom_sheet_private_insta_post layout: a RelativeLayout root with a
 * login button, a divider view, a header FrameLayout and two text views. The inflate methods
 * inflate the layout detached, attach it when asked, and then call bind. bind finds the five views
 * by ID in a fixed order and throws with the resource name of the first one missing.
 */
package com.calvetec.alldownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.alldownloader.R;

public final class BottomSheetPrivateInstaPostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnLoginInsta;

  /**
   * Declared as plain View, so any view class under R.id.line is accepted without a cast failure.
   */
  @NonNull
  public final View line;

  /**
   * Despite the field's prefix, the view under R.id.llHeader must be a FrameLayout. Any other
   * class throws a ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final FrameLayout llHeader;

  @NonNull
  public final AppCompatTextView tvLogin;

  @NonNull
  public final AppCompatTextView tvPrivatePost;

  private BottomSheetPrivateInstaPostBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnLoginInsta, @NonNull View line, @NonNull FrameLayout llHeader,
      @NonNull AppCompatTextView tvLogin, @NonNull AppCompatTextView tvPrivatePost) {
    this.rootView = rootView;
    this.btnLoginInsta = btnLoginInsta;
    this.line = line;
    this.llHeader = llHeader;
    this.tvLogin = tvLogin;
    this.tvPrivatePost = tvPrivatePost;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPrivateInstaPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPrivateInstaPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout's root. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_private_insta_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPrivateInstaPostBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id first, so a break leaves id holding the view that was not
    // found. For example, if tvLogin is absent, the first three lookups pass and the exception
    // names tvLogin.
    missingId: {
      id = R.id.btnLoginInsta;
      AppCompatButton btnLoginInsta = rootView.findViewById(id);
      if (btnLoginInsta == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llHeader;
      FrameLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      AppCompatTextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvPrivatePost;
      AppCompatTextView tvPrivatePost = rootView.findViewById(id);
      if (tvPrivatePost == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; the arguments match the constructor's
      // parameter order.
      return new BottomSheetPrivateInstaPostBinding((RelativeLayout) rootView, btnLoginInsta, line,
          llHeader, tvLogin, tvPrivatePost);
    }
    // Converts the failed ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
