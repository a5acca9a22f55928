package com.calvetec.alldownloader.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.calvetec.alldownloader.R
import com.calvetec.alldownloader.adapter.PopularVideosAdapter
import com.calvetec.alldownloader.apiclient.APIClient
import com.calvetec.alldownloader.apiclient.APIInterface
import com.calvetec.alldownloader.apiclient.CommonClassForAPI
import com.calvetec.alldownloader.databinding.ActivityDownloaderBinding
import com.calvetec.alldownloader.model.PopularVideosResponseModel
import com.calvetec.alldownloader.model.Post
import com.calvetec.alldownloader.room.PostsDb
import com.calvetec.alldownloader.util.DownloadProgressListener
import com.calvetec.alldownloader.util.MyAdvancedWebView
import com.calvetec.alldownloader.util.SpUtil
import com.calvetec.alldownloader.util.Utils
import com.calvetec.shareme.util.AllDownloaderUtils
import com.google.android.play.core.splitcompat.SplitCompat
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.HashMap

class DownloaderActivity : AppCompatActivity(), DownloadProgressListener, MyAdvancedWebView.Listener, MyAdvancedWebView.ProgressUpdate {

    var apiInterface: APIInterface? = null

    var currentUrl: String = ""

    @JvmField
    var post: Post? = null

    var jsV: String = ""

    var adSize: HashMap<Int, Int> = HashMap()

    private var activity: DownloaderActivity? = null

    private var commonClassForAPI: CommonClassForAPI? = null

    private var binding: ActivityDownloaderBinding? = null

    var adapter: PopularVideosAdapter? = null

    private var popularVideosResponseObservable: Observable<PopularVideosResponseModel>? = null

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installing split support here, right after the base context is attached, lets this
        // activity reach code and resources delivered in on-demand feature modules.
        SplitCompat.install(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDownloaderBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        if (!checkPermission())
            requestPermission()

        // Both singletons must already exist; a null here throws before any view is wired.
        this.sharedPrefUtil = SpUtil.getSpUtilInstance()!!
        this.postsDb = PostsDb.getInstance(this)!!
        this.activity = this

        var url = intent.getStringExtra("url")
        binding!!.etUrl.setText(url)

        Utils(this)
        Utils.createFileFolder()
        SpUtil.getSpUtilInstance()!!.init(this)

        SpUtil.downloadProgressListener = this
        commonClassForAPI = CommonClassForAPI.getInstance(activity)

        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }

        findViewById<View>(R.id.post_history).setOnClickListener{
            startActivity(Intent(this, DownloadHistoryActivity::class.java))
        }

        findViewById<View>(R.id.ivWhatsapp).setOnClickListener{
            startActivity(Intent(this, WhatsappActivity::class.java))
        }

