/*
 * Lists the device's music from MediaStore in a fragment with four tabs: all songs by first
 * letter, by album, by artist and by folder. onCreate runs the steps in a fixed order.
 * GetMusicList fills musicList and three distinct-key maps. loadMusicHeaders sorts musicList four
 * times and builds one header-plus-songs list per tab. loadMusic then binds the counts and the
 * adapter once a view exists. onViewCreated runs loadMusic again for the new view and wires each
 * tab button to swap the shared adapter's data and restyle the four buttons through the background
 * helpers; all of this, the content queries included, runs on the main thread.
 */
package com.calvetec.shareme.fragment

import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.shareme.R
import com.calvetec.shareme.adapter.SelectMusicAdapter
import com.calvetec.shareme.model.AlbumModel
import com.calvetec.shareme.model.MusicModel

import kotlinx.android.synthetic.main.layout_select_music.view.*

import java.io.File
import java.util.Locale
import java.util.Objects

/**
 * Holds all data in instance fields, so the lists are built once per fragment instance in onCreate
 * and reused whenever the view is recreated.
 */
class SelectMusicFragment : Fragment() {

    val TAG = "SelectMusicFragment"

    /**
     * Created in loadMusic over musicAdapterList and retargeted by the tab listeners; it stays
     * null when no songs were found, so those listener calls then do nothing.
     */
    var adapter: SelectMusicAdapter? = null
    var musicFetched = false
    /**
     * These three maps serve as sets: keys are the distinct album ids, artist names and folder
     * names seen in GetMusicList, values are always empty, and only each map's size is shown on
     * the tab buttons.
     */
    var albumCount = HashMap<String, String>()
    var artistCount = HashMap<String, String>()
    var folderCount = HashMap<String, String>()
    /**
     * Flat list with one MusicModel per queried song; loadMusicHeaders re-sorts it in place, so
     * after onCreate its order is by folder.
     */
    var musicList = ArrayList<MusicModel>()
    /**
     * The four tab lists mix header rows (type 1 letter, 2 album, 3 artist, 4 folder) with song
     * rows (type 0); each header's count holds the number of songs in its group.
     */
    var musicAdapterList = ArrayList<MusicModel>()
    var musicAlbumList = ArrayList<MusicModel>()
    var musicArtistList = ArrayList<MusicModel>()
    var musicfolderList = ArrayList<MusicModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: headers need musicList filled, and loadMusic picks between the no-result
        // view and the list from it. No view exists yet, so loadMusic here only builds the adapter
        // and sets musicFetched.
        GetMusicList()
        loadMusicHeaders()
        loadMusic()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_select_music, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onCreate ends with loadMusic, which sets musicFetched, so this normally rebinds counts,
        // layout manager and a fresh adapter to the new view; the else branch shows the spinner
        // for a fragment whose flag is still false.
        if (musicFetched) loadMusic()
        else {
            requireView().progress.visibility = View.VISIBLE
            requireView().musicLayout.visibility = View.GONE
        }

        // Each tab restyles the four buttons so the tapped one looks selected, then points the
        // adapter at that tab's prebuilt list and redraws the whole list.
        requireView().music_all.setOnClickListener {
            defaultBackgrounds(
                requireView().music_all,
                requireView().music_album,
                requireView().music_artist,
                requireView().music_folder
            )
            adapter?.setData(musicAdapterList)
            adapter?.notifyDataSetChanged()
        }

        requireView().music_album.setOnClickListener {
            changeMiddleBackgrounds(
                requireView().music_all,
                requireView().music_album,
                requireView().music_artist,
                requireView().music_folder
            )
            adapter?.setData(musicAlbumList)
            adapter?.notifyDataSetChanged()

        }

        // The artist button is passed as the selected middle button and the album button as the
        // unselected one, the reverse of the album tab's call.
        requireView().music_artist.setOnClickListener {
            changeMiddleBackgrounds(
                requireView().music_all,
                requireView().music_artist,
                requireView().music_album,
                requireView().music_folder
            )
            adapter?.setData(musicArtistList)
            adapter?.notifyDataSetChanged()
        }

