/*
 * Shows a horizontal row of popular video posts and a view-all button that opens
 * DownloaderActivity. When onCreateView finds the feature enabled and both ids set, it builds an
 * APIInterface and requests page 0 with the stored JWT, and RxJava delivers the result on the main
 * thread to handleSuccess or handleError. handleSuccess replaces this fragment's posts and their
 * entries in the shared SpUtil.reels list, then attaches a new PopularVideosAdapter. The
 * subscription is disposed in onDestroyView, so no callback reaches the binding after the view is
 * gone.
 */
package com.calvetec.alldownloader.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.alldownloader.activity.DownloaderActivity
import com.calvetec.alldownloader.adapter.PopularVideosAdapter
import com.calvetec.alldownloader.apiclient.APIClient
import com.calvetec.alldownloader.apiclient.APIInterface
import com.calvetec.alldownloader.databinding.FragmentPopularVideosBinding
import com.calvetec.alldownloader.model.PopularVideosResponseModel
import com.calvetec.alldownloader.model.Posts
import com.calvetec.alldownloader.room.PostsDb
import com.calvetec.alldownloader.util.SpUtil
import com.calvetec.alldownloader.util.Utils
import com.calvetec.shareme.util.AllDownloaderUtils
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.firebase.analytics.FirebaseAnalytics

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class PopularVideosFragment : Fragment() {

    lateinit var binding : FragmentPopularVideosBinding
    private var layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
    private var popularVideosDisposable: Disposable? = null
    var adapter: PopularVideosAdapter? = null
    var posts = arrayListOf<Posts>()
    var apiInterface: APIInterface? = null
    lateinit var postsDb: PostsDb
    lateinit var sharedPrefUtil: SpUtil
    var popularVideosResponseObservable: Observable<PopularVideosResponseModel>? = null
    var adPlacementIndex : Int? = null

    /**
     * SplitCompat.install lets this context reach code and resources from installed split modules.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        SplitCompat.install(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPopularVideosBinding.inflate(layoutInflater, container, false)
        // Both lines throw if SpUtil.spUtilInstance has not been created yet; init runs again on
        // every view creation.
        sharedPrefUtil = SpUtil.spUtilInstance!!
        SpUtil.spUtilInstance!!.init(requireContext())
        if(AllDownloaderUtils.showPopularVideos && AllDownloaderUtils.appId != "" && AllDownloaderUtils.userId != ""){
            binding.shimmerView1.visibility = View.VISIBLE
            apiInterface = APIClient.getClient(AllDownloaderUtils.appId, AllDownloaderUtils.userId).create(APIInterface::class.java)
            // Rows scroll horizontally; a new manager is made each time the view is created.
            layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
            binding.rvPosts.layoutManager = layoutManager
            popularVideosResponseObservable = apiInterface!!.getPopularVideos(sharedPrefUtil.getString("JWT_TOKEN"), 0)
            // The request runs on a new thread and results return on the main thread, where
            // binding may be touched.
            popularVideosDisposable = popularVideosResponseObservable!!.subscribeOn(Schedulers.newThread())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ result ->
                    handleSuccess(result)
                }) { error -> handleError(error) }
        }else{
            binding.shimmerView1.visibility = View.GONE
        }
        // The click logs the Home_PopularVideos_ViewAll event, then launches DownloaderActivity
        // with FLAG_ACTIVITY_NEW_TASK.
        binding.viewAll.setOnClickListener {
            FirebaseAnalytics.getInstance(requireContext()).logEvent("Home_PopularVideos_ViewAll",null)
            val intent = Intent(requireContext(),DownloaderActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            requireContext().startActivity(intent)
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Disposing keeps a pending request from calling handleSuccess or handleError after the
        // views are destroyed; the field is then cleared.
        popularVideosDisposable?.dispose()
        popularVideosDisposable = null
        super.onDestroyView()
    }

    private fun handleSuccess(popularVideosResponseModel : PopularVideosResponseModel) {
        // Removing the previous posts from SpUtil.reels first keeps repeated results from stacking
        // duplicates there.
        try {
            // The list is refilled with this page, and the loop below marks every post in it as
            // "reel".
            SpUtil.reels.removeAll(posts)
            posts.clear()
            posts.addAll(popularVideosResponseModel.posts)
            for(post in posts){
                post.cardType = "reel"
            }
            // The same post objects go into SpUtil.reels, so those entries already carry cardType
            // "reel".
            SpUtil.reels.addAll(popularVideosResponseModel.posts)
            // An empty ad_placement leaves adPlacementIndex null.
            adPlacementIndex = popularVideosResponseModel.ad_placement.getOrNull(0)
            // A new adapter is built on every success and given the posts list.
            adapter = PopularVideosAdapter(posts)
            // Success hides shimmerScrollView, whereas handleError hides shimmerView1.
            binding.shimmerScrollView.visibility = View.GONE
            binding.rvPosts.adapter = adapter
        } catch (e : Exception) {
            e.printStackTrace()
            // A failure while applying the result still hides the placeholder, and the list stays
            // as it was.
            binding.shimmerScrollView.visibility = View.GONE
        }
    }

    /**
     * Errors are logged and the shimmer is hidden.
     */
    private fun handleError(throwable: Throwable) {
        Log.e(PopularVideosFragment::class.toString(),"handleError")
        throwable.printStackTrace()
        binding.shimmerView1.visibility = View.GONE
    }
}
