/*
 * The paywall screen is driven by PaywallViewModel. onCreate binds the layout with defaults (no
 * plan, data hidden), observes the view model's LiveData for configuration, plans, the current
 * purchase, loading state and toasts, and finally calls restorePurchase. The IAPClickListener
 * handlers call back into the view model with this activity. paywallConfig and purchasedInfo are
 * kept from the observers because the upgrade click needs both, and it does nothing until both
 * have arrived.
 */
package com.calvetec.iap_sdk.activity

import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import com.calvetec.iap_sdk.R
import com.calvetec.iap_sdk.adapter.PlanAdapter
import com.calvetec.iap_sdk.adapter.ProCarousalAdapter
import com.calvetec.iap_sdk.adapter.ProFeaturesAdapter
import com.calvetec.iap_sdk.databinding.ActivityProPlansBinding
import com.calvetec.iap_sdk.dto.IAPData.PurchasedInfo
import com.calvetec.iap_sdk.dto.PaywallConfig
import com.calvetec.iap_sdk.dto.Plans
import com.calvetec.iap_sdk.fragment.RedeemCouponFragment
import com.calvetec.iap_sdk.listener.IAPClickListener
import com.calvetec.iap_sdk.sdk.PurchaseSdk
import com.calvetec.iap_sdk.util.isNetworkAvailable
import com.calvetec.iap_sdk.viewmodel.PaywallViewModel
import com.calvetec.iap_sdk.viewmodel.PaywallViewModelFactory

/**
 * The paywall: the shipped configuration's texts and features, the subscription plans, and
 * purchase, upgrade, cancel, restore and coupon redemption. The SDK's lifecycle listeners hear of
 * every lifecycle step.
 */
class ProPlansActivity : AppCompatActivity(), IAPClickListener {

    private lateinit var binding: ActivityProPlansBinding
    private lateinit var viewModel: PaywallViewModel
    /**
     * Created with the activity so the plan list can take it in onCreate before any plans arrive;
     * setPlans fills it later.
     */
    private val planAdapter = PlanAdapter()
    /**
     * Null until the config observer fires; onUpgradeSubscriptionClick returns early while it is
     * null.
     */
    private var paywallConfig: PaywallConfig? = null
    /**
     * Set only by the current-plan observer, and it is needed before an upgrade can start.
     */
    private var purchasedInfo: PurchasedInfo? = null
    /**
     * Built on first show and then reused, so repeated show events never stack dialogs.
     */
    private var loadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProPlansBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The lifecycle owner lets LiveData bound in the layout update the views.
        binding.lifecycleOwner = this
        binding.clickListener = this
        binding.currentPlan = Plans.None
        binding.isPromotional = false
        // Stays false until the first non-null plan list arrives.
        binding.showData = false
        // Read once at creation; later changes in connectivity do not update this binding value.
        binding.isNetworkAvailable = isNetworkAvailable(this)
        binding.clPlanInfoContainer.rvPlans.adapter = planAdapter

        // The factory passes the application to the view model, and ViewModelProvider keeps that
        // instance across configuration changes, so the observers below reattach to it.
        viewModel = ViewModelProvider(this, PaywallViewModelFactory(application))[PaywallViewModel::class.java]
        viewModel.getPaywallConfig().observe(this) { config ->
            if (config != null) showConfig(config)
        }
        viewModel.getSubscriptionSkuData().observe(this) { plans ->
            if (plans == null) return@observe
            planAdapter.setPlans(plans)
            // The first plan marked purchased, if any, picks the current plan from its product id;
            // with none, the current plan is left as it was.
            plans.firstOrNull { it.isPurchased }?.productId?.let { showCurrentPlan(it) }
            binding.showData = true
        }
        viewModel.getCurrentPlan().observe(this) { info ->
            if (info == null) return@observe
            // Kept for onUpgradeSubscriptionClick, which hands it to upgradeSubscription.
            purchasedInfo = info
            showCurrentPlan(info.productId)
        }
        viewModel.showDialog().observe(this) { show ->
            if (show == true) showLoading() else hideLoading()
        }
        viewModel.getToastMessage().observe(this) { message ->
            if (message != null) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        // Runs on every creation, including after a rotation recreates the activity.
        viewModel.restorePurchase()
    }

