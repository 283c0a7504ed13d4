package zalroria.com.utils

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroupArray

/**
 * The video qualities a stream offers, for the player's quality menu.
 */
object ExoPlayerUtils {

    /**
     * "Auto" followed by the height of each video format ("720p"), in the order of
     * getAvaliableFormats; empty when the tracks hold no video format.
     */
    fun getAvaliableQuality(trackGroups: TrackGroupArray): List<String> {
        val formats = getAvaliableFormats(trackGroups)
        if (formats.isEmpty())
            return emptyList()
        return listOf("Auto") + formats.map { "${it.height}p" }
    }

    /**
     * The formats of the tracks that have a video height, group by group.
     */
    fun getAvaliableFormats(trackGroups: TrackGroupArray): List<Format> {
        val formats = ArrayList<Format>()
        for (i in 0 until trackGroups.length) {
            val group = trackGroups.get(i)
            for (j in 0 until group.length) {
                val format = group.getFormat(j)
                if (format.height != Format.NO_VALUE && format.height > 0)
                    formats.add(format)
            }
        }
        return formats
    }
}
