/*
 * Maps a reaction name, as stored in a post's reacted field, to its drawable. Any other value,
 * such as empty or "none", gets a like icon chosen by isWhite.
 */
package com.calvetec.newsfeedsdk.utils

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.calvetec.newsfeedsdk.R

class Converters {
    /** The icon of a reaction; without one, the plain like icon (white on dark backgrounds). */
    fun getDisplayImage(reaction: String, context: Context, isWhite: Boolean): Drawable? {
        val image = when (reaction) {
            "like" -> R.drawable.img_reaction_like
            "love" -> R.drawable.img_reaction_love
            "wow" -> R.drawable.img_reaction_wow
            "sad" -> R.drawable.img_reaction_sad
            "angry" -> R.drawable.img_reaction_angry
            else -> if (isWhite) R.drawable.ic_like_white else R.drawable.ic_like_new
        }
        // The result is nullable; it is null if the resource cannot be loaded.
        return ContextCompat.getDrawable(context, image)
    }
}
