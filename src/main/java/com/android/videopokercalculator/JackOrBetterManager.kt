package com.android.videopokercalculator

import android.content.Context

/**
 * Scores and names five-card hands encoded as integers, where value / 4 is the rank and value % 4
 * the suit. numberHandValueJOB turns a hand into a payout from a Game's table, and
 * numberHandLayoutJOB turns it into a string resource. Both sort the caller's list in place, then
 * walk each pair of neighbouring cards once, recording paired ranks against the sentinel 99 and
 * checking street and flush only while no pair has been seen.
 */
object JackOrBetterManager {

    /**
     * Sorting puts equal ranks next to each other, so four neighbour comparisons find every pair.
     * pairNumber keeps the first paired rank; a repeat of it marks three and then four of a kind,
     * and a pair of another rank marks two pairs or, with three of a kind, a full house. Example:
     * ranks 5,5,9,9,9 set pairNumber 5, mark two pairs at the first 9,9 step, then return
     * fullHouse at the second.
     */
    fun numberHandValueJOB(numberHand: MutableList<Int>, game: Game): Int {
        // Sort the arrangement of poker's number.
        numberHand.sort()

        // Local variable declaration region.
        val smallestWinningNumber = game.smallestWinningNumber
        var counter = 0
        var pairNumber: Int
        var containThreeSome: Boolean
        var possibleStreet: Boolean
        var possibleFlush: Boolean
        var containTwoPairs: Boolean
        var royalPoker: Boolean

        // Initialize the local variables.
        pairNumber = 99
        containThreeSome = false
        containTwoPairs = false
        possibleStreet = true
        possibleFlush = true
        royalPoker = false

        // Compare two numbers in the array.
        while (counter < numberHand.size - 1) {
            if (numberHand[counter] / 4 == numberHand[counter + 1] / 4) {
                when {
                    pairNumber == 99 -> {
                        pairNumber = numberHand[counter] / 4
                        possibleStreet = false
                        possibleFlush = false
                    }
                    pairNumber == numberHand[counter] / 4 -> {
                        if (containThreeSome)
                            return game.fourSome
                        containThreeSome = true
                    }
                    else -> {
                        if (containTwoPairs || containThreeSome)
                            return game.fullHouse
                        containTwoPairs = true
                    }
                }
            }

            if (pairNumber == 99) {
                // Check street.
                if (possibleStreet && numberHand[counter] / 4 + 1 != numberHand[counter + 1] / 4) {
                    // The one gap that keeps a street alive is rank 3 followed by rank 12, which
                    // in sorted order only happens for ranks 0,1,2,3,12.
                    if (numberHand[counter] / 4 != 3 || numberHand[counter + 1] / 4 != 12) {
                        // Neither consecutive nor ace-2-3-4-5 (Street).
                        possibleStreet = false
                    }
                }

                if (possibleFlush) {
                    if (numberHand[counter] % 4 != numberHand[counter + 1] % 4)
                        // Not possible Flush.
                        possibleFlush = false
                    else {
                        // Set only when a rank-11 card is not last and the next card shares its
                        // suit, so a street flush carrying this flag is ranks 8 to 12, not 7 to
                        // 11.
                        if (numberHand[counter] / 4 == 11)
                            royalPoker = true
                    }
                }
            }
            counter += 1
        }

        when {
            pairNumber != 99 -> {
                if (!containThreeSome && !containTwoPairs)
                    // A lone pair pays onePair only from smallestWinningNumber up; with the 11 set
                    // by createJokerGame, pairs of rank 11 or 12 pay and lower pairs pay 0.
                    return if (pairNumber >= smallestWinningNumber)
                        game.onePair
                    else
                        0
                return if (containTwoPairs)
                    game.twoPairs
                else // (!containTwoPairs)
                    game.threeSome
            }
            possibleStreet || possibleFlush ->
                return when {
                    possibleStreet && !possibleFlush -> game.street
                    possibleFlush && !possibleStreet -> game.flush
                    else -> { // (possibleStreet && possibleFlush)
                        if (royalPoker)
                            game.kingsPoker
                        else
                            game.commonPoker
                    }
                }
            else -> {
                return 0
            }
        }
    }

