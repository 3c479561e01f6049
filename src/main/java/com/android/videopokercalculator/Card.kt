/*
 * Holds one card as a numeric value and a shape string.
 */
package com.android.videopokercalculator

data class Card(val number: Int, val shape: String)
