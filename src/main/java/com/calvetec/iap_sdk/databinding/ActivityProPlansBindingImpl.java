/*
 * Binds a 28-slot view tree to nine screen variables and to one nested plan-container binding,
 * keeping per-variable changes in a 64-bit dirty mask. Each setter stores its value, sets its own
 * bit under the object lock, notifies observers and asks for a rebind. executeBindings then takes
 * and clears the mask and recomputes only the visibility, text and click groups whose bits are
 * set. It pushes the results to the views and forwards currentPlan, isPromotional,
 * isRevenueCatEnable and clickListener to the nested binding before running that binding's own
 * pass.
 */
package com.calvetec.iap_sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvetec.iap_sdk.BR;
import com.calvetec.iap_sdk.R;

public class ActivityProPlansBindingImpl extends ActivityProPlansBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Reserves 28 binding slots; the view in slot 2 includes layout_plan_container, whose
        // binding is stored in slot 16 and later cast to LayoutPlanContainerBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(2, 
            new String[] {"layout_plan_container"},
            new int[] {16},
            new int[] {R.layout.layout_plan_container});
        // Views that only need an id, with no expression, get slots 17 to 27 here so mapBindings
        // can place them; for example brBottom goes to slot 27, the Barrier passed first to super.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guidelineStart, 17);
        sViewsWithIds.put(R.id.guidelineEnd, 18);
        sViewsWithIds.put(R.id.glHorizontalTop, 19);
        sViewsWithIds.put(R.id.glHorizontalBottom, 20);
        sViewsWithIds.put(R.id.vpFeatures, 21);
        sViewsWithIds.put(R.id.glHorizontal, 22);
        sViewsWithIds.put(R.id.dotsIndicator, 23);
        sViewsWithIds.put(R.id.tvProMember, 24);
        sViewsWithIds.put(R.id.divider, 25);
        sViewsWithIds.put(R.id.rvBenefits, 26);
        sViewsWithIds.put(R.id.brBottom, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView1;
    @NonNull
    private final android.widget.ProgressBar mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.ImageView mboundView15;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @NonNull
    private final android.view.View mboundView6;
    // listeners
    private Function0Impl clickListenerFunction0;

    /**
     * Bit layout: 0x1 nested container, 0x2 isNetworkAvailable, 0x4 isRevenueCatEnable, 0x8
     * showData, 0x10 currentPlan, 0x20 appName, 0x40 isPromotional, 0x80 clickListener, 0x100
     * planName, 0x200 showPremiumIcon, 0x400 full invalidate; higher bits are set only inside
     * executeBindings to record a branch taken. The constructor's invalidateAll replaces this
     * all-ones start value with 0x400.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityProPlansBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 28-entry array by slot index, which the
        // private constructor then casts per slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityProPlansBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the nested plan-container binding, observed as local
        // field id 0 in onFieldChange; each cast must match the view type in the layout at that
        // slot.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.calvetec.iap_sdk.databinding.LayoutPlanContainerBinding) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.view.View) bindings[25]
            , (com.tbuonomo.viewpagerdotsindicator.DotsIndicator) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[24]
            , (androidx.viewpager2.widget.ViewPager2) bindings[21]
            );
        // Clearing the tags drops the layout's binding markers so the views hold no stale tag once
        // they are bound.
        this.clAppInfoContainer.setTag(null);
        // Registers the included binding so its change events reach onFieldChange with local field
        // id 0.
        setContainedBinding(this.clPlanInfoContainer);
        this.clProMemberBenefits.setTag(null);
        this.clTopContainer.setTag(null);
        this.ivAppIcon.setTag(null);
        this.ivPremiumLogo.setTag(null);
        this.ivProLogo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.core.widget.NestedScrollView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView13 = (android.widget.ProgressBar) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.ImageView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.tvAppName.setTag(null);
        this.tvCurrentPlan.setTag(null);
        this.tvPaywallDescription.setTag(null);
        // Tags the root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        // Must run last, after every view field is set, so the first pass recomputes every group.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x400 is part of every group mask tested in
                // executeBindings (0x402, 0x40a, 0x410 and so on), so this single bit makes every
                // block run.
                mDirtyFlags = 0x400L;
        }
        // The nested binding keeps its own mask, so it has to be invalidated separately.
        clPlanInfoContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are read under the lock that setters use; if none are set, the nested
            // binding is asked next.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (clPlanInfoContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isNetworkAvailable == variableId) {
            setIsNetworkAvailable((java.lang.Boolean) variable);
        }
        else if (BR.isRevenueCatEnable == variableId) {
            setIsRevenueCatEnable((java.lang.Boolean) variable);
        }
        else if (BR.showData == variableId) {
            setShowData((java.lang.Boolean) variable);
        }
        else if (BR.currentPlan == variableId) {
            setCurrentPlan((com.calvetec.iap_sdk.dto.Plans) variable);
        }
        else if (BR.appName == variableId) {
            setAppName((java.lang.String) variable);
        }
        else if (BR.isPromotional == variableId) {
            setIsPromotional((java.lang.Boolean) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.calvetec.iap_sdk.listener.IAPClickListener) variable);
        }
        else if (BR.planName == variableId) {
            setPlanName((java.lang.String) variable);
        }
        else if (BR.showPremiumIcon == variableId) {
            setShowPremiumIcon((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsNetworkAvailable(@Nullable java.lang.Boolean IsNetworkAvailable) {
        // Every setter follows this order: store the field, OR in its own bit under the lock,
        // notify observers, then request a rebind. So several setters called before the next frame
        // add up to one pass.
        this.mIsNetworkAvailable = IsNetworkAvailable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isNetworkAvailable);
        super.requestRebind();
    }
    @Override
    public void setIsRevenueCatEnable(@Nullable java.lang.Boolean IsRevenueCatEnable) {
        this.mIsRevenueCatEnable = IsRevenueCatEnable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isRevenueCatEnable);
        super.requestRebind();
    }
    @Override
    public void setShowData(@Nullable java.lang.Boolean ShowData) {
        this.mShowData = ShowData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.showData);
        super.requestRebind();
    }
    @Override
    public void setCurrentPlan(@Nullable com.calvetec.iap_sdk.dto.Plans CurrentPlan) {
        this.mCurrentPlan = CurrentPlan;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.currentPlan);
        super.requestRebind();
    }
    @Override
    public void setAppName(@Nullable java.lang.String AppName) {
        this.mAppName = AppName;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.appName);
        super.requestRebind();
    }
    @Override
    public void setIsPromotional(@Nullable java.lang.Boolean IsPromotional) {
        this.mIsPromotional = IsPromotional;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isPromotional);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.calvetec.iap_sdk.listener.IAPClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setPlanName(@Nullable java.lang.String PlanName) {
        this.mPlanName = PlanName;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.planName);
        super.requestRebind();
    }
    @Override
    public void setShowPremiumIcon(@Nullable java.lang.Boolean ShowPremiumIcon) {
        this.mShowPremiumIcon = ShowPremiumIcon;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.showPremiumIcon);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The nested binding gets the same owner so lifecycle-aware observers in it follow this
        // screen.
        super.setLifecycleOwner(lifecycleOwner);
        clPlanInfoContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the nested container, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeClPlanInfoContainer((com.calvetec.iap_sdk.databinding.LayoutPlanContainerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeClPlanInfoContainer(com.calvetec.iap_sdk.databinding.LayoutPlanContainerBinding ClPlanInfoContainer, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change from the nested binding marks bit 0x1. No group mask
            // below includes 0x1, so it makes hasPendingBindings true; the nested binding is still
            // re-executed at the end of every pass.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a setter called while this pass runs
        // sets bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read into locals once, so one pass works with a single set of values even if
        // a setter runs on another thread.
        java.lang.Boolean isNetworkAvailable = mIsNetworkAvailable;
        java.lang.Boolean isRevenueCatEnable = mIsRevenueCatEnable;
        java.lang.Boolean showData = mShowData;
        com.calvetec.iap_sdk.dto.Plans currentPlan = mCurrentPlan;
        java.lang.String appName = mAppName;
        java.lang.Boolean isPromotional = mIsPromotional;
        com.calvetec.iap_sdk.listener.IAPClickListener clickListener = mClickListener;
        java.lang.String planName = mPlanName;
        java.lang.Boolean showPremiumIcon = mShowPremiumIcon;
        boolean isNetworkAvailable1 = false;
        int mboundView14Visibility = 0;
        boolean isShowData = false;
        boolean currentPlanNone = false;
        boolean currentPlanNotNone = false;
        int clAppInfoContainerVisibility = 0;
        int clTopContainerVisibility = 0;
        int ivPremiumLogoVisibility = 0;
        int clProMemberBenefitsVisibility = 0;
        java.lang.String tvAppNameText = null;
        Function0Impl clickListenerOnBackPress = null;
        java.lang.String tvCurrentPlanText = null;
        boolean showPremiumIcon1 = false;
        int ivAppIconVisibility = 0;
        int ivProLogoVisibility = 0;
        boolean isNetworkUnavailable = false;
        boolean showDataAndNetworkAvailable = false;
        boolean showDataOrNetworkUnavailable = false;
        int mboundView1Visibility = 0;
        int mboundView13Visibility = 0;

        // Runs when isNetworkAvailable changed or on full invalidate; safeUnbox turns null into
        // false, so a null value makes the offline view mboundView14 VISIBLE.
        if ((dirtyFlags & 0x402L) != 0) {
            // read isNetworkAvailable
            isNetworkAvailable1 = androidx.databinding.ViewDataBinding.safeUnbox(isNetworkAvailable);


            // The branch bits record which side of the condition was taken; this block does not
            // test them again.
            if((dirtyFlags & 0x402L) != 0) {
                if(isNetworkAvailable1) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }


                // read isNetworkAvailable ? View.GONE : View.VISIBLE
                mboundView14Visibility = ((isNetworkAvailable1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // showData unboxes null to false; 0x8000 on the false side is what later decides whether
        // !isNetworkAvailable must be computed.
        if ((dirtyFlags & 0x40aL) != 0) {
            // read showData
            isShowData = androidx.databinding.ViewDataBinding.safeUnbox(showData);


            if((dirtyFlags & 0x40aL) != 0) {
                if(isShowData) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
            }
        }
        // Compares currentPlan with Plans.None by reference. A null plan is not None, so with null
        // the app-info container is GONE, the top container INVISIBLE, the premium logo VISIBLE
        // and the benefits VISIBLE.
        if ((dirtyFlags & 0x410L) != 0) {

                // read currentPlan == Plans.None
                currentPlanNone = (currentPlan) == (com.calvetec.iap_sdk.dto.Plans.None);
                // read currentPlan != Plans.None
                currentPlanNotNone = (currentPlan) != (com.calvetec.iap_sdk.dto.Plans.None);

            if((dirtyFlags & 0x410L) != 0) {
                if(currentPlanNone) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x20000000L;
                }
            }
            if((dirtyFlags & 0x410L) != 0) {
                if(currentPlanNotNone) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }


                // read currentPlan == Plans.None ? View.VISIBLE : View.GONE
                clAppInfoContainerVisibility = ((currentPlanNone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read currentPlan == Plans.None ? View.VISIBLE : View.INVISIBLE
                clTopContainerVisibility = ((currentPlanNone) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read currentPlan == Plans.None ? View.GONE : View.VISIBLE
                ivPremiumLogoVisibility = ((currentPlanNone) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read currentPlan != Plans.None ? View.VISIBLE : View.GONE
            clProMemberBenefitsVisibility = ((currentPlanNotNone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Plain string concatenation: a null appName yields "You are a null".
        if ((dirtyFlags & 0x420L) != 0) {

                // read ("You are a ") + (appName)
                tvAppNameText = ("You are a ") + (appName);
        }
        // One Function0Impl is created lazily and reused; setValue just swaps the listener it
        // points to.
        if ((dirtyFlags & 0x480L) != 0) {

            // With a null listener, clickListenerOnBackPress stays null and the safe-click adapter
            // gets null.
            if (clickListener != null) {
                // read clickListener::onBackPress
                clickListenerOnBackPress = (((clickListenerFunction0 == null) ? (clickListenerFunction0 = new Function0Impl()) : (clickListenerFunction0)).setValue(clickListener));
            }
        }
        // A null planName gives "null Subscribed".
        if ((dirtyFlags & 0x500L) != 0) {

                // read ((planName)) + (" Subscribed")
                tvCurrentPlanText = (planName) + (" Subscribed");
        }
        // A null showPremiumIcon is false, so the app icon and description show and the pro logo
        // is GONE; true swaps them.
        if ((dirtyFlags & 0x600L) != 0) {

                // read showPremiumIcon
                showPremiumIcon1 = androidx.databinding.ViewDataBinding.safeUnbox(showPremiumIcon);


            if((dirtyFlags & 0x600L) != 0) {
                if(showPremiumIcon1) {
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x80000000L;
                }
            }


                // read showPremiumIcon ? View.GONE : View.VISIBLE
                ivAppIconVisibility = ((showPremiumIcon1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read showPremiumIcon ? View.VISIBLE : View.GONE
                ivProLogoVisibility = ((showPremiumIcon1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Reads isNetworkAvailable again because the 0x402 block is skipped when only showData
        // changed (bit 0x8); without this, isNetworkAvailable1 would stay false. Bit 0x40000 or
        // 0x8000 is always set whenever the 0x40a block ran.
        if ((dirtyFlags & 0x48000L) != 0) {

                // read isNetworkAvailable
                isNetworkAvailable1 = androidx.databinding.ViewDataBinding.safeUnbox(isNetworkAvailable);

            // The negation is needed only when showData is false (0x8000), since the true side of
            // the ternary below ignores it.
            if ((dirtyFlags & 0x8000L) != 0) {

                    // read !isNetworkAvailable
                    isNetworkUnavailable = !isNetworkAvailable1;
            }
        }
        // Worked cases (showData, network) → scroll view mboundView1 / progress mboundView13:
        // (true, true) → VISIBLE/GONE; (true, false) → GONE/GONE; (false, true) → GONE/VISIBLE;
        // (false, false) → GONE/GONE, with the offline text shown by the 0x402 block.
        if ((dirtyFlags & 0x40aL) != 0) {

                // read showData ? isNetworkAvailable : false
                showDataAndNetworkAvailable = ((isShowData) ? (isNetworkAvailable1) : (false));
                // read showData ? true : !isNetworkAvailable
                showDataOrNetworkUnavailable = ((isShowData) ? (true) : (isNetworkUnavailable));
            if((dirtyFlags & 0x40aL) != 0) {
                if(showDataOrNetworkUnavailable) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x40aL) != 0) {
                if(showDataAndNetworkAvailable) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }


                // read (showData ? true : !isNetworkAvailable) ? View.GONE : View.VISIBLE
                mboundView13Visibility = ((showDataOrNetworkUnavailable) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (showData ? isNetworkAvailable : false) ? View.VISIBLE : View.GONE
                mboundView1Visibility = ((showDataAndNetworkAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Views are touched only in this second phase, after every value is computed, and only for
        // groups whose bits were set.
        if ((dirtyFlags & 0x410L) != 0) {

            this.clAppInfoContainer.setVisibility(clAppInfoContainerVisibility);
            // Passes the plan to the nested binding, which records it and applies it when
            // executeBindingsOn runs below.
            this.clPlanInfoContainer.setCurrentPlan(currentPlan);
            this.clProMemberBenefits.setVisibility(clProMemberBenefitsVisibility);
            this.clTopContainer.setVisibility(clTopContainerVisibility);
            this.ivPremiumLogo.setVisibility(ivPremiumLogoVisibility);
            // mboundView6 and tvCurrentPlan reuse the premium-logo visibility, so all three hide
            // together when the plan is None.
            this.mboundView6.setVisibility(ivPremiumLogoVisibility);
            this.tvCurrentPlan.setVisibility(ivPremiumLogoVisibility);
        }
        if ((dirtyFlags & 0x440L) != 0) {

                this.clPlanInfoContainer.setIsPromotional(isPromotional);
        }
        if ((dirtyFlags & 0x404L) != 0) {

                this.clPlanInfoContainer.setIsRevenueCatEnable(isRevenueCatEnable);
        }
        if ((dirtyFlags & 0x480L) != 0) {

                this.clPlanInfoContainer.setClickListener(clickListener);

                        // The listener and its back-press function are updated together under the
                        // same 0x480 bit, so mboundView15's click target always matches the
                        // current listener.
                        com.calvetec.iap_sdk.util.BindingAdapter.setSafeClick(this.mboundView15, clickListenerOnBackPress);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            this.ivAppIcon.setVisibility(ivAppIconVisibility);
            this.ivProLogo.setVisibility(ivProLogoVisibility);
            // The description reuses the app-icon visibility, so both hide when the premium icon
            // is shown.
            this.tvPaywallDescription.setVisibility(ivAppIconVisibility);
        }
        if ((dirtyFlags & 0x40aL) != 0) {

            this.mboundView1.setVisibility(mboundView1Visibility);
            this.mboundView13.setVisibility(mboundView13Visibility);
        }
        if ((dirtyFlags & 0x402L) != 0) {

            this.mboundView14.setVisibility(mboundView14Visibility);
        }
        if ((dirtyFlags & 0x420L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAppName, tvAppNameText);
        }
        if ((dirtyFlags & 0x500L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrentPlan, tvCurrentPlanText);
        }
        // Runs the nested binding's pending work after its setters above, so it reflects this
        // pass's values within the same frame.
        executeBindingsOn(clPlanInfoContainer);
    }
    // Listener Stub Implementations
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        /**
         * The listener that invoke forwards to; setValue replaces it on each click-listener
         * rebind.
         */
        private com.calvetec.iap_sdk.listener.IAPClickListener value;
        public Function0Impl setValue(com.calvetec.iap_sdk.listener.IAPClickListener value) {
            this.value = value;
            // Returning null when no listener is set lets the caller hand null to the click
            // adapter instead of a function that would call onBackPress on null.
            return ((value) == null) ? null : this;
        }

        @Override
        public kotlin.Unit invoke() {
        // Calls onBackPress on the listener held at click time, not the one from when the view was
        // bound.
        value.onBackPress();
            return null;
        }
    }
}