    private fun showConfig(config: PaywallConfig) {
        paywallConfig = config
        val paywallData = config.paywallData
        val appInfo = paywallData.appInfo
        binding.appName = appInfo.appName
        // A premiumIcon of 0 means none, and showPremiumIcon hides it.
        binding.showPremiumIcon = appInfo.premiumIcon != 0
        binding.ivProLogo.setImageResource(appInfo.premiumIcon)
        // An appIcon of 0 falls back to the app's own icon from applicationInfo.
        binding.ivAppIcon.setImageResource(appInfo.appIcon.takeIf { it != 0 } ?: applicationInfo.icon)
        binding.tvPaywallDescription.text = paywallData.paywallDescription
        binding.isRevenueCatEnable = config.revenueCatConfig.isRevenueCatEnable
        binding.vpFeatures.adapter = ProCarousalAdapter(paywallData.paywallBackgrounds)
        binding.dotsIndicator.setViewPager2(binding.vpFeatures)
        binding.rvBenefits.adapter = ProFeaturesAdapter(paywallData.proFeatures)
        // Joins two links built from the configured URLs with a bar; the link texts come from
        // string resources.
        binding.clPlanInfoContainer.tvTermsCondition.text = HtmlCompat.fromHtml(
            "<a href=\"${paywallData.termsCondition}\">${getString(R.string.txt_terms_of_service)}</a> | " +
                    "<a href=\"${paywallData.privacyPolicy}\">${getString(R.string.txt_privacy_policy)}</a>",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // Without LinkMovementMethod the links show but taps do not open them.
        binding.clPlanInfoContainer.tvTermsCondition.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showCurrentPlan(productId: String) {
        // Any product id containing "yearly" in any case maps to Yearly, and anything else maps to
        // Monthly: pro_Yearly_01 gives Yearly, pro_weekly gives Monthly.
        val plan = if (productId.contains("yearly", true)) Plans.Yearly else Plans.Monthly
        binding.currentPlan = plan
        // The enum constant's name, such as "Yearly", is what the layout shows.
        binding.planName = plan.name
    }

    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = Dialog(this).apply {
                setContentView(R.layout.layout_loading_dialog)
                // Not cancelable, so back cannot dismiss it while the view model reports work in
                // progress.
                setCancelable(false)
            }
        }
        loadingDialog?.show()
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun onBackPress() {
        finish()
    }

    override fun onPurchaseClick() {
        // Nothing happens when no plan is selected or the selected plan has no product id.
        val plan = planAdapter.selectedPlan() ?: return
        plan.productId?.let { viewModel.purchasePlan(this, it) }
    }

    override fun onUpgradeSubscriptionClick() {
        val upgradeSku = paywallConfig?.paywallData?.upgradeSku ?: return
        val info = purchasedInfo ?: return
        // The upgrade goes to the configured upgradeSku, not to the plan selected in the list.
        viewModel.upgradeSubscription(this, upgradeSku, info)
    }

    override fun onCancelSubscriptionClick() {
        viewModel.unsubscribe(this)
    }

    override fun onRestorePurchaseClick() {
        viewModel.restorePurchase()
    }

    override fun onRedeemCouponCodeClick() {
        // TAG names the dialog fragment in the fragment manager.
        RedeemCouponFragment().show(supportFragmentManager, RedeemCouponFragment.TAG)
    }

    override fun onStart() {
        super.onStart()
        // Each registered lifecycle listener gets the same step after the activity's own super
        // call.
        PurchaseSdk.paywallLifecycleListeners.forEach { it.onStart() }
    }

    override fun onResume() {
        super.onResume()
        PurchaseSdk.paywallLifecycleListeners.forEach { it.onResume() }
    }

    override fun onPause() {
        super.onPause()
        PurchaseSdk.paywallLifecycleListeners.forEach { it.onPause() }
    }

    override fun onStop() {
        super.onStop()
        PurchaseSdk.paywallLifecycleListeners.forEach { it.onStop() }
    }

    override fun onDestroy() {
        // Dismissing first keeps a dialog that is still showing from outliving the activity's
        // window.
        hideLoading()
        // Removed only when the activity is finishing, not on a configuration change, because the
        // view model outlives a recreated activity.
        if (isFinishing) viewModel.removeBillingListener()
        super.onDestroy()
        // Listeners hear onDestroy last, after the activity has finished its own teardown.
        PurchaseSdk.paywallLifecycleListeners.forEach { it.onDestroy() }
    }
}
