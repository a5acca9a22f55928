/*
 * Runs as a long-lived foreground service that watches three download folders for new files, posts
 * a notification for each one and records it in the database. Its own foreground notification
 * rotates through "trends" fetched from a remote API. onCreate creates the channel, the dismiss
 * receiver, the first trends fetch and the observers; each RecursiveFileObserver hands events to
 * observeOnEvent and restarts itself one second after it stops. setData gives fetched trends to a
 * daemon Timer whose task shows the head of trendsList through setNotification, removes it, and
 * fetches again once the list is empty. onStartCommand either stops the service, schedules a
 * repeating alarm, or restarts the observers, and onDestroy releases what onCreate started.
 */
package com.calvetec.utils.fileexplorerutil.service

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Environment
import android.os.FileObserver
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.Html
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope

import com.calvetec.utils.fileexplorerutil.AppConstant
import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.activity.ObservedFilesActivity
import com.calvetec.utils.fileexplorerutil.activity.TrendsDetailsActivity
import com.calvetec.utils.fileexplorerutil.activity.WhatsappActivity
import com.calvetec.utils.fileexplorerutil.apiclient.APIClient
import com.calvetec.utils.fileexplorerutil.apiclient.APIInterface
import com.calvetec.utils.fileexplorerutil.database.FileDatabase
import com.calvetec.utils.fileexplorerutil.database.FileExplorerFile
import com.calvetec.utils.fileexplorerutil.model.TrendsResponse
import com.calvetec.utils.fileexplorerutil.utils.FileUtils
import com.calvetec.utils.fileexplorerutil.utils.RecursiveFileObserver
import com.calvetec.utils.fileexplorerutil.utils.Util

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Random
import java.util.Timer
import java.util.TimerTask

import kotlin.concurrent.timerTask

import retrofit2.Retrofit

class FileObserverService : LifecycleService() {
    /**
     * Used both to create the channel and to build every notification here, so the two must stay
     * equal or notifications on API 26+ go to a channel that does not exist.
     */
    private val channelID = "FileObserverService"
    /**
     * Kept as fields so the onStoppedObserving callbacks, onStartCommand and onDestroy can reach
     * the same instances that onCreate built.
     */
    private var observer: RecursiveFileObserver? = null
    private var observerWhatsapp: RecursiveFileObserver? = null
    private var observerWhatsappScoped: RecursiveFileObserver? = null
    private var fileDatabase: FileDatabase? = null
    var receiver: BroadcastReceiver? = null
    /**
     * Queue of trends that myTask reads from index 0. setData fills it on the main thread, because
     * the fetch observes on the main thread, while myTask reads and shrinks it on the Timer
     * thread.
     */
    private var trendsList: ArrayList<TrendsResponse> = arrayListOf()
    private var retrofit: Retrofit? = null
    private var apiInterface: APIInterface? = null
    private var trendsListObservable: Observable<List<TrendsResponse>>? = null
    /**
     * Holds only the latest subscription, so that onDestroy can dispose it; each new fetch
     * overwrites it.
     */
    private var trendsFetch: Disposable? = null
    /**
     * Item type codes stored in FileExplorerFile; observeOnEvent picks one per new file.
     */
    private val ITEM_IMAGE = 1
    private val ITEM_VIDEO = 2
    private val ITEM_FILE = 3
    private val ITEM_AUDIO = 4
    private val ITEM_OTHER = 5
    /**
     * Compared with the exact MIME string from FileUtils.getMimeType, both to classify a file as
     * ITEM_IMAGE and to choose its icon in getImage.
     */
    var imageSelectionArgs = arrayListOf("image/jpeg", "image/png", "image/jpg", "image/gif")

    /**
     * Returning null means clients cannot bind; the service only runs when started.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    /**
     * Holds suffixes without a dot, compared with Util.extractFileSuffix in observeOnEvent to mark
     * a file as ITEM_FILE.
     */
    val mimeTypes = arrayOf(
        "txt",
        "xlsx",
        "xls",
        "doc",
        "docx",
        "ppt",
        "pptx",
        "pdf",
        "odt",
        "apk",
        "csv",
        "sql",
        "psd"
    )

