/*
 * Loads one post's details by id through ApiGetPostDetails and, once they arrive, showPost fills
 * the views and picks a YouTube player, an ExoPlayer or a WebView by the post's type. Reactions
 * and comments go through postEncrypted, which builds an authenticated request, encrypts it with a
 * key SessionUser gives for the server public key, and sends it over AuthSocket; the answers
 * update likes and comments on the UI thread. Fullscreen moves the live player view into a dialog
 * and remembers its parent, index and layout params so it can be put back. Playback and audio
 * focus are stopped in onPause, and the player and dialog are released in onDestroy.
 */
package com.calvetec.newsfeedsdk.activity

import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.newsfeedsdk.Constants
import com.calvetec.newsfeedsdk.FeedSdk
import com.calvetec.newsfeedsdk.R
import com.calvetec.newsfeedsdk.apicalls.ApiGetPostDetails
import com.calvetec.newsfeedsdk.apicalls.BaseAPICallObject
import com.calvetec.newsfeedsdk.apicalls.ResponseListener
import com.calvetec.newsfeedsdk.databinding.ActivityNewsFeedPageBinding
import com.calvetec.newsfeedsdk.databinding.BottomSheetNonNativeCommentsBinding
import com.calvetec.newsfeedsdk.databinding.ItemCommentBinding
import com.calvetec.newsfeedsdk.databinding.LayoutReactionsPopupBinding
import com.calvetec.newsfeedsdk.encryption.AESCBCPKCS5Encryption
import com.calvetec.newsfeedsdk.encryption.AuthSocket
import com.calvetec.newsfeedsdk.encryption.LogDetail
import com.calvetec.newsfeedsdk.encryption.SessionUser
import com.calvetec.newsfeedsdk.model.Post
import com.calvetec.newsfeedsdk.model.PostDetailsModel
import com.calvetec.newsfeedsdk.utils.AudioTrackerListener
import com.calvetec.newsfeedsdk.utils.Converters
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.squareup.picasso.Picasso

import kotlin.jvm.internal.Ref

import okhttp3.Call

import java.io.IOException
import java.nio.charset.StandardCharsets

/**
 * One feed post, opened with its id (Constants.POST_ID, POST_SOURCE, FEED_TYPE extras): a web
 * page, a video or podcast (ExoPlayer) or a YouTube video, with the publisher, reactions,
 * comments, sharing and the neighbouring and related posts.
 */
class NewsFeedPageActivity : AppCompatActivity() {

    /**
     * Events of the comments bottom sheet; showComments reports them to a BlogDetailsListener, and
     * onPostComment receives null when the typed text is blank.
     */
    interface BlogDetailsFragmentListener {
        fun onDismissComment()
        fun onPostComment(comment: String?)
        fun onClose()
    }

    /**
     * Null until onCreate inflates it; methods that callbacks can reach return early when it is
     * null.
     */
    var binding: ActivityNewsFeedPageBinding? = null
    var simpleExoPlayer: ExoPlayer? = null
    /**
     * True while the player view sits in the fullscreen dialog; the fullscreen button toggles on
     * it, and closeFullscreenDialog does nothing when it is false.
     */
    var showFullScreen = false
    /**
     * Name of this user's reaction to the post, "" when there is none; showLikes picks the icon
     * from it and postReaction sends it as the "reaction" value.
     */
    var reacted = ""
    /**
     * Like count on screen: first the post's own count, then each value the reaction answer
     * returns.
     */
    var likes = 0

