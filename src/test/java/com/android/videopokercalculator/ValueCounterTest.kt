/*
 * Checks ValueCounter's hold evaluation and its saved-hand format. A hand is valued for all 32
 * ways of keeping its cards, with draws from the other 47. The best hold is turned back into
 * cards, and hands go to and from a flat list of ints.
 */
package com.android.videopokercalculator

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ValueCounterTest {

    @Test
    fun thirtyTwoHoldsAndTheBestOne() {
        val game = Game(gameType = "JOB")
        // 10H JH QH KH 2C; the deck less those five.
        val hand = ValueCounter.handCardShownToHandNumber(listOf(CardShown(0, 10, "H"), CardShown(1, 11, "H"),
            CardShown(2, 12, "H"), CardShown(3, 13, "H"), CardShown(4, 2, "C")))
        // The five hand numbers are removed from a full deck, so every draw comes from the 47
        // cards left.
        val deck = ValueCounter.numberDeck52().apply { removeAll(hand) }
        val values = ValueCounter.different32CardHandsValues(hand, deck, game, RuntimeEnvironment.getApplication())
        // 32 is 2^5, one value for each subset of the five cards.
        assertEquals(32, values.size)
        // Index 31 has all five bits set, which matches keeping all five; 10H JH QH KH 2C pays
        // nothing.
        assertEquals(0.0, values[31], 0.0)
        // Holding the four hearts: royal 800, straight flush 50, 7 flushes of 6, 6 straights of 4,
        // 9 paying pairs of 1, over 47 draws.
        assertEquals(925.0 / 47, values[15], 1e-9)
        // 800 + 50 + 42 + 24 + 9 = 925, so keeping the four hearts is worth about 19.68, the best
        // of all 32 values.
        assertTrue(values.all { it <= values[15] })
        // The cards to keep come back from the highest hand position to the lowest.
        assertEquals(listOf(hand[3], hand[2], hand[1], hand[0]), ValueCounter.cardsBestToKeep(values, hand))
    }

    @Test
    fun savedHandRoundTripsAndBadShapesGiveAnEmptyHand() {
        // The round trip keeps a joker (15, "X"), an unknown suit letter and rank 1 unchanged.
        val hand = listOf(CardShown(0, 14, "S"), CardShown(1, 15, "X"), CardShown(2, 7, "N"), CardShown(3, 1, "D"))
        assertEquals(hand, ValueCounter.intSaveToHandCardShown(ValueCounter.handCardShownToIntSave(hand)))
        // Each card saves as three ints, its position, rank and a suit code, in hand order.
        assertEquals(listOf(0, 14, 0, 1, 9, 6), ValueCounter.handCardShownToIntSave(listOf(CardShown(0, 14, "S"), CardShown(1, 9, "Q"))))
        // These same ints read back give an empty hand, and a list whose length is not a multiple
        // of three is also empty.
        assertTrue(ValueCounter.intSaveToHandCardShown(listOf(0, 14, 0, 1, 9, 6)).isEmpty())
        assertTrue(ValueCounter.intSaveToHandCardShown(listOf(0, 14, 0, 1)).isEmpty())
    }
}
