/*
 * Distinguishes list entries that hold a file from those that hold an ad.
 */
package com.calvetec.shareme.`object`

enum class TYPE {FILE_TYPE, AD_TYPE}