    private var post: Post? = null
    /**
     * Backing list of commentsAdapter; a newly posted comment goes in at index 0, so the newest is
     * on top.
     */
    private val comments = ArrayList<PostDetailsModel.Comment>()
    private val commentsAdapter = CommentsAdapter()
    private var fullscreenDialog: FullscreenDialog? = null
    /**
     * Parent the player view had before fullscreen; closeFullscreenDialog adds the view back to
     * it.
     */
    private var fullscreenHome: ViewGroup? = null
    /**
     * Child position of the player in fullscreenHome, so it returns to the same place, e.g. index
     * 2 goes back to index 2.
     */
    private var fullscreenHomeIndex = 0
    private var fullscreenHomeParams: ViewGroup.LayoutParams? = null
    /**
     * Non-null only while requestAudioFocus holds focus; abandonAudioFocus needs this same
     * instance to give focus back.
     */
    private var audioFocusListener: AudioManager.OnAudioFocusChangeListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityNewsFeedPageBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        binding.detailsCloseButton.setOnClickListener { finish() }
        // ads never fill here: the banner stays hidden
        binding.bannerAd.visibility = View.GONE
        // The host app's listener is told the ad banner is hidden.
        FeedSdk.configAdRequestListener?.onAdHide()
        binding.tvLikes.setOnClickListener { showReactions(it) }
        binding.tvComments.setOnClickListener { showComments() }
        binding.tvShare.setOnClickListener { sharePost(false) }
        binding.tvWhatsappShare.setOnClickListener { sharePost(true) }
        binding.progressBar.visibility = View.VISIBLE
        // Missing extras are sent as "" rather than skipping the request; both outcomes switch to
        // the UI thread before touching views.
        ApiGetPostDetails().getPostDetailsEncrypted(
            Constants.API_POST_DETAILS,
            intent.getStringExtra(Constants.POST_ID) ?: "",
            intent.getStringExtra(Constants.POST_SOURCE) ?: "",
            intent.getStringExtra(Constants.FEED_TYPE) ?: "",
            object : ApiGetPostDetails.PostDetailsResponse {
                override fun onSuccess(postDetailsModel: PostDetailsModel, url: String, timeStamp: Long) {
                    runOnUiThread { showPost(postDetailsModel) }
                }

                override fun onFailure() {
                    runOnUiThread {
                        binding.progressBar.visibility = View.GONE
                        Toast.makeText(this@NewsFeedPageActivity, R.string.error_some_issue_occurred, Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    /**
     * A response without a post hides the spinner and shows a toast, leaving the page empty.
     */
    private fun showPost(details: PostDetailsModel) {
        val binding = binding ?: return
        binding.progressBar.visibility = View.GONE
        val post = details.post ?: run {
            Toast.makeText(this, R.string.no_posts_found, Toast.LENGTH_SHORT).show()
            return
        }
        this.post = post
        binding.newsPageTitle.text = post.title
        // Title is cut to TITLE_LINES (2) lines with a "View More" link that expands it.
        makeTextViewResizable(binding.newsPageTitle, TITLE_LINES, VIEW_MORE, true)
        binding.newsPageCategory.text = post.category
        binding.newsPagePublisherName.text = post.publisherName
        binding.tvPublisher.text = post.publisherName
        // publishedAt is read as epoch milliseconds and shown relative to now, such as "2 hours
        // ago".
        binding.newsPagePostedOn.text = DateUtils.getRelativeTimeSpanString(post.publishedAt)
        likes = post.likes
        reacted = post.reacted ?: ""
        showLikes()
        // A null comment list counts as empty.
        comments.addAll(details.commentList.orEmpty())
        // The shown count is the post's own comments field, not the size of the loaded list.
        binding.tvComments.text = post.comments.toString()
        showPublisherImage(post)
        if (!post.imageUrl.isNullOrEmpty()) Picasso.get().load(post.imageUrl).into(binding.newsPageImage)
        // Only "youtube", "video" and "podcast" get a player; any other type, null included, loads
        // post.url in the WebView.
        when (post.postType) {
            "youtube" -> playYoutube(post)
            "video", "podcast" -> playMedia(post)
            else -> {
                binding.newsPageWebView.visibility = View.VISIBLE
                binding.newsPageWebView.loadUrl(post.url ?: "")
            }
        }
        showCard(binding.prevCard, details.previousPost)
        showCard(binding.nextCard, details.nextPost)
        // The first non-media related post fills the related-post card and the first media post
        // fills the related-video card; a card with no match is hidden by showCard.
        val related = details.relatedPosts.orEmpty()
        showRelated(binding.relatedPost, binding.relatedPostText, binding.relatedPostImage,
            related.firstOrNull { it.postType != "video" && it.postType != "youtube" && it.postType != "podcast" })
        showRelated(binding.relatedVideo, binding.relatedVideoText, binding.relatedVideoImage,
            related.firstOrNull { it.postType == "video" || it.postType == "youtube" || it.postType == "podcast" })
    }

    private fun showCard(card: LinearLayout, other: Post?) {
        // With no neighbouring post the card is hidden; its click handler then does nothing
        // because other is null.
        card.visibility = if (other == null) View.GONE else View.VISIBLE
        card.setOnClickListener { other?.let { openPost(it) } }
    }

    private fun showRelated(card: LinearLayout, text: TextView, image: ImageView, other: Post?) {
        showCard(card, other)
        text.text = other?.title
        // other!! cannot throw here: isNullOrEmpty is false only when other and its imageUrl are
        // both non-null.
        if (!other?.imageUrl.isNullOrEmpty()) Picasso.get().load(other!!.imageUrl).into(image)
    }

    private fun openPost(other: Post) {
        // Each opened post stacks a new instance of this screen carrying only POST_ID, so its
        // request sends "" for source and feed type; back returns to the previous post.
        startActivity(Intent(this, NewsFeedPageActivity::class.java).putExtra(Constants.POST_ID, other.postId))
    }

    /** The publisher's logo, else the favicon of the post's site, else the name's initial. */
    private fun showPublisherImage(post: Post) {
        val binding = binding ?: return
        val logo = post.publisherLogo
        if (!logo.isNullOrEmpty()) {
            Picasso.get().load(logo).into(binding.ivPublisherImage, PublisherImageCallback(logo, this, post.publisherName))
        } else {
            val site = Uri.parse(post.url ?: "")
            val favicon = site.scheme + "://" + site.host + "/favicon.ico"
            Picasso.get().load(favicon).into(binding.ivPublisherImage, PublisherImageFallbackCallback(favicon, this, post.publisherName))
        }
    }

    private fun showLikes() {
        binding?.tvLikes?.text = likes.toString()
        // The icon left of the like count is the drawable Converters.getDisplayImage returns for
        // reacted.
        binding?.tvLikes?.setCompoundDrawablesWithIntrinsicBounds(
            Converters().getDisplayImage(reacted, this, false), null, null, null
        )
    }

    private fun showReactions(anchor: View) {
        val popup = LayoutReactionsPopupBinding.inflate(layoutInflater)
        val window = PopupWindow(popup.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val listener = ReactionListener(this)
        // Each of the five popup icons maps to a ReactionType; a tap hands the current post (null
        // before details load) and that type to ReactionListener, then closes the popup.
        mapOf(
            popup.ivReactionLike to Constants.ReactionType.LIKE,
            popup.ivReactionLove to Constants.ReactionType.LOVE,
            popup.ivReactionWow to Constants.ReactionType.WOW,
            popup.ivReactionSad to Constants.ReactionType.SAD,
            popup.ivReactionAngry to Constants.ReactionType.ANGRY
        ).forEach { (view, type) ->
            view.setOnClickListener {
                listener.onReaction(post, type)
                window.dismiss()
            }
        }
        window.showAsDropDown(anchor)
    }

    /** Sends this user's reaction; the server answers with the post's like count. */
    fun postReaction() {
        // The local likes and reacted are shown at once; with no post loaded nothing is sent.
        showLikes()
        val post = post ?: return
        // keys and values are parallel lists: POST_ID pairs with the post id, "reaction" with
        // reacted.
        postEncrypted(Constants.API_POST_REACTION, arrayListOf(Constants.POST_ID, "reaction"), arrayListOf(post.postId, reacted)) {
            // Parsing runs before the hop to the UI thread, so a malformed answer is caught by
            // postEncrypted and ends in the error toast.
            val counts = JsonParser.parseString(it).asJsonObject
            runOnUiThread {
                // Answer is expected as an object with a numeric "likes", e.g. {"likes": 12} sets
                // the count to 12.
                likes = counts["likes"].asInt
                showLikes()
            }
        }
    }

    private fun showComments() {
        val sheet = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        val sheetBinding = BottomSheetNonNativeCommentsBinding.inflate(layoutInflater)
        sheet.setContentView(sheetBinding.root)
        val listener: BlogDetailsFragmentListener = BlogDetailsListener(this)
        sheetBinding.title.setText(R.string.comments)
        sheetBinding.rvAllComments.layoutManager = LinearLayoutManager(this)
        sheetBinding.rvAllComments.adapter = commentsAdapter
        sheetBinding.layoutInputComment.ivSend.setOnClickListener {
            // Blank input reaches the listener as null; the field is cleared either way.
            listener.onPostComment(sheetBinding.layoutInputComment.etComment.text.toString().takeIf { it.isNotBlank() })
            sheetBinding.layoutInputComment.etComment.setText("")
        }
        sheetBinding.ivBack.setOnClickListener {
            listener.onClose()
            sheet.dismiss()
        }
        // Any dismissal, whether back, swipe or ivBack, reaches onDismissComment; ivBack calls
        // onClose before it.
        sheet.setOnDismissListener { listener.onDismissComment() }
        sheet.show()
    }

    /** Sends a comment; the server answers with the stored comment and the post's comment count. */
    fun postComment(comment: String) {
        val post = post ?: return
        postEncrypted(Constants.API_POST_COMMENT, arrayListOf(Constants.POST_ID, "comment"), arrayListOf(post.postId, comment)) {
            // Answer is expected with a "comment" object and a "comments" count, e.g. {"comment":
            // {...}, "comments": "5"}.
            val answer = JsonParser.parseString(it).asJsonObject
            runOnUiThread {
                // The stored comment goes at the top, and notifyItemInserted(0) redraws only that
                // row.
                comments.add(0, Gson().fromJson(answer["comment"], PostDetailsModel.Comment::class.java))
                commentsAdapter.notifyItemInserted(0)
                binding?.tvComments?.text = answer["comments"].asString
            }
        }
    }

    /**
     * Request JSON from BaseAPICallObject is turned into UTF-8 bytes and AES-encrypted with the
     * key SessionUser returns for the server public key; the payload is the ciphertext, a dot and
     * that public key. An exception from onAnswer and a network IOException both end in the same
     * error toast.
     */
    private fun postEncrypted(apiUrl: String, keys: ArrayList<String>, values: ArrayList<String>, onAnswer: (String) -> Unit) {
        val request = BaseAPICallObject().getBaseObjectWithAuth("POST", apiUrl, keys, values)
        val serverPublicKey = SessionUser.Instance().publicKey
        val aes = AESCBCPKCS5Encryption().getInstance(SessionUser.Instance().getPrivateKey(serverPublicKey))
        AuthSocket.Instance().postData(aes.encrypt(request.toString().toByteArray(StandardCharsets.UTF_8)) + "." + serverPublicKey, object : ResponseListener {
            override fun onSuccess(apiUrl: String, response: String, timeStamp: Long) {
                try {
                    onAnswer(response)
                } catch (e: Exception) {
                    LogDetail.LogEStack(e)
                    runOnUiThread {
                        Toast.makeText(this@NewsFeedPageActivity, R.string.error_some_issue_occurred, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            override fun onError(call: Call, e: IOException) {
                LogDetail.LogEStack(e)
                runOnUiThread {
                    Toast.makeText(this@NewsFeedPageActivity, R.string.error_some_issue_occurred, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun sharePost(isWhatsApp: Boolean) {
        val post = post ?: return
        // A short dynamic link wraps post.url under DYNAMIC_LINK_DOMAIN with Android parameters
        // for this app's package; a post without a title shares the bare link, otherwise the
        // prefix "<title>\n<share_link_prefix> " goes with it.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(Uri.parse(post.url ?: ""))
            .setDomainUriPrefix(Constants.DYNAMIC_LINK_DOMAIN)
            .setAndroidParameters(DynamicLink.AndroidParameters.Builder(packageName).build())
            .buildShortDynamicLink()
            .addOnSuccessListener { shortDynamicLink ->
                if (post.title.isNullOrEmpty()) {
                    SharePostLinkHandler(this, this, isWhatsApp).invoke(shortDynamicLink)
                } else {
                    val prefix = Ref.ObjectRef<String>()
                    prefix.element = post.title + "\n" + getString(R.string.share_link_prefix) + " "
                    SharePostPrefixedLinkHandler(prefix, this, this, isWhatsApp).invoke(shortDynamicLink)
                }
            }
            .addOnFailureListener {
                Toast.makeText(this, R.string.error_share_post, Toast.LENGTH_SHORT).show()
            }
    }

    private fun playYoutube(post: Post) {
        val youtube = binding!!.newsPageVideoYoutube
        youtube.visibility = View.VISIBLE
        // The YouTube view is registered as a lifecycle observer so it receives this activity's
        // lifecycle events.
        lifecycle.addObserver(youtube)
        youtube.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // mediaUrl is passed as the YouTube video id; cueVideo loads it at 0 seconds
                // without starting playback.
                youTubePlayer.cueVideo(post.mediaUrl ?: "", 0f)
            }
        })
        youtube.addFullScreenListener(object : YouTubePlayerFullScreenListener {
            override fun onYouTubePlayerEnterFullScreen() {
                openFullscreenDialog(true)
            }

            override fun onYouTubePlayerExitFullScreen() {
                closeFullscreenDialog(true)
            }
        })
    }

    private fun playMedia(post: Post) {
        val binding = binding!!
        // One ExoPlayer per media post, kept in simpleExoPlayer so onPause and onDestroy can reach
        // it.
        val player = ExoPlayer.Builder(this).build()
        simpleExoPlayer = player
        binding.videoView.visibility = View.VISIBLE
        binding.videoView.player = player
        player.setMediaItem(MediaItem.fromUri(post.mediaUrl ?: ""))
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    // Duration is in ms and turned into seconds, e.g. 125000 ms gives "02:05" and
                    // a seekbar max of 125, one step per second.
                    binding.duration.text = DateUtils.formatElapsedTime(player.duration / 1000)
                    binding.seekbar.max = (player.duration / 1000).toInt()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                binding.videoView.visibility = View.GONE
                // On a playback error the player is hidden and the error layout shown instead.
                binding.layoutVideoError.root.visibility = View.VISIBLE
            }
        })
        player.prepare()
        binding.exoFullscreenButton.setOnClickListener {
            if (showFullScreen) closeFullscreenDialog(false) else openFullscreenDialog(false)
        }
        // Videos start playing at once without the custom controls; only podcasts get the play,
        // skip and seek controls below.
        if (post.postType != "podcast") {
            player.playWhenReady = true
            return
        }
        binding.playController.visibility = View.VISIBLE
        val audioTracker = PlayerAudioTrackerListener(this)
        // While playing, a tap reports onFailure to the tracker and gives up focus; otherwise
        // focus is requested and its result drives the tracker.
        binding.playVideo.setOnClickListener {
            if (player.isPlaying) {
                audioTracker.onFailure()
                abandonAudioFocus()
            } else requestAudioFocus(audioTracker)
        }
        // Skips back SKIP_MS (10 s), clamped at 0, so from 4000 ms it goes to 0; the forward skip
        // has no clamp.
        binding.backwardVideo.setOnClickListener { player.seekTo(maxOf(0L, player.currentPosition - SKIP_MS)) }
        binding.forwardVideo.setOnClickListener { player.seekTo(player.currentPosition + SKIP_MS) }
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek, converting seconds to ms; progress set by code is ignored.
                if (fromUser) player.seekTo(progress * 1000L)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /** Playback follows audio focus: granted plays, refused or lost pauses. */
    @Suppress("DEPRECATION")
    private fun requestAudioFocus(listener: AudioTrackerListener) {
        // Any earlier focus listener is released first, so at most one stays registered.
        abandonAudioFocus()
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // Permanent and transient loss report onFailure; other changes, ducking and regaining
        // focus included, are ignored.
        val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
            if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) listener.onFailure()
        }
        audioFocusListener = focusListener
        val result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) listener.onSuccess() else listener.onFailure()
    }

    @Suppress("DEPRECATION")
    private fun abandonAudioFocus() {
        val focusListener = audioFocusListener ?: return
        (getSystemService(AUDIO_SERVICE) as AudioManager).abandonAudioFocus(focusListener)
        audioFocusListener = null
    }

    private fun openFullscreenDialog(isYoutube: Boolean) {
        val binding = binding ?: return
        val player: View = if (isYoutube) binding.newsPageVideoYoutube else binding.videoView
        // The view is detached from its parent before going into the dialog, since a View can have
        // only one parent.
        val home = player.parent as ViewGroup
        fullscreenHome = home
        fullscreenHomeIndex = home.indexOfChild(player)
        fullscreenHomeParams = player.layoutParams
        home.removeView(player)
        val dialog = FullscreenDialog(this, isYoutube)
        dialog.addContentView(player, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        dialog.show()
        fullscreenDialog = dialog
        binding.exoFullscreenIcon.setImageResource(R.drawable.ic_fullscreen_skrink)
        showFullScreen = true
    }

    fun closeFullscreenDialog(isYoutube: Boolean) {
        val binding = binding ?: return
        // A second close, or a close without an open, returns here.
        if (!showFullScreen) return
        showFullScreen = false
        val player: View = if (isYoutube) binding.newsPageVideoYoutube else binding.videoView
        (player.parent as ViewGroup).removeView(player)
        // The view goes back at its saved index with its saved layout params.
        fullscreenHome?.addView(player, fullscreenHomeIndex, fullscreenHomeParams)
        fullscreenDialog?.dismiss()
        binding.exoFullscreenIcon.setImageResource(R.drawable.ic_fullscreen_expand)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen pauses playback and gives back audio focus.
        simpleExoPlayer?.pause()
        abandonAudioFocus()
    }

    override fun onDestroy() {
        // The dialog is dismissed so its window does not outlive the activity, and the player is
        // released.
        fullscreenDialog?.dismiss()
        fullscreenDialog = null
        simpleExoPlayer?.release()
        simpleExoPlayer = null
        super.onDestroy()
    }

    /**
     * Reads the activity's comments list directly; changes to it must be followed by a notify
     * call.
     */
    private inner class CommentsAdapter : RecyclerView.Adapter<CommentsAdapter.Holder>() {
        inner class Holder(val item: ItemCommentBinding) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = comments.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val comment = comments[position]
            holder.item.tvUserName.text = comment.userName
            holder.item.tvCommentText.text = comment.comment
            holder.item.tvCommentTime.text = DateUtils.getRelativeTimeSpanString(comment.time)
        }
    }

    companion object {
        private const val TITLE_LINES = 2
        private const val VIEW_MORE = "View More"
        private const val VIEW_LESS = "View Less"
        private const val SKIP_MS = 10_000L

        /** Cuts tv to maxLine lines (all when negative) followed by the clickable expandText. */
        fun makeTextViewResizable(tv: TextView, maxLine: Int, expandText: String, viewMore: Boolean) {
            // The tag keeps the full text from the first call only; later calls reuse it, so
            // expanding always restores the whole title.
            if (tv.tag == null) tv.tag = tv.text
            // The cutting is left to a global layout listener, run once the TextView's lines are
            // known.
            tv.viewTreeObserver.addOnGlobalLayoutListener(
                TextViewResizableLayoutListener(tv, maxLine, expandText, viewMore)
            )
        }

        /** Makes spanableText in the text a link that expands the full text or cuts it back. */
        fun addClickablePartTextViewResizable(
            strSpanned: Spanned,
            tv: TextView,
            maxLine: Int,
            spanableText: String,
            viewMore: Boolean
        ): CharSequence {
            val str = strSpanned.toString()
            val ssb = SpannableStringBuilder(strSpanned)
            // When spanableText is not in the text, a spannable copy is returned without a link.
            if (str.contains(spanableText)) {
                ssb.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // A tap restores the full text from the tag; with viewMore it re-runs with
                        // -1 (all lines) and "View Less", otherwise back to 2 lines and "View
                        // More".
                        tv.setText(tv.tag.toString(), TextView.BufferType.SPANNABLE)
                        if (viewMore) {
                            makeTextViewResizable(tv, -1, VIEW_LESS, false)
                        } else {
                            makeTextViewResizable(tv, TITLE_LINES, VIEW_MORE, true)
                        }
                    }
                }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length, 0)
            }
            return ssb
        }
    }
}
