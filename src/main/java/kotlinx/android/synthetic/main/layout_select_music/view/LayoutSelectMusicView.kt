// What the Kotlin Android Extensions plugin would generate for layout_select_music (views looked
// up under a View): no such plugin runs here, so the accessors SelectMusicFragment imports are
// written out as extension properties doing findViewById.
package kotlinx.android.synthetic.main.layout_select_music.view

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.shareme.R

val View.progress get() = findViewById<ProgressBar>(R.id.progress)
val View.musicLayout get() = findViewById<RelativeLayout>(R.id.musicLayout)
val View.music_all get() = findViewById<TextView>(R.id.music_all)
val View.music_album get() = findViewById<TextView>(R.id.music_album)
val View.music_artist get() = findViewById<TextView>(R.id.music_artist)
val View.music_folder get() = findViewById<TextView>(R.id.music_folder)
val View.noResult get() = findViewById<LinearLayout>(R.id.noResult)
val View.musicRecycler get() = findViewById<RecyclerView>(R.id.musicRecycler)
