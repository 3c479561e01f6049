/*
 * Pairs a card with its slot and builds its image file names.
 */
package com.android.videopokercalculator

data class CardShown(val position: Int, val number: Int, val shape: String) {
    fun getPhotoNumber(): String = "num$number.png"
    fun getPhotoShape(): String = "${shape}small.png"
}
