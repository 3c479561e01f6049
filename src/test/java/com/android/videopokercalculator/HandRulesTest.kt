/*
 * Checks, for each of the four game managers, both the name a five-card hand gets and what it
 * pays. Each helper parses card text into CardShown values, converts them with
 * ValueCounter.handCardShownToHandNumber, and joins the layout name and the value as "name:
 * value", so one assertion checks both. Each helper takes an optional Game that defaults to that
 * game's own creator, so a test can pass a changed pay table.
 */
package com.android.videopokercalculator

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Hand values and names of the four game types, with their default pay tables.
@RunWith(RobolectricTestRunner::class)
class HandRulesTest {
    /**
     * The layout methods take a Context, and these tests pass Robolectric's application.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Only face letters are mapped, to ranks 14 down to 11, so an ace is always 14 here. Any other
     * rank text goes through toInt(), so "10" stays 10 and unknown text would throw.
     */
    private val ranks = mapOf("A" to 14, "K" to 13, "Q" to 12, "J" to 11)

    // "10H JH X ..." as the app's card numbers; X is the joker.
    private fun hand(cards: String) = cards.split(" ").mapIndexed { i, card ->
        if (card == "X") CardShown(i, 15, "X")
        else CardShown(i, ranks[card.dropLast(1)] ?: card.dropLast(1).toInt(), card.takeLast(1))
    }.let { ValueCounter.handCardShownToHandNumber(it) }

    /**
     * Jacks is the only helper that passes game.smallestWinningNumber to the layout call, so both
     * the name and the pay depend on the lowest paying pair.
     */
    private fun jacks(cards: String, game: Game = Game()) =
        JackOrBetterManager.numberHandLayoutJOB(hand(cards), context, game.smallestWinningNumber) + ": " +
                JackOrBetterManager.numberHandValueJOB(hand(cards), game)

    private fun bonus(cards: String, game: Game = BonusPokerManager.createBonusPokerGame()) =
        BonusPokerManager.numberHandLayoutBP(hand(cards), context) + ": " + BonusPokerManager.numberHandValueBP(hand(cards), game)

    private fun deuces(cards: String, game: Game = DeucesWildManager.createDeucesGame()) =
        DeucesWildManager.numberHandLayoutDW(hand(cards), context) + ": " + DeucesWildManager.numberHandValueDW(hand(cards), game)

    private fun joker(cards: String, game: Game = JokerPokerManager.createJokerGame()) =
        JokerPokerManager.numberHandLayoutJP(hand(cards), context, game) + ": " + JokerPokerManager.numberHandValueJP(hand(cards), game)

    @Test
    fun jacksOrBetterPaysPairsFromTheLowestPayingPair() {
        // With the default Game a pair of jacks pays and a pair of tens does not. With
        // smallestWinningNumber = 8 the same tens are named and paid as one pair.
        assertEquals("One pair: 1", jacks("JH JS 4C 7D 9S"))
        assertEquals("No arrangement: 0", jacks("10H 10S 4C 7D 9S"))
        assertEquals("One pair: 1", jacks("10H 10S 4C 7D 9S", Game(smallestWinningNumber = 8)))
        // Two pairs and full house pay whatever the ranks, here threes and nines.
        assertEquals("Two pairs: 2", jacks("3H 3S 9D 9C KH"))
        assertEquals("Full house: 9", jacks("3H 3S 9D 9C 3D"))
        assertEquals("Four of a kind: 25", jacks("9H 9S 9D 9C 3D"))
    }

    @Test
    fun streetsFlushesAndRoyals() {
        // An ace plays low in A-2-3-4-5 and high in 10-A, but Q-K-A-2-3 does not wrap into a
        // straight.
        assertEquals("Straight: 4", jacks("AH 2S 3D 4C 5H"))
        assertEquals("Straight: 4", jacks("10H JS QD KC AH"))
        assertEquals("No arrangement: 0", jacks("QH KS AD 2C 3H"))
        assertEquals("Flush: 6", jacks("2H 7H 9H JH KH"))
        // The ace-low straight flush pays 50, the same as 9 to K, while 10 to A pays 800 as a
        // royal.
        assertEquals("Straight flush: 50", jacks("9H 10H JH QH KH"))
        assertEquals("Straight flush: 50", jacks("AD 2D 3D 4D 5D"))
        assertEquals("Royal flush: 800", jacks("10H JH QH KH AH"))
    }