    override fun onCreate() {
        super.onCreate()
        try {
            // Created first so that the setNotification call below, which calls startForeground,
            // posts to a channel that already exists.
            createNotificationChannel()
            try {
                val intent = Intent(this, ObservedFilesActivity::class.java)

                val pendingIntent =
                    PendingIntent.getActivity(
                        this,
                        1,
                        intent,
                        flags
                    )
                // Puts the service in the foreground with placeholder text before any trends have
                // arrived.
                setNotification(
                    pendingIntent,
                    "Fetching Trends",
                    "Please Wait...",
                    "",
                    ""
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val filter = IntentFilter()
            // The receiver reacts only to this action string; a matching broadcast refreshes the
            // notification and then stops the service.
            filter.addAction("FileObserverDismiss")
            receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent) {
                    try {
                        if (intent.action == "FileObserverDismiss") {
                            // Tapping the final notification opens WhatsappActivity instead of
                            // ObservedFilesActivity.
                            val intent = Intent(this@FileObserverService, WhatsappActivity::class.java)

                            val pendingIntent =
                                PendingIntent.getActivity(
                                    this@FileObserverService,
                                    1,
                                    intent,
                                    flags
                                )

                            setNotification(
                                pendingIntent,
                                "Fetching Trends",
                                "Please Wait...",
                                "",
                                ""
                            )

                            try {
                                // unregisterReceiver throws if the receiver is not registered, so
                                // the empty catch lets stopSelf run in any case.
                                unregisterReceiver(receiver)
                            } catch (_: Exception) {
                            }

                            stopSelf()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            try {
                // The receiver was only just created, so unregistering it throws here, and the
                // empty catch absorbs that before the registration below.
                unregisterReceiver(receiver)
            } catch (_: Exception) {
            }
            // From API 33 an explicit export flag is passed; RECEIVER_NOT_EXPORTED limits delivery
            // to broadcasts sent from inside the app.
            if (Build.VERSION.SDK_INT >= 33) registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED) else registerReceiver(receiver, filter)

            fileDatabase = FileDatabase.getInstance(this)

            retrofit = APIClient.getClient()
            apiInterface = retrofit?.create(APIInterface::class.java)
            trendsListObservable =
                apiInterface?.getTrends()
            // If apiInterface is null, the !! throws, and the outer catch stops the service. A failed
            // fetch starts the timer on an empty list, so its tick fetches again.
            trendsFetch = trendsListObservable
                ?.subscribeOn(Schedulers.newThread())!!
                .observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { response ->
                        // it is a response object reading data inside it
                        setData(response)
                    }
                ) {
                    setData(arrayListOf())
                }
            // Watches the public Downloads folder; every event goes to observeOnEvent, which
            // filters it.
            observer = RecursiveFileObserver(
                lifecycleScope,
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath,
                object : RecursiveFileObserver.EventListener {
                    override fun onEvent(event: Int, file: File) {
                        observeOnEvent(
                            event, file
                        )
                    }

                    // When watching stops, watching restarts after 1000 ms on the main looper, so
                    // the folder stays observed for as long as the service lives.
                    override fun onStoppedObserving() {
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            observer?.startWatching()
                        }, 1000)
                    }
                }
            )
            observer?.startWatching()
            // Watches the WhatsApp documents folder under the root of external storage.
            observerWhatsapp = RecursiveFileObserver(
                lifecycleScope,
                Environment.getExternalStorageDirectory().absolutePath + "/WhatsApp/Media/WhatsApp Documents",
                object : RecursiveFileObserver.EventListener {
                    override fun onEvent(event: Int, file: File) {
                        observeOnEvent(
                            event, file
                        )
                    }

                    override fun onStoppedObserving() {
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            observerWhatsapp?.startWatching()
                        }, 1000)
                    }
                }
            )
            observerWhatsapp?.startWatching()

