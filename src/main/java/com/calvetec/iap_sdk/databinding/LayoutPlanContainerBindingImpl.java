/*
 * Binds the plan-container layout to four inputs: a Boolean RevenueCat switch, the current Plans
 * value, a Boolean promotional switch and an IAPClickListener. Each setter stores its value, sets
 * one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits,
 * recomputes only the visibilities and click handlers that depend on the changed inputs, and
 * writes them to the views. Click handlers are cached Function0 stubs that each forward to one
 * listener method. mDirtyFlags is shared by the setters and the binding pass and is read and
 * written under the instance lock.
 */
package com.calvetec.iap_sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvetec.iap_sdk.BR;
import com.calvetec.iap_sdk.R;

public class LayoutPlanContainerBindingImpl extends LayoutPlanContainerBinding  {

    /**
     * No included sub-layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to slots 10 to 13 of the bindings
     * array, so mapBindings can still hand them to the base constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guidelineStart, 10);
        sViewsWithIds.put(R.id.guidelineEnd, 11);
        sViewsWithIds.put(R.id.flPrimaryText, 12);
        sViewsWithIds.put(R.id.flSecondaryText, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private Function0Impl mClickListenerOnCancelSubscriptionClickKotlinJvmFunctionsFunction0;
    /**
     * Each stub field starts null, is created the first time executeBindings needs it, and is then
     * reused. setValue repoints it at the current listener, so a listener change never allocates a
     * new stub.
     */
    private Function0Impl1 mClickListenerOnPurchaseClickKotlinJvmFunctionsFunction0;
    private Function0Impl2 mClickListenerOnRestorePurchaseClickKotlinJvmFunctionsFunction0;
    private Function0Impl3 mClickListenerOnRedeemCouponCodeClickKotlinJvmFunctionsFunction0;
    private Function0Impl4 mClickListenerOnUpgradeSubscriptionClickKotlinJvmFunctionsFunction0;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 14-slot array. Slot 0 is the root
     * ConstraintLayout, and the other slots are the views passed to the superclass below.
     */
    public LayoutPlanContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 passed to super is the count of observable fields this binding watches, which is why
     * onFieldChange has nothing to handle.
     */
    private LayoutPlanContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[4]
            );
        // Clears the tags that mapBindings used to find each bound view, leaving the views' tag
        // slots empty.
        this.btnContinue.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvPlans.setTag(null);
        this.tvCancelSubscription.setTag(null);
        this.tvInfoText.setTag(null);
        this.tvRedeemCoupon.setTag(null);
        this.tvRestorePurchase.setTag(null);
        this.tvSubscriptionInfo.setTag(null);
        this.tvTermsCondition.setTag(null);
        this.vDivider.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Forces the first executeBindings pass to compute and write every view property, not just
        // the ones touched by a setter.
        invalidateAll();
    }

    /**
     * Bit 0x10 is part of every top-level mask tested in executeBindings (0x12, 0x13, 0x16, 0x18,
     * 0x1a, 0x1f). Assigning it, rather than OR-ing it in, is enough because it already causes
     * everything to be recomputed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an id this layout does not declare, so the caller can tell the variable
     * was ignored. A value of the wrong type fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isRevenueCatEnable == variableId) {
            setIsRevenueCatEnable((java.lang.Boolean) variable);
        }
        else if (BR.currentPlan == variableId) {
            setCurrentPlan((com.calvetec.iap_sdk.dto.Plans) variable);
        }
        else if (BR.isPromotional == variableId) {
            setIsPromotional((java.lang.Boolean) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.calvetec.iap_sdk.listener.IAPClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsRevenueCatEnable(@Nullable java.lang.Boolean IsRevenueCatEnable) {
        this.mIsRevenueCatEnable = IsRevenueCatEnable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isRevenueCatEnable);
        super.requestRebind();
    }
    @Override
    public void setCurrentPlan(@Nullable com.calvetec.iap_sdk.dto.Plans CurrentPlan) {
        this.mCurrentPlan = CurrentPlan;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.currentPlan);
        super.requestRebind();
    }
    @Override
    public void setIsPromotional(@Nullable java.lang.Boolean IsPromotional) {
        this.mIsPromotional = IsPromotional;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isPromotional);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.calvetec.iap_sdk.listener.IAPClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter called during this pass sets a fresh
        // bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isRevenueCatEnable = mIsRevenueCatEnable;
        com.calvetec.iap_sdk.dto.Plans currentPlan = mCurrentPlan;
        java.lang.Boolean isPromotional = mIsPromotional;
        com.calvetec.iap_sdk.listener.IAPClickListener clickListener = mClickListener;
        boolean currentPlanNone = false;
        int currentPlanNoneViewVISIBLEViewGONE = 0;
        boolean currentPlanMonthly = false;
        boolean currentPlanNotNone = false;
        boolean currentPlanNotYearly = false;
        int currentPlanNotYearlyViewVISIBLEViewINVISIBLE = 0;

        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x13 covers the RevenueCat switch, the plan and invalidation: everything that
            // decides whether the redeem-coupon row shows. Only the plan matters for
            // currentPlanNone itself.
            if ((dirtyFlags & 0x13L) != 0) {
                    // read currentPlan == Plans.None
                    currentPlanNone = (currentPlan) == (com.calvetec.iap_sdk.dto.Plans.None);
                if((dirtyFlags & 0x12L) != 0) {
                    if(currentPlanNone) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // Bit 0x4000 marks that the plan is None, so the RevenueCat Boolean is unboxed
                // only when the result can actually be used.
                if((dirtyFlags & 0x13L) != 0) {
                    if(currentPlanNone) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x12L) != 0) {
                    // read currentPlan == Plans.None ? View.VISIBLE : View.GONE
                    currentPlanNoneViewVISIBLEViewGONE = ((currentPlanNone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            // Monthly selects the upgrade stub (bit 0x40000); any other plan, including null,
            // selects the purchase stub (bit 0x20000). Only the chosen stub is built further down.
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read currentPlan == Plans.Monthly
                    currentPlanMonthly = (currentPlan) == (com.calvetec.iap_sdk.dto.Plans.Monthly);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(currentPlanMonthly) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
            // Bit 0x1000 is set when the plan is not None, and only then is the promotional flag
            // read.
            if ((dirtyFlags & 0x16L) != 0) {
                    // read currentPlan != Plans.None
                    currentPlanNotNone = (currentPlan) != (com.calvetec.iap_sdk.dto.Plans.None);
                if((dirtyFlags & 0x16L) != 0) {
                    if(currentPlanNotNone) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
            // Yearly hides the continue button and the plan list with INVISIBLE, so they keep
            // their layout space. A null plan counts as not Yearly and leaves both visible.
            if ((dirtyFlags & 0x12L) != 0) {
                    // read currentPlan != Plans.Yearly
                    currentPlanNotYearly = (currentPlan) != (com.calvetec.iap_sdk.dto.Plans.Yearly);
                if((dirtyFlags & 0x12L) != 0) {
                    if(currentPlanNotYearly) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read currentPlan != Plans.Yearly ? View.VISIBLE : View.INVISIBLE
                    currentPlanNotYearlyViewVISIBLEViewINVISIBLE = ((currentPlanNotYearly) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        Function0Impl clickListenerOnCancelSubscriptionClickKotlinJvmFunctionsFunction0 = null;
        Function0Impl2 clickListenerOnRestorePurchaseClickKotlinJvmFunctionsFunction0 = null;
        Function0Impl3 clickListenerOnRedeemCouponCodeClickKotlinJvmFunctionsFunction0 = null;
        Function0Impl1 clickListenerOnPurchaseClickKotlinJvmFunctionsFunction0 = null;
        Function0Impl4 clickListenerOnUpgradeSubscriptionClickKotlinJvmFunctionsFunction0 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> currentPlanMonthlyClickListenerOnUpgradeSubscriptionClickClickListenerOnPurchaseClick = null;
        boolean isRevenueCatEnableSafeUnbox = false;
        boolean isPromotionalNot = false;
        boolean currentPlanNotNoneIsPromotionalNot = false;
        int currentPlanNotNoneIsPromotionalNotViewVISIBLEViewGONE = 0;
        boolean currentPlanNoneIsRevenueCatEnable = false;
        int currentPlanNoneIsRevenueCatEnableViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x18L) != 0) {
            // With a null listener, all three stubs stay null, and the views below get a null
            // click handler.
            if (clickListener != null) {
                // read clickListener::onCancelSubscriptionClick
                clickListenerOnCancelSubscriptionClickKotlinJvmFunctionsFunction0 = (((mClickListenerOnCancelSubscriptionClickKotlinJvmFunctionsFunction0 == null) ? (mClickListenerOnCancelSubscriptionClickKotlinJvmFunctionsFunction0 = new Function0Impl()) : mClickListenerOnCancelSubscriptionClickKotlinJvmFunctionsFunction0).setValue(clickListener));
                // read clickListener::onRestorePurchaseClick
                clickListenerOnRestorePurchaseClickKotlinJvmFunctionsFunction0 = (((mClickListenerOnRestorePurchaseClickKotlinJvmFunctionsFunction0 == null) ? (mClickListenerOnRestorePurchaseClickKotlinJvmFunctionsFunction0 = new Function0Impl2()) : mClickListenerOnRestorePurchaseClickKotlinJvmFunctionsFunction0).setValue(clickListener));
                // read clickListener::onRedeemCouponCodeClick
                clickListenerOnRedeemCouponCodeClickKotlinJvmFunctionsFunction0 = (((mClickListenerOnRedeemCouponCodeClickKotlinJvmFunctionsFunction0 == null) ? (mClickListenerOnRedeemCouponCodeClickKotlinJvmFunctionsFunction0 = new Function0Impl3()) : mClickListenerOnRedeemCouponCodeClickKotlinJvmFunctionsFunction0).setValue(clickListener));
            }
        }

        if ((dirtyFlags & 0x4000L) != 0) {
                // read safeUnbox(isRevenueCatEnable)
                isRevenueCatEnableSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(isRevenueCatEnable);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
                // read !safeUnbox(isPromotional)
                isPromotionalNot = !androidx.databinding.ViewDataBinding.safeUnbox(isPromotional);
        }
        // Exactly one of 0x20000 and 0x40000 is set whenever 0x1a was hit, so only one of the two
        // stubs is fetched per pass.
        if ((dirtyFlags & 0x60000L) != 0) {
            if ((dirtyFlags & 0x20000L) != 0) {
                if (clickListener != null) {
                    // read clickListener::onPurchaseClick
                    clickListenerOnPurchaseClickKotlinJvmFunctionsFunction0 = (((mClickListenerOnPurchaseClickKotlinJvmFunctionsFunction0 == null) ? (mClickListenerOnPurchaseClickKotlinJvmFunctionsFunction0 = new Function0Impl1()) : mClickListenerOnPurchaseClickKotlinJvmFunctionsFunction0).setValue(clickListener));
                }
            }
            if ((dirtyFlags & 0x40000L) != 0) {
                if (clickListener != null) {
                    // read clickListener::onUpgradeSubscriptionClick
                    clickListenerOnUpgradeSubscriptionClickKotlinJvmFunctionsFunction0 = (((mClickListenerOnUpgradeSubscriptionClickKotlinJvmFunctionsFunction0 == null) ? (mClickListenerOnUpgradeSubscriptionClickKotlinJvmFunctionsFunction0 = new Function0Impl4()) : mClickListenerOnUpgradeSubscriptionClickKotlinJvmFunctionsFunction0).setValue(clickListener));
                }
            }
        }

        // Cancel-subscription and subscription info show only when a plan other than None is
        // active and it is not promotional. For example, Monthly with isPromotional null unboxes
        // to false, negates to true, and gives VISIBLE.
        if ((dirtyFlags & 0x16L) != 0) {
                // read currentPlan != Plans.None ? !safeUnbox(isPromotional) : false
                currentPlanNotNoneIsPromotionalNot = ((currentPlanNotNone) ? (isPromotionalNot) : (false));
            if((dirtyFlags & 0x16L) != 0) {
                if(currentPlanNotNoneIsPromotionalNot) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // read (currentPlan != Plans.None ? !safeUnbox(isPromotional) : false) ? View.VISIBLE : View.GONE
                currentPlanNotNoneIsPromotionalNotViewVISIBLEViewGONE = ((currentPlanNotNoneIsPromotionalNot) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Redeem coupon and its divider show only when the plan is None and the RevenueCat switch
        // is true. Any other plan, or a false or null switch, gives GONE.
        if ((dirtyFlags & 0x13L) != 0) {
                // read currentPlan == Plans.None ? safeUnbox(isRevenueCatEnable) : false
                currentPlanNoneIsRevenueCatEnable = ((currentPlanNone) ? (isRevenueCatEnableSafeUnbox) : (false));
            if((dirtyFlags & 0x13L) != 0) {
                if(currentPlanNoneIsRevenueCatEnable) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // read (currentPlan == Plans.None ? safeUnbox(isRevenueCatEnable) : false) ? View.VISIBLE : View.GONE
                currentPlanNoneIsRevenueCatEnableViewVISIBLEViewGONE = ((currentPlanNoneIsRevenueCatEnable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Worked case: a listener set with plan Yearly sets bit 0x20000, builds only the purchase
        // stub, and leaves the upgrade stub null. The button therefore gets the purchase stub.
        if ((dirtyFlags & 0x1aL) != 0) {
                // read currentPlan == Plans.Monthly ? clickListener::onUpgradeSubscriptionClick : clickListener::onPurchaseClick
                currentPlanMonthlyClickListenerOnUpgradeSubscriptionClickClickListenerOnPurchaseClick = ((currentPlanMonthly) ? (clickListenerOnUpgradeSubscriptionClickKotlinJvmFunctionsFunction0) : (clickListenerOnPurchaseClickKotlinJvmFunctionsFunction0));
        }
        // batch finished
        if ((dirtyFlags & 0x12L) != 0) {
            // Runs for plan changes or invalidation only, so changing just the listener or
            // switches never touches these visibilities.
            this.btnContinue.setVisibility(currentPlanNotYearlyViewVISIBLEViewINVISIBLE);
            this.rvPlans.setVisibility(currentPlanNotYearlyViewVISIBLEViewINVISIBLE);
            this.tvInfoText.setVisibility(currentPlanNoneViewVISIBLEViewGONE);
            this.tvRestorePurchase.setVisibility(currentPlanNoneViewVISIBLEViewGONE);
            this.tvTermsCondition.setVisibility(currentPlanNoneViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The handler may be null, either from a null listener or from the unchosen stub not
            // being built.
            com.calvetec.iap_sdk.util.BindingAdapter.setSafeClick(this.btnContinue, currentPlanMonthlyClickListenerOnUpgradeSubscriptionClickClickListenerOnPurchaseClick);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.tvCancelSubscription.setVisibility(currentPlanNotNoneIsPromotionalNotViewVISIBLEViewGONE);
            this.tvSubscriptionInfo.setVisibility(currentPlanNotNoneIsPromotionalNotViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Rebound only when the listener changes or on invalidation, because these three
            // handlers do not depend on the plan.
            com.calvetec.iap_sdk.util.BindingAdapter.setSafeClick(this.tvCancelSubscription, clickListenerOnCancelSubscriptionClickKotlinJvmFunctionsFunction0);
            com.calvetec.iap_sdk.util.BindingAdapter.setSafeClick(this.tvRedeemCoupon, clickListenerOnRedeemCouponCodeClickKotlinJvmFunctionsFunction0);
            com.calvetec.iap_sdk.util.BindingAdapter.setSafeClick(this.tvRestorePurchase, clickListenerOnRestorePurchaseClickKotlinJvmFunctionsFunction0);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // The coupon row and its divider always share one visibility value, so they appear and
            // disappear together.
            this.tvRedeemCoupon.setVisibility(currentPlanNoneIsRevenueCatEnableViewVISIBLEViewGONE);
            this.vDivider.setVisibility(currentPlanNoneIsRevenueCatEnableViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl4 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private com.calvetec.iap_sdk.listener.IAPClickListener value;
        /**
         * Returns null for a null listener, so the view receives no stub at all rather than a stub
         * that would dereference null on click.
         */
        public Function0Impl4 setValue(com.calvetec.iap_sdk.listener.IAPClickListener value) {
            this.value = value;
            return ((value == null) ? null : this);
        }

        @Override
        public kotlin.Unit invoke() {
            // Runs on click and reads the listener stored by the latest setValue.
            this.value.onUpgradeSubscriptionClick();
            return null;
        }
    }
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private com.calvetec.iap_sdk.listener.IAPClickListener value;
        /**
         * Same caching pattern, forwarding to the cancel-subscription callback.
         */
        public Function0Impl setValue(com.calvetec.iap_sdk.listener.IAPClickListener value) {
            this.value = value;
            return ((value == null) ? null : this);
        }

        @Override
        public kotlin.Unit invoke() {
            this.value.onCancelSubscriptionClick();
            return null;
        }
    }
    public static class Function0Impl3 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private com.calvetec.iap_sdk.listener.IAPClickListener value;
        /**
         * Same pattern, forwarding to the redeem-coupon callback.
         */
        public Function0Impl3 setValue(com.calvetec.iap_sdk.listener.IAPClickListener value) {
            this.value = value;
            return ((value == null) ? null : this);
        }

        @Override
        public kotlin.Unit invoke() {
            this.value.onRedeemCouponCodeClick();
            return null;
        }
    }
    public static class Function0Impl2 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private com.calvetec.iap_sdk.listener.IAPClickListener value;
        /**
         * Same pattern, forwarding to the restore-purchase callback.
         */
        public Function0Impl2 setValue(com.calvetec.iap_sdk.listener.IAPClickListener value) {
            this.value = value;
            return ((value == null) ? null : this);
        }

        @Override
        public kotlin.Unit invoke() {
            this.value.onRestorePurchaseClick();
            return null;
        }
    }
    public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private com.calvetec.iap_sdk.listener.IAPClickListener value;
        /**
         * Same pattern, forwarding to the purchase callback used by the continue button for every
         * plan except Monthly.
         */
        public Function0Impl1 setValue(com.calvetec.iap_sdk.listener.IAPClickListener value) {
            this.value = value;
            return ((value == null) ? null : this);
        }

        @Override
        public kotlin.Unit invoke() {
            this.value.onPurchaseClick();
            return null;
        }
    }
}
