package com.android.videopokercalculator

/**
 * Keys must stay distinct so that values do not overwrite each other.
 */
const private val HAND_OF_CARDS = "handOfCards"
const private val TYPED_NUMBER = "typedNumber"
const private val TYPED_SHAPE = "typedShape"
const private val ARG_GAME_ID = "game_id"
const private val TECHNICAL_KEY_SHOW = "techKeyShow"
const private val EXPECTED_VALUE = "expectedValue"
const private val BEST_CARD_POSITION = "bestCardPosition"