    @Test
    fun bonusPokerPaysItsFourOfAKindBonuses() {
        // Bonus poker splits four of a kind by rank: aces 80, threes and fours 40, fives only the
        // plain 25. Its full house pays 8, against 9 in Jacks or Better.
        assertEquals("Four aces: 80", bonus("AH AS AD AC 3D"))
        assertEquals("Four 2s, 3s, 4s: 40", bonus("3H 3S 3D 3C KD"))
        assertEquals("Four 2s, 3s, 4s: 40", bonus("4H 4S 4D 4C KD"))
        assertEquals("Four of a kind: 25", bonus("5H 5S 5D 5C KD"))
        assertEquals("Full house: 8", bonus("5H 5S 5D KC KD"))
    }

    @Test
    fun deucesAreWild() {
        // One deuce with three sevens makes four of a kind (5), and two make five of a kind (15).
        // Two deuces with no pair still reach three of a kind (1), but one lone deuce gives
        // nothing.
        assertEquals("Four of a kind: 5", deuces("2H 7S 7D 7C KD"))
        assertEquals("Five of a kind: 15", deuces("2H 2S 7D 7C 7H"))
        assertEquals("Three of a kind: 1", deuces("2H 2S 5D 9C KH"))
        // The deuce fills the missing 7 in 5-6-_-8-9.
        assertEquals("Straight: 2", deuces("2H 5S 6D 8C 9H"))
        assertEquals("No arrangement: 0", deuces("2H 5S 7D 9C KH"))
        assertEquals("Four deuces: 200", deuces("2H 2S 2D 2C KH"))
        // A royal made with a deuce pays 25 and a natural one 800. A deuce filling a gap, as in
        // A-3-4-5 or 9-J-Q-K, gives only a straight flush (9), while one that completes 10-J-Q-A
        // still counts as a royal with deuces.
        assertEquals("Royal flush with deuces: 25", deuces("2S 10H JH QH KH"))
        assertEquals("Royal flush: 800", deuces("10H JH QH KH AH"))
        assertEquals("Straight flush: 9", deuces("2S 5H 6H 7H 8H"))
        assertEquals("Straight flush: 9", deuces("2S AH 3H 4H 5H"))
        assertEquals("Straight flush: 9", deuces("2S 9H JH QH KH"))
        assertEquals("Royal flush with deuces: 25", deuces("2S 10H JH QH AH"))
    }

    @Test
    fun jokerIsWildInJokerPoker() {
        // The joker pairs with a king to pay 1, but not with a jack, so jacks do not pay in this
        // default table.
        assertEquals("One pair: 1", joker("X KS 9D 5C 3H"))
        assertEquals("No arrangement: 0", joker("X JS 9D 5C 3H"))
        assertEquals("Three of a kind: 2", joker("X 5S 5D 9C 3H"))
        assertEquals("Full house: 7", joker("X 5S 5D 9C 9H"))
        assertEquals("Five of a kind: 150", joker("X 8S 8D 8C 8H"))
        assertEquals("Straight: 3", joker("X 5S 6D 8C 9H"))
        // A royal made with the joker pays 80 and a natural one 800. The joker completing A-2-3-4
        // hearts or filling the 10 in 9-K gives a straight flush (50).
        assertEquals("Royal flush with joker: 80", joker("X 10H JH QH KH"))
        assertEquals("Royal flush: 800", joker("AH 10H JH QH KH"))
        assertEquals("Straight flush: 50", joker("X AH 2H 3H 4H"))
        assertEquals("Straight flush: 50", joker("X 9H JH QH KH"))
        assertEquals("Royal flush with joker: 80", joker("X 10H JH QH AH"))
    }
}