            // The observer is built on every API level but only started on API 29 and above, here
            // and in onStartCommand.
            observerWhatsappScoped = RecursiveFileObserver(
                lifecycleScope,
                AppConstant.WHATSAPP_BASE_PATH_SCOPED + "WhatsApp Documents",
                object : RecursiveFileObserver.EventListener {
                    override fun onEvent(event: Int, file: File) {
                        observeOnEvent(
                            event, file
                        )
                    }

                    override fun onStoppedObserving() {
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            observerWhatsappScoped?.startWatching()
                        }, 1000)
                    }
                }
            )
            if (Build.VERSION.SDK_INT >= 29) {
                observerWhatsappScoped?.startWatching()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("Files777", "onCreate: ${e.message}")
            // Any failure while setting up stops the whole service, not just the failing part.
            stopSelf()
        }
    }

    internal fun setData(trends: List<TrendsResponse>) {
        // Replaces the queue, so trends that are still unshown from an earlier fetch are dropped.
        trendsList.clear()
        trendsList.addAll(trends)
        // Trends are spread evenly over one hour. For example, 20 trends give 3,600,000 / 20 =
        // 180,000 ms, so one trend shows every 3 minutes. The first shows at once because the
        // delay is 0; an empty list waits the hour before its tick fetches again. Each call
        // replaces the previous schedule.
        val period = (60 * 60 * 1000 / maxOf(trendsList.size, 1)).toLong()
        // A TimerTask can be scheduled only once, so each call cancels the old tick and wraps the
        // shared myTask in a fresh task before it schedules.
        trendsTick?.cancel()
        trendsTick = timerTask { myTask.run() }
        myTimer.scheduleAtFixedRate(trendsTick!!, if (trendsList.isEmpty()) period else 0, period)
    }

    /**
     * Daemon timer, so its thread does not keep the process alive; onDestroy cancels it, and after
     * that it takes no more tasks.
     */
    private var myTimer = Timer("TrendsTimer", true)
    private var trendsTick: TimerTask? = null

    /**
     * Runs on the Timer thread at each tick: it shows and removes the head of trendsList, or
     * fetches again when the list is empty.
     */
    private var myTask: TimerTask = object : TimerTask() {
        override fun run() {
            try {
                val intent = Intent(
                    this@FileObserverService,
                    TrendsDetailsActivity::class.java
                )
                if (trendsList.size > 0) {
                    // On API 24+ the two-argument Html.fromHtml is used and older devices take the
                    // one-argument form; in both cases toString drops the markup and keeps the
                    // plain text.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        // The same component and request code 1 give the same PendingIntent on
                        // every tick, and FLAG_UPDATE_CURRENT swaps in the new url and source
                        // extras, so the notification always opens the trend it shows.
                        intent.putExtra("url", trendsList[0].link)
                        intent.putExtra("source", trendsList[0].source)
                        val pendingIntent =
                            PendingIntent.getActivity(
                                this@FileObserverService,
                                1,
                                intent,
                                flags
                            )
                        setNotification(
                            pendingIntent,
                            trendsList[0].source,
                            Html.fromHtml(
                                trendsList[0].text,
                                Html.FROM_HTML_MODE_LEGACY
                            ).toString(),
                            trendsList[0].source_image,
                            trendsList[0].link
                        )
                    } else {
                        intent.putExtra("url", trendsList[0].link)
                        intent.putExtra("source", trendsList[0].source)
                        val pendingIntent =
                            PendingIntent.getActivity(
                                this@FileObserverService,
                                1,
                                intent,
                                flags
                            )
                        setNotification(
                            pendingIntent,
                            trendsList[0].source,
                            Html.fromHtml(trendsList[0].text).toString(),
                            trendsList[0].source_image,
                            trendsList[0].link
                        )
                    }
                    // The shown trend is removed, so with 20 trends the 21st tick finds the list
                    // empty and fetches again.
                    trendsList.removeAt(0)
                } else {
                    // If this fetch fails, setData is not called and the old period stays; each
                    // empty tick retries, so after a list of 20 a retry happens every 3 minutes.
                    retrofit = APIClient.getClient()
                    apiInterface = retrofit?.create(APIInterface::class.java)
                    trendsListObservable =
                        apiInterface?.getTrends()
                    trendsFetch = trendsListObservable
                        ?.subscribeOn(Schedulers.newThread())!!
                        .observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(
                            { response ->
                                // it is a response object reading data inside it
                                setData(response)
                            }
                        ) { // errors are ignored
                        }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reacts only when the event equals CREATE or MOVED_TO exactly; other events, such as modify
     * or delete, are ignored.
     */
    fun observeOnEvent(event: Int, file: File) {
        if (event == FileObserver.CREATE || event == FileObserver.MOVED_TO) {
            try {

                // Skips hidden dot-files and .tmp files: "report.pdf" passes, while ".nomedia" and
                // "part.tmp" are ignored.
                if (!file.name.startsWith(".") && !file.name.endsWith(".tmp")) {
                    val intent = Intent(this, ObservedFilesActivity::class.java)

                    val pendingIntent =
                        PendingIntent.getActivity(
                            this,
                            1,
                            intent,
                            flags
                        )

                    // The same custom view serves as both the collapsed and the expanded layout.
                    val collapsedView = RemoteViews(
                        packageName,
                        R.layout.file_downlaod_notification
                    )
                    // The text colours are set by hand to match night mode, so the custom layout
                    // stays readable on either background.
                    if (isDarkTheme()) {
                        collapsedView.setTextColor(
                            R.id.tvTitle,
                            Color.WHITE
                        )
                        collapsedView.setTextColor(
                            R.id.tvFileName,
                            Color.WHITE
                        )
                    } else {
                        collapsedView.setTextColor(
                            R.id.tvTitle,
                            Color.BLACK
                        )
                        collapsedView.setTextColor(
                            R.id.tvFileName,
                            Color.BLACK
                        )
                    }
                    collapsedView.setTextViewText(R.id.tvFileName, file.name)
                    collapsedView.setImageViewResource(R.id.ivFile, getImage(file.path))

                    val notificationBuilder =
                        NotificationCompat
                            .Builder(this, channelID)
                            .setContentTitle(getString(R.string.new_file_available))
                            .setContentText(file.name)
                            .setSmallIcon(R.drawable.applogo)
                    val notification = notificationBuilder.setCustomBigContentView(collapsedView).setCustomContentView(collapsedView)
                        .setContentIntent(pendingIntent).build()
                    val notificationManager =
                        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                    // The ID falls in 1111..11109 (nextInt(9999) gives 0..9998), so it never
                    // clashes with foreground ID 1. Two files may draw the same ID, and the later
                    // one then replaces the earlier notification.
                    notificationManager.notify(Random().nextInt(9999) + 1111, notification)

                    if (fileDatabase != null) {
                        // The checks run in order. An exact image MIME gives ITEM_IMAGE, and a
                        // MIME containing "video" (e.g. video/mp4) gives ITEM_VIDEO. A listed
                        // document suffix with a known MIME gives ITEM_FILE, a path ending in .mp3
                        // gives ITEM_AUDIO, and anything else gives ITEM_OTHER.
                        val itemType =
                            if (imageSelectionArgs.contains(FileUtils.getMimeType(file)))
                                ITEM_IMAGE
                            else if (FileUtils.getMimeType(file)?.contains("video") == true)
                                ITEM_VIDEO
                            else if (FileUtils.getMimeType(file) != null && mimeTypes.contains(Util.extractFileSuffix(file.absolutePath)))
                                ITEM_FILE
                            else if (file.path.endsWith(".mp3"))
                                ITEM_AUDIO
                            else ITEM_OTHER
                        val fileExplorerFile = FileExplorerFile(
                            file.name,
                            file.absolutePath,
                            itemType,
                            System.currentTimeMillis()
                        )
                        // Stores the file with the current time in milliseconds, so
                        // ObservedFilesActivity can list it later.
                        fileDatabase?.filesDao()?.insert(fileExplorerFile)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Checks the end of the path without a dot, so "sheet.xls" and "sheet.xlsx" both get the Excel
     * icon. Office, PDF and text suffixes are checked before the MIME-based video and image
     * checks, and vw_ic_file is the fallback.
     */
    private fun getImage(path: String): Int {
        val file = File(path)
        return if (file.path.lowercase().endsWith("xls")) {
            R.drawable.vw_ic_excel
        } else if (file.path.lowercase().endsWith("xlsx")) {
            R.drawable.vw_ic_excel
        } else if (file.path.lowercase().endsWith("doc")) {
            R.drawable.vw_ic_word
        } else if (file.path.lowercase().endsWith("docx")) {
            R.drawable.vw_ic_word
        } else if (file.path.lowercase().endsWith("ppt")) {
            R.drawable.vw_ic_ppt
        } else if (file.path.endsWith("pptx")) {
            R.drawable.vw_ic_ppt
        } else if (file.path.lowercase().endsWith("pdf")) {
            R.drawable.vw_ic_pdf
        } else if (file.path.lowercase().endsWith("txt")) {
            R.drawable.vw_ic_txt
        } else if (FileUtils.getMimeType(file)?.contains("video") == true) {
            R.drawable.videos
        } else if (imageSelectionArgs.contains(FileUtils.getMimeType(file))) {
            R.drawable.images
        } else if (file.path.endsWith(".mp3")) {
            R.drawable.music
        } else
            R.drawable.vw_ic_file
    }

    private fun createNotificationChannel() {
        // Channels exist only from API 26; IMPORTANCE_LOW posts without sound. Creating a channel
        // with an existing ID does not duplicate it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                channelID,
                "FileObserverService Channel", NotificationManager.IMPORTANCE_LOW
            )

            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(serviceChannel)
        }
    }

    fun isDarkTheme(): Boolean {
        // Masks out the night bits of uiMode; "undefined" and "no" both count as light.
        return resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * START_NOT_STICKY means the system does not recreate the service after killing it unless a
     * new start command arrives.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        try {
            // A null intent or action makes the !! throw, which sends control to the catch below;
            // that catch only refreshes the notification and does not restart the observers.
            if (intent?.action!! == AppConstant.ACTION.STOPFOREGROUND.toString()) {
                val intent = Intent(this, WhatsappActivity::class.java)

                val pendingIntent =
                    PendingIntent.getActivity(
                        this,
                        1,
                        intent,
                        this.flags
                    )

                setNotification(
                    pendingIntent,
                    "Fetching Trends",
                    "Please Wait...",
                    "",
                    ""
                )

                try {
                    unregisterReceiver(receiver)
                } catch (_: Exception) {
                }

                // stopSelf runs after startForeground, so the placeholder notification is posted
                // first and onDestroy then cleans up.
                stopSelf()
            } else if (intent!!.action!! == AppConstant.ACTION.READWHATSAPP.toString()) {
                val calendar: Calendar = Calendar.getInstance()
                calendar.set(Calendar.HOUR, 9)
                calendar.set(Calendar.MINUTE, 27)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)

                val alarmIntent = Intent(
                    this,
                    WhatsappAlarmManager::class.java
                )
                // The broadcast uses request code 0 and FLAG_UPDATE_CURRENT, so repeated
                // READWHATSAPP commands yield the same PendingIntent, and AlarmManager replaces
                // the earlier alarm instead of adding another.
                alarmIntent.action = "com.calvetec.utils.fileexplorerutil.service.WhatsappAlarmManager"
                val pendingIntent = PendingIntent.getBroadcast(
                    this,
                    0,
                    alarmIntent,
                    this.flags
                )
                val alarm =
                    getSystemService(ALARM_SERVICE) as AlarmManager
                // RTC does not wake the device. The first trigger comes about 5 s from now and
                // repeats roughly every 6 hours, and the system may shift both times.
                alarm.setInexactRepeating(
                    AlarmManager.RTC,
                    System.currentTimeMillis() + 5000,
                    AlarmManager.INTERVAL_HOUR * 6,
                    pendingIntent
                )

                val intent = Intent(this, WhatsappActivity::class.java)

                val pendingIntent1 =
                    PendingIntent.getActivity(
                        this,
                        1,
                        intent,
                        this.flags
                    )

                setNotification(
                    pendingIntent1,
                    "Fetching Trends",
                    "Please Wait...",
                    "",
                    ""
                )
            } else {
                // Any other action restarts the observers and refreshes the foreground
                // notification.
                observer?.startWatching()
                observerWhatsapp?.startWatching()
                if (Build.VERSION.SDK_INT >= 29) {
                    observerWhatsappScoped?.startWatching()
                }
                val intent = Intent(this, ObservedFilesActivity::class.java)

                val pendingIntent =
                    PendingIntent.getActivity(
                        this,
                        1,
                        intent,
                        this.flags
                    )

                setNotification(
                    pendingIntent,
                    "Fetching Trends",
                    "Please Wait...",
                    "",
                    ""
                )
            }
        } catch (e: Exception) {
            // This fallback makes sure startForeground is still called when a branch above throws.
            try {
                val intent = Intent(this, ObservedFilesActivity::class.java)

                val pendingIntent =
                    PendingIntent.getActivity(
                        this,
                        1,
                        intent,
                        this.flags
                    )

                setNotification(
                    pendingIntent,
                    "Fetching Trends",
                    "Please Wait...",
                    "",
                    ""
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The service is not recreated by the system after it is killed.
        return START_NOT_STICKY
    }

    /**
     * Releases what onCreate started: the trends fetch, the trends timer and the three observers.
     */
    override fun onDestroy() {
        trendsFetch?.dispose()
        myTimer.cancel()
        observer?.stopWatching()
        observerWhatsapp?.stopWatching()
        observerWhatsappScoped?.stopWatching()
        super.onDestroy()
    }

    /**
     * Named flags, so onStartCommand, whose parameter has the same name, must write this.flags.
     * FLAG_IMMUTABLE is added from API 23, and apps targeting API 31+ must give every
     * PendingIntent a mutability flag.
     */
    private val flags: Int = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }

    /**
     * Builds the foreground notification and calls startForeground with ID 1 each time, so every
     * call replaces the notification shown before instead of stacking a new one.
     */
    fun setNotification(
        pendingIntent: PendingIntent,
        source: String?,
        title: String?,
        sourceLogo: String?,
        sourceLink: String?
    ) {
        var sourceExtension = sourceLink
        val collapsedView = RemoteViews(
            packageName,
            R.layout.service_notification
        )
        // Bold and the source colour cover the first source.length characters, so for source "BBC"
        // the range 0..3 styles the name but not ": title".
        val headertext = SpannableString("$source: $title")
        val notifiationSourceColor = ContextCompat.getColor(
            this@FileObserverService,
            R.color.notifiation_source_color
        )
        headertext.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            source?.length ?: 1,
            0
        )
        headertext.setSpan(
            ForegroundColorSpan(notifiationSourceColor),
            0,
            source?.length ?: 1,
            0
        )
        // The title row shows the app label; the trend itself goes into tvTrendText.
        collapsedView.setTextViewText(R.id.tvTitle, applicationInfo.loadLabel(packageManager))
        if (isDarkTheme()) {
            collapsedView.setTextColor(R.id.tvTitle, Color.WHITE)
            collapsedView.setTextColor(R.id.tvTrendText, Color.WHITE)
        } else {
            collapsedView.setTextColor(R.id.tvTitle, Color.BLACK)
            collapsedView.setTextColor(R.id.tvTrendText, Color.BLACK)
        }
        try {
            // Above API 30 the header row is hidden and the main container's padding is set to
            // zero.
            if (Build.VERSION.SDK_INT > 30) {
                collapsedView.setViewVisibility(R.id.llHeader, View.GONE)
                collapsedView.setViewPadding(R.id.llMain, 0, 0, 0, 0)
            } else {
                collapsedView.setViewVisibility(R.id.llHeader, View.VISIBLE)
            }
        } catch (_: Exception) {
        }
        collapsedView.setTextViewText(R.id.tvTrendText, headertext)
        if (sourceLogo.isNullOrEmpty()) {
            collapsedView.setViewVisibility(R.id.ivSourceLogo, View.GONE)
            collapsedView.setViewVisibility(R.id.tvSourceLogo, View.VISIBLE)
            sourceExtension = if (!sourceLink.isNullOrEmpty() && sourceLink.startsWith("https://www.")) {
                sourceLink.replace("https://www.", "")
            } else if (!sourceLink.isNullOrEmpty() && sourceLink.startsWith("http://www.")) {
                sourceLink.replace("http://www.", "")
            } else if (!sourceLink.isNullOrEmpty() && sourceLink.startsWith("https://")) {
                sourceLink.replace("https://", "")
            } else if (!sourceLink.isNullOrEmpty() && sourceLink.startsWith("http://")) {
                sourceLink.replace("http://", "")
            } else
                sourceLink

            // With no usable link, the letter comes from the source name, or from the app label if
            // the source is null.
            if (sourceExtension.isNullOrEmpty()) {
                collapsedView.setTextViewText(R.id.tvSourceLogo, (source?.substring(0, 1) ?: applicationInfo.loadLabel(packageManager).subSequence(0, 1).toString()).uppercase())
            } else {
                collapsedView.setTextViewText(R.id.tvSourceLogo, sourceExtension.substring(0, 1).uppercase())
            }
        } else {
            // With a logo URL the image view is shown and the letter view is hidden.
            collapsedView.setViewVisibility(R.id.ivSourceLogo, View.VISIBLE)
            collapsedView.setViewVisibility(R.id.tvSourceLogo, View.GONE)
        }
        val notification = NotificationCompat
            .Builder(this, channelID)
            .setSmallIcon(R.drawable.applogo)
            .setCustomBigContentView(collapsedView)
            .setCustomContentView(collapsedView)
            .setContentIntent(pendingIntent)
            .setGroup("FileObserverService")
            .setGroupSummary(true)
            .build()
        // ID 1 is fixed, so every trend replaces the same foreground notification; the file
        // notifications use IDs from 1111 upward and never touch it.
        startForeground(1, notification);
    }
}
