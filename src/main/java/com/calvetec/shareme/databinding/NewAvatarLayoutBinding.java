/*
 * Declares the data-binding type for new_avatar_layout, exposing the avatar image and its two text
 * views as final fields. Every inflate and bind overload funnels into ViewDataBinding with the
 * layout id fixed to new_avatar_layout. The overloads without a component argument pass
 * DataBindingUtil's default component. NewAvatarLayoutBindingImpl is a subclass that supplies the
 * three views through the protected constructor.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvetec.shareme.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class NewAvatarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarIcon;

  @NonNull
  public final AppCompatTextView avatarText;

  @NonNull
  public final AppCompatTextView tvAvatarInitial;

  /**
   * Subclasses pass in the three views they have already resolved. _localFieldCount is handed
   * straight to ViewDataBinding, and NewAvatarLayoutBindingImpl passes 0.
   */
  protected NewAvatarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarIcon, AppCompatTextView avatarText, AppCompatTextView tvAvatarInitial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIcon = avatarIcon;
    this.avatarText = avatarText;
    this.tvAvatarInitial = tvAvatarInitial;
  }

  @NonNull
  public static NewAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload forwards to the component-taking overload with DataBindingUtil's default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static NewAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout and returns its binding. root and attachToRoot
    // mean what they mean for LayoutInflater.
    return ViewDataBinding.<NewAvatarLayoutBinding>inflateInternal(inflater, R.layout.new_avatar_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NewAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object.
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static NewAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the new view has no container layout params and is not attached.
    return ViewDataBinding.<NewAvatarLayoutBinding>inflateInternal(inflater, R.layout.new_avatar_layout, null, false, component);
  }

  @NonNull
  public static NewAvatarLayoutBinding bind(@NonNull View view) {
    // Binds an existing view tree with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object.
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static NewAvatarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding produced for this layout id is a NewAvatarLayoutBinding.
    return (NewAvatarLayoutBinding)bind(component, view, R.layout.new_avatar_layout);
  }
}