        // Folder is the right-hand button, so changeBackgrounds styles it as selected and resets
        // the left and both middle buttons.
        requireView().music_folder.setOnClickListener {
            changeBackgrounds(
                requireView().music_all,
                requireView().music_album,
                requireView().music_artist,
                requireView().music_folder
            )
            adapter?.setData(musicfolderList)
            adapter?.notifyDataSetChanged()
        }

    }

    // Also called from onCreate, before the view exists; view updates are skipped then.
    fun loadMusic() {
        // An empty result shows the no-result view. Otherwise each tab shows a count: total songs,
        // then the sizes of the three distinct-key maps, e.g. 120 songs from 9 albums. A new
        // adapter replaces any earlier one and starts on the all-songs list.
        if (musicList.isEmpty()) {
            view?.progress?.visibility = View.GONE
            view?.noResult?.visibility = View.VISIBLE
            view?.musicLayout?.visibility = View.GONE
        } else {
            view?.music_all?.text = musicList.size.toString()
            view?.music_album?.text = albumCount.size.toString()
            view?.music_artist?.text = artistCount.size.toString()
            view?.music_folder?.text = folderCount.size.toString()
            view?.musicRecycler?.layoutManager = LinearLayoutManager(requireContext())
            adapter = SelectMusicAdapter(requireContext(), musicAdapterList)
            view?.musicRecycler?.adapter = adapter
            view?.progress?.visibility = View.GONE
            view?.musicLayout?.visibility = View.VISIBLE
            // Animates only when the view is present; runLayoutAnimation relies on the adapter
            // assigned just above.
            if (view?.musicRecycler != null) runLayoutAnimation(view!!.musicRecycler)
        }
        // Set even when the list is empty, marking that the query results have been processed.
        musicFetched = true
    }

    fun loadMusicHeaders() {
        try {
            // Sorting by the letter key makes equal keys contiguous; the grouping below only
            // compares each song with the previous one, so unsorted input would yield repeated
            // headers for the same letter.
            if (musicList.size > 1) {
                musicList.sortBy { music -> music.alphabhet }
            }
            // startIndex is the position of the current group's header, untilPosition the songs
            // counted in it, previousTag its key. With letters A, A, B: header A at 0, songs at 1
            // and 2 (untilPosition 2); on B, item 0 gets count 2, startIndex becomes 3, then
            // header B and its song; after the loop item 3 gets count 1.
            var startIndex = 0
            var untilPosition = 0
            var previousTag = ""
            for (musicModel in musicList) {
                // Rows are new MusicModel objects, so setting type and count on them leaves the
                // entries of musicList untouched.
                val music = MusicModel(
                    musicModel.id,
                    musicModel.fileName,
                    musicModel.artist,
                    musicModel.song,
                    musicModel.folder,
                    musicModel.albumId,
                    musicModel.albumModel,
                    musicModel.mimeType,
                    musicModel.date,
                    musicModel.size,
                    musicModel.uri
                )
                music.alphabhet = musicModel.alphabhet
                // A new key starts a group: close the previous header's count, add this copy as
                // the header, then a second copy of the same song as the group's first row, since
                // one object cannot carry both types.
                if (!music.alphabhet.equals(previousTag)) {
                    previousTag = music.alphabhet
                    music.type = 1
                    if (musicAdapterList.size > 0) {
                        musicAdapterList[startIndex].count = untilPosition
                        startIndex = musicAdapterList.size
                    }
                    musicAdapterList.add(music)
                    val musicItem = MusicModel(
                        musicModel.id,
                        musicModel.fileName,
                        musicModel.artist,
                        musicModel.song,
                        musicModel.folder,
                        musicModel.albumId,
                        musicModel.albumModel,
                        musicModel.mimeType,
                        musicModel.date,
                        musicModel.size,
                        musicModel.uri
                    )
                    musicItem.type = 0
                    musicAdapterList.add(musicItem)
                    untilPosition = 1
                } else {
                    untilPosition++
                    music.type = 0
                    musicAdapterList.add(music)
                }
            }
            // Closes the last group, which no later key change would do.
            if (musicAdapterList.size > 0) musicAdapterList[startIndex].count = untilPosition
            /* Separate For Album List  */
            if (musicList.size > 1) {
                // Songs with a null title or no AlbumModel both compare as null, which sortBy
                // places first, so they form one leading group labelled Others. sortBy is stable,
                // so songs inside each album keep the letter order from the previous sort.
                musicList.sortBy { music -> music.albumModel?.title }
            }
            startIndex = 0
            untilPosition = 0
            previousTag = ""
            for (musicModel in musicList) {
                val music = MusicModel(
                    musicModel.id,
                    musicModel.fileName,
                    musicModel.artist,
                    musicModel.song,
                    musicModel.folder,
                    musicModel.albumId,
                    musicModel.albumModel,
                    musicModel.mimeType,
                    musicModel.date,
                    musicModel.size,
                    musicModel.uri
                )
                // A missing title becomes Others so the header has a label; albumTitle applies the
                // same label when the song has no AlbumModel at all.
                music.albumModel?.let { if (it.title == null) it.title = "Others" }
                val albumTitle = music.albumModel?.title ?: "Others"
                if (!albumTitle.equals(previousTag)) {
                    previousTag = albumTitle
                    // Type 2 marks an album header; counts follow the same steps as the letter
                    // list.
                    music.type = 2
                    if (musicAlbumList.size > 0) {
                        musicAlbumList[startIndex].count = untilPosition
                        startIndex = musicAlbumList.size
                    }
                    musicAlbumList.add(music)
                    val musicItem = MusicModel(
                        musicModel.id,
                        musicModel.fileName,
                        musicModel.artist,
                        musicModel.song,
                        musicModel.folder,
                        musicModel.albumId,
                        musicModel.albumModel,
                        musicModel.mimeType,
                        musicModel.date,
                        musicModel.size,
                        musicModel.uri
                    )
                    musicItem.type = 0
                    musicAlbumList.add(musicItem)
                    untilPosition = 1
                } else {
                    untilPosition++
                    music.type = 0
                    musicAlbumList.add(music)
                }
            }
            if (musicAlbumList.size > 0) musicAlbumList[startIndex].count = untilPosition

            /* Separate for artist list */
            if (musicList.size > 1) musicList.sortBy { it.artist }

            // The artist sort just above is stable too, so songs of one artist keep the album
            // order from the previous pass; type 3 marks these headers.
            startIndex = 0
            untilPosition = 0
            previousTag = ""
            for (musicModel in musicList) {

                val music = MusicModel(
                    musicModel.id,
                    musicModel.fileName,
                    musicModel.artist,
                    musicModel.song,
                    musicModel.folder,
                    musicModel.albumId,
                    musicModel.albumModel,
                    musicModel.mimeType,
                    musicModel.date,
                    musicModel.size,
                    musicModel.uri
                )
                if (!music.artist.equals(previousTag)) {
                    previousTag = music.artist
                    music.type = 3
                    if (musicArtistList.size > 0) {
                        musicArtistList[startIndex].count = untilPosition
                        startIndex = musicArtistList.size
                    }

                    musicArtistList.add(music)
                    val musicItem = MusicModel(
                        musicModel.id,
                        musicModel.fileName,
                        musicModel.artist,
                        musicModel.song,
                        musicModel.folder,
                        musicModel.albumId,
                        musicModel.albumModel,
                        musicModel.mimeType,
                        musicModel.date,
                        musicModel.size,
                        musicModel.uri
                    )
                    musicItem.type = 0
                    musicArtistList.add(musicItem)
                    untilPosition = 1
                } else {
                    untilPosition++
                    music.type = 0
                    musicArtistList.add(music)
                }
            }
            if (musicArtistList.size > 0) musicArtistList[startIndex].count = untilPosition


            /* SEPARATE FOR FOLDER LIST */
            if (musicList.size > 1) musicList.sortBy { it.folder }
            // Groups by the extracted parent directory name only, so two directories with the same
            // name in different locations share one header, as they share one folderCount key.
            startIndex = 0
            untilPosition = 0
            previousTag = ""
            for (musicModel in musicList) {
                val music = MusicModel(
                    musicModel.id,
                    musicModel.fileName,
                    musicModel.artist,
                    musicModel.song,
                    musicModel.folder,
                    musicModel.albumId,
                    musicModel.albumModel,
                    musicModel.mimeType,
                    musicModel.date,
                    musicModel.size,
                    musicModel.uri
                )
                if (!music.folder.equals(previousTag)) {
                    previousTag = music.folder
                    // Type 4 marks a folder header; counting again closes each group when the key
                    // changes and once more after the loop.
                    music.type = 4
                    if (musicfolderList.size > 0) {
                        musicfolderList[startIndex].count = untilPosition
                        startIndex = musicfolderList.size
                    }

                    musicfolderList.add(music)
                    val musicItem = MusicModel(
                        musicModel.id,
                        musicModel.fileName,
                        musicModel.artist,
                        musicModel.song,
                        musicModel.folder,
                        musicModel.albumId,
                        musicModel.albumModel,
                        musicModel.mimeType,
                        musicModel.date,
                        musicModel.size,
                        musicModel.uri
                    )
                    musicItem.type = 0
                    musicfolderList.add(musicItem)
                    untilPosition = 1
                } else {
                    untilPosition++
                    music.type = 0
                    musicfolderList.add(music)
                }
            }
            if (musicfolderList.size > 0) musicfolderList[startIndex].count = untilPosition

        } catch (e: Exception) {
            // Any failure stops the build midway, leaving the lists partly filled; it is only
            // logged.
            e.printStackTrace()
        }
    }

    fun GetMusicList() {
        // Declared outside try so finally can close whichever cursors were opened.
        var musicCursor: Cursor? = null
        var cursor: Cursor? = null
        try {
            val contentResolver = requireContext().contentResolver
            // Maps album id to AlbumModel(id, album name, album-art string) from the albums table;
            // each song looks up its album here, and an id with no entry gives a null AlbumModel.
            val musicModelArrayList = ArrayMap<Int, AlbumModel>()
            val musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            // Restricts the audio query to rows flagged as music, passing 1 as the selection
            // argument.
            val selection = MediaStore.Audio.Media.IS_MUSIC + "=?"
            musicCursor =
                contentResolver.query(musicUri, null, selection, arrayOf("1"), null)
            cursor = contentResolver.query(
                MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                null
            )
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    val idIndex = cursor.getColumnIndex(MediaStore.Audio.Albums._ID)
                    val artIndex = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART)
                    val name = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM)
                    do {
                        // The album-art column is read as a string and stored as given.
                        val uriTmp = cursor.getString(artIndex)
                        musicModelArrayList[cursor.getInt(idIndex)] =
                            AlbumModel(cursor.getInt(idIndex), cursor.getString(name), uriTmp)
                    } while (cursor.moveToNext())
                }
                cursor.close()
            }
            if (musicCursor != null) {
                // Titles starting with an ASCII letter are grouped under that letter, upper-cased
                // with an English locale; all others go under #. For example "hello" gives H, "7
                // days" gives #, and a title starting with an accented letter also gives #.
                val regex = Regex("^[a-zA-Z].*$")
                if (musicCursor.moveToFirst()) {
                    val idColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media._ID)
                    val artistColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)
                    val songIndex = musicCursor.getColumnIndex(MediaStore.Audio.Media.TITLE)
                    val dataIndex = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA)
                    val albumIdIndex = musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)
                    val fileNameIndex =
                        musicCursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)
                    val dateIndex = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED)
                    val sizeIndex = musicCursor.getColumnIndex(MediaStore.Audio.Media.SIZE)
                    val mimeIndex = musicCursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE)
                    do {
                        // A null path, album id or artist becomes Others for the distinct-key
                        // maps; a null path also yields folder Others, since it contains no
                        // separator.
                        var folderTmp: String
                        folderTmp =
                            if (musicCursor.getString(dataIndex) == null) "Others" else musicCursor.getString(
                                dataIndex
                            )
                        var extractedFolder = extractFolderName(folderTmp)
                        val albumIdTmp =
                            if (musicCursor.getString(albumIdIndex) == null) "Others" else musicCursor.getString(
                                albumIdIndex
                            )
                        var artistName =
                            if (musicCursor.getString(artistColumn) == null) "Others" else musicCursor.getString(
                                artistColumn
                            )
                        // Each key is recorded once; only the map sizes are used later.
                        if (!folderCount.containsKey(extractedFolder)) folderCount[extractedFolder] =
                            ""
                        if (!albumCount.containsKey(albumIdTmp)) albumCount[albumIdTmp] = ""
                        if (!artistCount.containsKey(artistName)) artistCount[artistName] = ""
                        // DATE_MODIFIED is in seconds, so multiplying by 1000 gives milliseconds
                        // (5 becomes 5000). The item URI is the audio collection URI followed by
                        // "/" and the row id.
                        val music = MusicModel(
                            musicCursor.getLong(idColumn),
                            musicCursor.getString(fileNameIndex),
                            musicCursor.getString(artistColumn),
                            musicCursor.getString(songIndex),
                            extractedFolder,
                            musicCursor.getInt(albumIdIndex),
                            musicModelArrayList[musicCursor.getInt(albumIdIndex)],
                            musicCursor.getString(mimeIndex),
                            musicCursor.getLong(dateIndex) * 1000,
                            musicCursor.getLong(sizeIndex),
                            Uri.parse(
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                    .toString() + "/" + musicCursor.getInt(idColumn)
                            )
                        )
                        if (regex.matches(music.song)) music.alphabhet =
                            music.song.substring(0, 1).uppercase(Locale.ENGLISH) else music.alphabhet =
                            "#"
                        musicList.add(music)
                    } while (musicCursor.moveToNext())
                }
                // Closed here on the normal path; finally closes both cursors as well, so an
                // exception inside the loop does not leave them open.
                musicCursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
            musicCursor?.close()
        }
    }


    /**
     * Returns the name of the directory holding the file: "/storage/Music/a.mp3" splits into "",
     * "storage", "Music", "a.mp3" and yields "Music". Input with no separator, such as Others,
     * comes back unchanged, and "/a.mp3" yields the empty first token.
     */
    fun extractFolderName(folder: String): String {
        var extractedFolder = folder
        if (extractedFolder.contains(File.separator)) {
            val tokens = extractedFolder.split(File.separator.toRegex()).toTypedArray()
            if (tokens.size >= 2) extractedFolder = tokens[tokens.size - 2]
        }
        return extractedFolder
    }


    /**
     * notifyDataSetChanged makes the RecyclerView lay out its rows again, so
     * scheduleLayoutAnimation has children to animate from the bottom; requireNonNull throws if no
     * adapter is set, and loadMusic sets one before calling.
     */
    private fun runLayoutAnimation(recyclerView: RecyclerView) {
        val context = recyclerView.context
        val controller: LayoutAnimationController =
            AnimationUtils.loadLayoutAnimation(context, R.anim.hippo_layout_animation_from_bottom)
        recyclerView.layoutAnimation = controller
        Objects.requireNonNull(recyclerView.adapter).notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
    }

    /**
     * Styles one middle tab as selected (white text and icon tint, selected drawable), the other
     * middle tab as unselected, and the outer two with their unselected drawables. Nothing happens
     * below API 23, where compoundDrawableTintList is unavailable, so the buttons keep their
     * previous look.
     */
    fun changeMiddleBackgrounds(
        leftNotSelected: TextView?, middleSelected: TextView, middleNotSelected: TextView?,
        rightNotSelected: TextView?
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (leftNotSelected != null) {
                leftNotSelected.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
                leftNotSelected.compoundDrawableTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                )
                leftNotSelected.setBackgroundResource(R.drawable.button_installed_background_white)
            }
            if (middleNotSelected != null) {
                middleSelected.setTextColor(Color.WHITE)
                middleSelected.compoundDrawableTintList = ColorStateList.valueOf(Color.WHITE)
                middleSelected.setBackgroundResource(R.drawable.middle_buttons_selected)

            }
            defaultMiddleBackground(middleNotSelected)
            if (rightNotSelected != null) {
                rightNotSelected.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
                rightNotSelected.compoundDrawableTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                )
                rightNotSelected.setBackgroundResource(R.drawable.button_not_installed)
            }
        }
    }

    /**
     * Right button selected: white text and tint on its blue drawable; the left and both middle
     * buttons return to colorPrimary on their unselected drawables. Skipped below API 23 like the
     * other helpers.
     */
    fun changeBackgrounds(
        leftNotSelected: TextView?,
        middleNotSelected1: TextView?,
        middleNotSelected: TextView?,
        rightSelected: TextView?
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (leftNotSelected != null) {
                leftNotSelected.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
                leftNotSelected.compoundDrawableTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                )
                leftNotSelected.setBackgroundResource(R.drawable.button_installed_background_white)
            }
            defaultMiddleBackground(middleNotSelected1)
            defaultMiddleBackground(middleNotSelected)
            if (rightSelected != null) {
                rightSelected.setTextColor(Color.WHITE)
                rightSelected.compoundDrawableTintList = ColorStateList.valueOf(Color.WHITE)
                rightSelected.setBackgroundResource(R.drawable.button_not_installed_background_blue)
            }
        }
    }

    /**
     * Left (all songs) button selected on button_installed with white text and tint; the right
     * button goes back to button_not_installed, and both middles to the shared unselected look.
     */
    fun defaultBackgrounds(
        leftSelected: TextView?,
        middleNotSelected1: TextView?,
        middleNotSelected: TextView?,
        rightNotSelected: TextView?
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (leftSelected != null) {
                leftSelected.setTextColor(Color.WHITE)
                leftSelected.compoundDrawableTintList = ColorStateList.valueOf(Color.WHITE)
                leftSelected.setBackgroundResource(R.drawable.button_installed)
            }
            defaultMiddleBackground(middleNotSelected1)
            defaultMiddleBackground(middleNotSelected)
            if (rightNotSelected != null) {
                rightNotSelected.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
                rightNotSelected.compoundDrawableTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                )
                rightNotSelected.setBackgroundResource(R.drawable.button_not_installed)
            }
        }
    }

    /**
     * Shared unselected look for a middle button: colorPrimary text and icon tint on the
     * unselected middle drawable; a null button is ignored.
     */
    fun defaultMiddleBackground(middleNotSelected: TextView?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (middleNotSelected != null) {
                middleNotSelected.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
                middleNotSelected.compoundDrawableTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                )
                middleNotSelected.setBackgroundResource(R.drawable.middle_buttons_not_selected)
            }
        }
    }
}
