/*
 * Scores five-card hands for the Bonus Poker game and names their winning hand. Both public
 * methods sort the hand and scan it for four cards sharing a rank (value divided by 4). When none
 * is found they hand off to JackOrBetterManager; otherwise a private helper picks the payout or
 * label by that rank.
 */
package com.android.videopokercalculator

import android.content.Context

object BonusPokerManager {
    /**
     * Builds a fresh Game with the Bonus Poker pay table, where fiveSome and fourDeuces serve as
     * the extra four-of-a-kind payouts chosen in withBonusPokerValue.
     */
    fun createBonusPokerGame(): Game {
        return Game().apply {
            title = "Bonus Poker"
            isSolved = false
            suspect = ""
            coin = 1
            onePair = 1
            twoPairs = 2
            threeSome = 3
            street = 4
            flush = 5
            fullHouse = 8
            fourSome = 25
            fiveSome = 40 // 4 2s, 3s and 4s
            commonPoker = 50
            kingsPoker = 800
            smallestWinningNumber = 9
            smallestWinningHand = ""
            gameType = "BP"
            specialRoyalPoker = 0
            fourDeuces = 80 // 4 Aces
        }
    }

    /**
     * Sorts the caller's list in place so equal ranks sit together, and currentLength reaching 3
     * means four in a row. Example: [8,9,10,11,30] gives ranks 2,2,2,2,7, so number4s becomes 2
     * and the result is fiveSome, 40.
     */
    fun numberHandValueBP(numberHand: MutableList<Int>, game: Game): Int {
        numberHand.sort()

        // 99 marks no four-of-a-kind; previousRank starts there too, so the first card always
        // begins a new run.
        var number4s = 99
        var currentLength = 0
        var previousRank = 99

        for (num in numberHand) {
            val rank = num / 4
            currentLength = if (rank == previousRank) currentLength + 1 else 0
            previousRank = rank

            if (currentLength == 3) {
                number4s = previousRank
            }
        }

        return if (number4s == 99) {
            JackOrBetterManager.numberHandValueJOB(numberHand, game)
        } else {
            withBonusPokerValue(number4s, game)
        }
    }

    /**
     * Ranks 3 through 11 get the plain fourSome payout.
     */
    private fun withBonusPokerValue(number4s: Int, game: Game): Int = when {
        number4s < 3 -> game.fiveSome // four 2, 3 and 4s with a bonus game value
        number4s > 11 -> game.fourDeuces // four aces with another bonus game value
        else -> game.fourSome
    }

    /**
     * Repeats the same scan but returns a hand label string instead of a payout.
     */
    fun numberHandLayoutBP(numberHand: MutableList<Int>, context: Context): String {
        numberHand.sort()

        var number4s = 99
        var currentLength = 0
        var previousRank = 99

        for (num in numberHand) {
            val rank = num / 4
            currentLength = if (rank == previousRank) currentLength + 1 else 0
            previousRank = rank

            if (currentLength == 3) {
                number4s = previousRank
            }
        }

        return if (number4s == 99) {
            JackOrBetterManager.numberHandLayoutJOB(numberHand, context)
        } else {
            withBonusPokerLayout(number4s, context)
        }
    }

    private fun withBonusPokerLayout(number4s: Int, context: Context): String = when {
        number4s < 3 -> context.getString(R.string.four_2s3s4s)
        number4s > 11 -> context.getString(R.string.four_aces)
        else -> context.getString(R.string.four_some)
    }
}
