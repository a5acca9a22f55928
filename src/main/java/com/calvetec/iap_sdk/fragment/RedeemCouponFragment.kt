/*
 * Shows a bottom sheet with a code field and a button. Pressing the button posts the trimmed code
 * and the configured user id as JSON off the main thread, then toasts the server's message. The
 * binding's isLoading disables the inputs while the call runs. A failed call goes to the analytics
 * exception callbacks and the toast falls back to the no-internet text. A response with a
 * non-empty added list logs an event and closes the sheet.
 */
package com.calvetec.iap_sdk.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.calvetec.iap_sdk.R
import com.calvetec.iap_sdk.analytics.PurchaseAnalyticsProvider
import com.calvetec.iap_sdk.databinding.FragmentRedeemCouponBinding
import com.calvetec.iap_sdk.dto.RevenueCatConfig
import com.calvetec.iap_sdk.repository.paywallRepository.PaywallRepositoryImpl
import com.calvetec.iap_sdk.response.RedeemCouponCodeResponse
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Redeems a coupon code at the configuration's redeemCodeUrl (relative to the app's server
 * setting shareme.server.url) and shows the server's answer.
 */
class RedeemCouponFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentRedeemCouponBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRedeemCouponBinding.inflate(inflater, container, false)
        // The explicit false gives a first pass with the inputs enabled and the progress bar
        // hidden.
        binding.isLoading = false
        binding.btnRedeem.setOnClickListener { redeem() }
        return binding.root
    }

    private fun redeem() {
        // Null text becomes an empty string and surrounding spaces are dropped, so a blank field
        // counts as empty.
        val code = binding.etCouponCode.text?.toString()?.trim().orEmpty()
        val config = PaywallRepositoryImpl(requireActivity().application).getPaywallConfig()?.revenueCatConfig
        // An empty code or a missing coupon configuration returns silently: no toast and no
        // loading state.
        if (code.isEmpty() || config == null) return
        binding.isLoading = true
        // The coroutine belongs to the view's lifecycle, so it is cancelled when the sheet's view
        // is destroyed and never touches a destroyed binding.
        viewLifecycleOwner.lifecycleScope.launch {
            // runCatching turns any failure of postCode into a failed Result instead of a crash.
            // That includes a network error, a null body or a body Gson can't parse. The call runs
            // on the IO pool, and the rest resumes on the main thread.
            val result = withContext(Dispatchers.IO) { runCatching { postCode(config, code) } }
            binding.isLoading = false
            result.exceptionOrNull()?.let { PurchaseAnalyticsProvider.logException(it) }
            val response = result.getOrNull()
            Toast.makeText(
                requireContext(),
                response?.message ?: getString(R.string.txt_no_internet),
                Toast.LENGTH_SHORT
            ).show()
            // isNullOrEmpty treats a missing response, missing data and an empty list alike, so
            // only a non-empty added list counts as success.
            if (!response?.data?.added.isNullOrEmpty()) {
                PurchaseAnalyticsProvider.logEvent("CouponRedeemed")
                dismiss()
            }
        }
    }

    private fun postCode(config: RevenueCatConfig, code: String): RedeemCouponCodeResponse {
        // HttpUrl.get throws on an invalid base URL, and resolve returns null for a reference it
        // can't resolve, which the !! turns into an exception. Both failures end up in the
        // caller's runCatching.
        val url = HttpUrl.get(System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL))
            .resolve(config.redeemCodeUrl)!!
        val json = JsonObject().apply {
            addProperty("code", code)
            addProperty("userID", config.userID)
        }
        val request = Request.Builder().url(url)
            .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), json.toString()))
        // An empty key means no Authorization header is sent.
        if (config.Key.isNotEmpty()) request.header("Authorization", "Bearer ${config.Key}")
        // use closes the response even when reading or parsing the body throws.
        OkHttpClient().newCall(request.build()).execute().use { response ->
            return Gson().fromJson(response.body()!!.string(), RedeemCouponCodeResponse::class.java)
        }
    }

    companion object {
        const val TAG = "RedeemCouponFragment"
        private const val SERVER_URL_PROPERTY = "shareme.server.url"
        private const val DEFAULT_SERVER_URL = "http://localhost:8765/"
    }
}