    /**
     * Names the hand instead of pricing it. first is the first paired rank, second a paired rank
     * different from it, third repeats first once that rank is seen three times and four once it
     * is seen four times; numberPair, 9 unless passed, is the lowest rank named one_pair.
     */
    fun numberHandLayoutJOB(numberHand: MutableList<Int>, context: Context,
                            numberPair: Int = 9): String {
        // Sort the arrangement.
        numberHand.sort()

        // Local variables declaration.
        var possibleStreet: Boolean
        var possibleFlush: Boolean
        var streetCounter: Int
        var flushCounter: Int
        var royalPoker: Boolean
        var first: Int
        var second: Int
        var third: Int
        var four: Int

        // Initialize the local variables.
        first = 99
        second = 99
        third = 99
        four = 99
        possibleStreet = false
        possibleFlush = false
        streetCounter = 0
        flushCounter = 0
        royalPoker = false

        // Compare two elements in the hand.
        var sCounter = 0
        while (sCounter < numberHand.size - 1) {
            // Check pair.
            if (numberHand[sCounter] / 4 == numberHand[sCounter + 1] / 4) {
                if (first == 99) {
                    first = numberHand[sCounter] / 4
                } else if (first != numberHand[sCounter] / 4 && second == 99) {
                    // Check full house.
                    if (third != 99) {
                        // Full house.
                        return context.getString(R.string.full_house)
                    }
                    second = numberHand[sCounter] / 4
                } else if (first == numberHand[sCounter] / 4 && second == 99) {
                    // Check four some.
                    if (third != 99) {
                        // Example: ranks 4,4,4,4,9 set first, then third, then four, all to rank
                        // 4.
                        four = numberHand[sCounter] / 4
                    } else {
                        third = numberHand[sCounter] / 4
                    }
                } else if ((first == numberHand[sCounter] / 4 && second != 99)
                    || (second == numberHand[sCounter] / 4)
                    || third != 99
                ) {
                    // Full house.
                    return context.getString(R.string.full_house)
                }
            }

            if (first == 99) {
                // Check street.
                if (numberHand[sCounter] / 4 + 1 == numberHand[sCounter + 1] / 4
                    || (numberHand[sCounter] / 4 == 3
                            && (numberHand[sCounter + 1] / 4 == 4
                            || numberHand[sCounter + 1] / 4 == 12))
                ) {
                    // Every one of the four steps must qualify, so streetCounter reaches 4 only
                    // for five consecutive ranks or ranks 0 to 3 followed by 12.
                    streetCounter += 1
                    if (streetCounter == 4)
                        possibleStreet = true
                }
            }
            // Check flush.
            if (first == 99) {
                if (numberHand[sCounter] % 4 == numberHand[sCounter + 1] % 4) {
                    flushCounter += 1
                    // Reaching 4 needs all five cards in one suit, so possibleFlush first becomes
                    // true during the last step.
                    if (flushCounter == 4) {
                        possibleFlush = true
                    }
                }

                // Since possibleFlush is only true in the last step, this tests whether the fourth
                // card has rank 11, which in a street flush means ranks 8 to 12.
                if (possibleFlush &&
                    numberHand[sCounter] / 4 == 11)
                    royalPoker = true
            }
            sCounter += 1
        }

        // Check the pair situations and the full house situation.
        if (first != 99) {
            // A lone pair below numberPair fails every branch here and, because first is set, also
            // skips the street check, ending at no_arrangement.
            if (first >= numberPair && second == 99 && third == 99) {
                return context.getString(R.string.one_pair)
            } else if (second != 99 && third == 99) {
                return context.getString(R.string.two_pairs)
            } else if (third != 99 && second == 99) {
                if (four != 99) {
                    return context.getString(R.string.four_some)
                }
                return context.getString(R.string.three_some)
            } else if (third != 99 && second != 99) {
                return context.getString(R.string.full_house)
            }
        }

        // Check street.
        if (first == 99 && (possibleStreet || possibleFlush)) {
            return when {
                possibleStreet && !possibleFlush -> context.getString(R.string.street)
                possibleFlush && !possibleStreet -> context.getString(R.string.flush)
                else /* (possibleFlush && possibleStreet) */ -> {
                    if (royalPoker)
                        context.getString(R.string.kings_poker)
                    else
                        context.getString(R.string.poker)
                }
            }
        }

        return context.getString(R.string.no_arrangement)
    }
}