        binding!!.gridIcon.setOnClickListener { view ->
            val dialog = Dialog(this@DownloaderActivity)
            dialog.setContentView(R.layout.dropdown_layout)
            dialog.setCanceledOnTouchOutside(true)
            dialog.window!!.setBackgroundDrawableResource(R.drawable.ic_dropdown_background)
            // This looks up the activity's URL row, not a view inside the dialog, so the dropdown
            // can match its width and position.
            val et_layout1 = findViewById<LinearLayout>(R.id.et_layout)
            // Size and place the dropdown right at the URL field once it has been laid out
            binding!!.etLayout.post {
                // The width matches the URL row and the height is 500dp in pixels, e.g. 1000 px at
                // a density of 2.0.
                dialog.window!!.setLayout(et_layout1.getWidth(), TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    500f,
                    resources.displayMetrics
                ).toInt())
                val dialogWindow = dialog.window!!
                val layoutParams: WindowManager.LayoutParams = dialogWindow.getAttributes()
                layoutParams.gravity = Gravity.TOP
                val location = IntArray(2)
                et_layout1.getLocationOnScreen(location)
                // With TOP gravity, y is an offset from the top, so the dropdown's top edge lines
                // up with the row's on-screen top.
                layoutParams.y = location[1]
                dialogWindow.attributes = layoutParams
            }
            val myLayout = (dialog.findViewById<View>(R.id.parent_layout) as ViewGroup)
            // Every child of parent_layout is cast to ViewGroup on click; a child of any other
            // type throws ClassCastException.
            for (i in 0 until myLayout.childCount) {
                val child = myLayout.getChildAt(i)
                child.setOnClickListener { view ->
                    val viewgroup = view as ViewGroup
                    for (j in 0 until viewgroup.childCount) {
                        // If an item holds several image views, the last one's drawable wins.
                        if ((viewgroup.getChildAt(j) is AppCompatImageView)) {
                            binding!!.gridIcon.setImageDrawable((viewgroup.getChildAt(j) as AppCompatImageView).drawable)
                        }
                    }
                    dialog.dismiss()
                }
            }
            dialog.show()
        }

        binding!!.ivDownload.setOnClickListener {
            hideKeyboard(this)
            // The button stays disabled for 1000 ms so repeated taps don't start several checks;
            // it is re-enabled whether or not the check succeeds.
            binding!!.ivDownload.isEnabled = false
            currentUrl = binding!!.etUrl.text.toString()
            checkUrl(binding!!.etUrl.text.toString())
            Handler(Looper.getMainLooper()).postDelayed({
                binding!!.ivDownload.isEnabled = true
            }, 1000)
        }

        binding!!.ivHowTo.setOnClickListener {
            startActivity(Intent(this, HowToDownloadActivity::class.java))
        }

        binding!!.etUrl.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // 0 is PERMISSION_GRANTED. Until both storage permissions are granted, every edit
                // asks again with request code 102 and the icons are left unchanged.
                if ((ActivityCompat.checkSelfPermission(this@DownloaderActivity, "android.permission.READ_EXTERNAL_STORAGE") == 0) && (ActivityCompat.checkSelfPermission(
                        this@DownloaderActivity,
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    ) == 0)
                ) {
                    this@DownloaderActivity.runOnUiThread(Runnable {
                        if (editable.toString().length > 0) {
                            Log.d(TAG, "AfterTextChanged: $editable")
                            val imageId: Int = identifyPlatformReturnIcon(editable.toString())
                            // 0 means no platform matched, so the generic grid icon is shown.
                            if (imageId != 0) {
                                binding!!.gridIcon.setImageResource(imageId)
                            } else {
                                binding!!.gridIcon.setImageResource(R.drawable.download_activity_grid)
                            }
                            binding!!.ivDownload.visibility = View.VISIBLE
                            binding!!.ivHowTo.visibility = View.GONE
                        } else {
                            binding!!.gridIcon.setImageResource(R.drawable.download_activity_grid)
                            binding!!.ivDownload.visibility = View.GONE
                            binding!!.ivHowTo.visibility = View.VISIBLE
                        }
                    })
                } else {
                    ActivityCompat.requestPermissions(
                        this@DownloaderActivity,
                        arrayOf(
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                        ),
                        102
                    )
                }
            }
        })

        // Popular videos load only when the flag is on and both ids are non-empty; otherwise the
        // help view is shown instead.
        if(!AllDownloaderUtils.showPopularVideos || AllDownloaderUtils.appId == "" || AllDownloaderUtils.userId == ""){
            binding!!.helpView.visibility = View.VISIBLE
            binding!!.shimmerView.visibility = View.GONE
        }else{
            binding!!.shimmerView.visibility = View.VISIBLE
            binding!!.helpView.visibility = View.GONE

            try {
                apiInterface = APIClient.getClient(AllDownloaderUtils.appId, AllDownloaderUtils.userId).create(APIInterface::class.java)
                val gridLayoutManager =
                    binding!!.rvPosts.layoutManager as GridLayoutManager
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Video items take one span and every other item type takes two. The adapter
                    // is dereferenced here, so it has to be assigned before the grid lays out
                    // items.
                    override fun getSpanSize(position: Int): Int {
                        return if (adapter!!.getItemViewType(position) == adapter!!.VIDEO_TYPE) 1 else 2
                    }
                }
                try {
                    // Requests the first page, 0, authorised with the stored JWT token.
                    popularVideosResponseObservable = apiInterface!!.getPopularVideos(
                        SpUtil.getSpUtilInstance()!!
                            .getString("JWT_TOKEN"), 0
                    )
                    // The request runs on a new thread and results are delivered on the main
                    // thread, where the views are touched.
                    popularVideosResponseObservable!!.subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe({ response: PopularVideosResponseModel ->
                            handleSuccess(
                                response,
                                true
                            )
                        }) { throwable: Throwable -> handleError(throwable) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                binding!!.ivClose.setOnClickListener { view ->
                    val params = binding!!.rootLayout.layoutParams
                    // Collapses the root layout by dropping its padding and letting its height
                    // wrap its content.
                    binding!!.rootLayout.setPadding(0, 0, 0, 0)
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    view.visibility = View.GONE
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
                binding!!.noInternetMsg.visibility = View.VISIBLE
                binding!!.shimmerScrollView.visibility = View.GONE
            }
        }
    }

    fun hideKeyboard(activity: Activity) {
        val inputManager = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        // If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
