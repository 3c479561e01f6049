package com.android.videopokercalculator

import android.content.Context

/**
 * Extends hand evaluation to a deck with a joker, identified by rank 13. createJokerGame builds
 * the Joker Poker pay table; numberHandValueJP and numberHandLayoutJP send hands holding the joker
 * to the private evaluators and all others to JackOrBetterManager. The joker evaluators walk only
 * the first four sorted cards and let the joker stand in for whatever those real cards lack: one
 * more card of a rank, one missing street rank, the fifth suited card or a partner for the highest
 * card.
 */
object JokerPokerManager {

    /**
     * Returns a fresh Game on each call; smallestWinningNumber 11 is the lowest rank that earns
     * onePair, both for real pairs and for the joker paired with the highest card.
     */
    fun createJokerGame(): Game {
        val newGame = Game()
        newGame.title = "Joker Poker"
        newGame.isSolved = true
        newGame.suspect = ""
        newGame.coin = 1
        newGame.onePair = 1
        newGame.twoPairs = 1
        newGame.threeSome = 2
        newGame.street = 3
        newGame.flush = 5
        newGame.fullHouse = 7
        newGame.fourSome = 20
        newGame.fiveSome = 150
        newGame.commonPoker = 50
        newGame.kingsPoker = 800
        newGame.smallestWinningNumber = 11
        newGame.smallestWinningHand = ""
        newGame.gameType = "JP"
        newGame.specialRoyalPoker = 80
        newGame.fourDeuces = 0
        return newGame
    }

    fun numberHandValueJP(numberHand: MutableList<Int>, game: Game): Int {
        numberHand.sort()
        // Only the last sorted card is checked for rank 13; the joker path then reads the first
        // four cards as the real ones.
        return if (numberHand[numberHand.size - 1] / 4 == 13)
            withJokerValue(numberHand, game,
                game.smallestWinningNumber)
        else
            JackOrBetterManager.numberHandValueJOB(numberHand, game)
    }

    /**
     * Upgrades each real combination by one step: one pair pays threeSome, two pairs fullHouse,
     * three of a kind fourSome and four of a kind fiveSome. With no real pair the joker completes
     * a street or flush, or else pairs with the highest real card.
     */
    private fun withJokerValue(numberHand: MutableList<Int>,
                               game: Game,
                               numberPair: Int): Int {
        // Local variable declaration.
        var counter = 0
        var pairNumber: Int
        var containThreeSome: Boolean
        var possibleStreet: Boolean
        var possibleFlush: Boolean
        var containTwoPairs: Boolean
        var lastNumber: Int
        var royalPoker: Boolean
        var jokerCounter: Int
        var streetCounter: Int
        var flushCounter: Int
        var five: Boolean

        // Initialize the local variables.
        pairNumber = 99
        lastNumber = 0
        containThreeSome = false
        containTwoPairs = false
        possibleStreet = false
        possibleFlush = false
        royalPoker = false
        // One joker is available; the street check spends it at most once to bridge a gap of one
        // rank.
        jokerCounter = 1
        streetCounter = 0
        flushCounter = 0
        five = false

        // Compare two elements in the hand (the joker is the last one).
        while (counter < numberHand.size - 2) {
            // Keep the previous value in case a pair shows up.
            val previousNumber = lastNumber
            // After the last step lastNumber is the rank of the highest real card, the one the
            // joker pairs with for onePair: real ranks 2,5,8,11 of mixed suits give 11, which pays
            // with a numberPair of 11.
            lastNumber = numberHand[counter + 1] / 4

            if (numberHand[counter] / 4 == numberHand[counter + 1] / 4) {
                when {
                    pairNumber == 99 -> {
                        pairNumber = numberHand[counter] / 4
                    }
                    // Example: ranks 4,4,9,9 set pairNumber 4 and then mark two pairs at the 9,9
                    // step, so the joker makes a fullHouse.
                    pairNumber != numberHand[counter] / 4 -> {
                        // Not this pairNumber.
                        containTwoPairs = true
                    }
                    // A third repeat of pairNumber means all four real cards share a rank, which
                    // with the joker pays fiveSome.
                    containThreeSome -> {
                        // Current pairNumber.
                        // containThreeSome == true
                        five = true
                    }
                    else -> {
                        // Current pairNumber.
                        // containThreeSome == false
                        containThreeSome = true
                    }
                }
            }

            if (pairNumber == 99) {
                // Check street.
                if (numberHand[counter] / 4 + 1 == numberHand[counter + 1] / 4
                    || (numberHand[counter] / 4 == 3
                            && (numberHand[counter + 1] / 4 == 4
                            || numberHand[counter + 1] / 4 == 12))
                ) {
                    streetCounter += 1
                } else if (jokerCounter > 0
                    && (numberHand[counter] / 4 + 2 == numberHand[counter + 1] / 4
                            || (numberHand[counter] / 4 == 2
                            && (numberHand[counter + 1] / 4 == 4
                            || numberHand[counter + 1] / 4 == 12)))
                ) {
                    // Check joker consume.
                    streetCounter += 1
                    // Example: real ranks 4,5,7,8 count the 4 to 5 step, spend the joker as rank 6
                    // on the 5 to 7 step, then count 7 to 8, reaching 3. Rank 2 followed by 12
                    // lets the joker fill rank 3 in ranks 0,1,2,12.
                    jokerCounter -= 1
                }
                // Three means every step between the four real cards qualified; four consecutive
                // real ranks reach it without the joker, which then extends one end.
                if (streetCounter == 3)
                    possibleStreet = true
            }

            // Check flush.
            if (pairNumber == 99) {
                if (numberHand[counter] % 4 == numberHand[counter + 1] % 4) {
                    flushCounter += 1
                    // Three means all four real cards share a suit; the joker is counted as the
                    // fifth.
                    if (flushCounter == 3) {
                        possibleFlush = true
                    }
                }
                // This is only reached at the last step, so it tests the highest real card: rank 12
                // above a ten or higher (not a wheel), or rank 11 with the joker unused (ten to
                // king). That turns a street flush into specialRoyalPoker.
                if (possibleFlush
                    && (numberHand[counter + 1] / 4 == 12 && numberHand[counter] / 4 > 3
                            || numberHand[counter + 1] / 4 == 11 && jokerCounter > 0)
                ) {
                    royalPoker = true
                }
            }
            // Every pair combination four real cards can form returns in the block below, so
            // lastNumber only matters for hands without a real pair.
            if (pairNumber != 99)
                lastNumber = previousNumber
            counter += 1
        }

        if (pairNumber != 99) {
            when {
                !containThreeSome && !containTwoPairs -> {
                    // Three Some.
                    return game.threeSome
                }
                containTwoPairs && !containThreeSome -> {
                    // Full house.
                    return game.fullHouse
                }
                containThreeSome && !containTwoPairs -> {
                    // Five Some.
                    if (five)
                        return game.fiveSome
                    // Four Some.
                    return game.fourSome
                }
            }
        }

        // A street flush with the joker pays specialRoyalPoker or commonPoker; kingsPoker is
        // reached only through JackOrBetterManager, for hands without a joker.
        if (pairNumber == 99 && (possibleStreet || possibleFlush)) {
            // Street && Flush.
            return when {
                possibleStreet && !possibleFlush -> game.street
                possibleFlush && !possibleStreet -> game.flush
                else -> { // (possibleStreet && possibleFlush)
                    if (royalPoker)
                        game.specialRoyalPoker
                    else
                        game.commonPoker
                }
            }
        }

        // One pair.
        return if (lastNumber >= numberPair)
            game.onePair
        else
            0
    }

    /**
     * Scans the whole hand for a rank-13 card; hands without one are named by numberHandLayoutJOB,
     * and hands with one by withJokerLayout using the game's smallestWinningNumber as the one-pair
     * threshold.
     */
    fun numberHandLayoutJP(numberHand: MutableList<Int>, context: Context, game: Game)
    : String {
        // Sort the arrangement.
        numberHand.sort()

        // Local variables declaration.
        var jokerExists = false
        var value: String

        // Search for the joker exists.
        for (num in numberHand) {
            if (num / 4 == 13)
                jokerExists = true
        }

        if (!jokerExists) {
            value = JackOrBetterManager.numberHandLayoutJOB(numberHand, context)
        } else {
            // When joker exists.
            value = withJokerLayout(numberHand, context, game.smallestWinningNumber)
        }

        return value
    }

    /**
     * Names a sorted hand whose last card is the joker, mirroring withJokerValue. first, second,
     * third and five start at 99 and collect real paired ranks, so one pair is named three_some,
     * two pairs full_house, three of a kind four_some and four of a kind five_some.
     */
    private fun withJokerLayout(numberHand: MutableList<Int>, context: Context, numberPair: Int)
    : String {
        // Local variables declaration.
        var possibleStreet: Boolean
        var possibleFlush: Boolean
        var royalPoker: Boolean
        var lastNumber: Int
        var streetCounter: Int
        var flushCounter: Int
        var first: Int
        var second: Int
        var third: Int
        var jokerCounter: Int
        var five: Int

        // Initialize the local variables.
        first = 99
        second = 99
        third = 99
        possibleStreet = false
        possibleFlush = false
        royalPoker = false
        lastNumber = 0
        streetCounter = 0
        flushCounter = 0
        jokerCounter = 1
        five = 99

        // Compare two elements in the hand (the joker is the last one).
        var sCounter = 0
        while (sCounter < numberHand.size - 2) {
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
                    // Example: ranks 3,3,10,10 set first to 3 and then second to 10, which is
                    // named full_house below.
                    second = numberHand[sCounter] / 4
                } else if (first == numberHand[sCounter] / 4 && second == 99) {
                    // Check five some.
                    if (third != 99) {
                        // Example: real ranks 6,6,6,6 set first, then third, then five, all to 6.
                        five = numberHand[sCounter] / 4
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
                    // Street steps are counted as in withJokerValue: a consecutive step or rank 3
                    // followed by 12 counts directly, and a gap of one rank spends the joker.
                    streetCounter += 1
                } else if (jokerCounter > 0
                    && (numberHand[sCounter] / 4 + 2 == numberHand[sCounter + 1] / 4
                            || (numberHand[sCounter] / 4 == 2
                            && (numberHand[sCounter + 1] / 4 == 4
                            || numberHand[sCounter + 1] / 4 == 12)))
                ) {
                    // Check joker consume.
                    streetCounter += 1
                    jokerCounter -= 1
                } else if (jokerCounter > 1
                    && (numberHand[sCounter] / 4 + 3 == numberHand[sCounter + 1] / 4
                            || (numberHand[sCounter] / 4 == 1
                            && (numberHand[sCounter + 1] / 4 == 4
                            || numberHand[sCounter + 1] / 4 == 12)))
                ) {
                    // Check joker consume.
                    streetCounter += 1
                    jokerCounter -= 2
                } else if (jokerCounter > 2
                    && (numberHand[sCounter] / 4 + 4 == numberHand[sCounter + 1] / 4
                            || (numberHand[sCounter] / 4 == 0
                            && (numberHand[sCounter + 1] / 4 == 4
                            || numberHand[sCounter + 1] / 4 == 12)))
                ) {
                    // Check joker consume.
                    streetCounter += 1
                    jokerCounter -= 3
                }
                if (streetCounter == 3)
                    possibleStreet = true
            }

            // Check flush.
            if (first == 99) {
                if (numberHand[sCounter] % 4 == numberHand[sCounter + 1] % 4) {
                    flushCounter += 1
                    // Three means all four real cards share a suit, so possibleFlush is set only
                    // during the last step.
                    if (flushCounter == 3) {
                        possibleFlush = true
                    }
                }

                // Check A or K (royal flush situation).
                if (possibleFlush &&
                    (numberHand[sCounter + 1] / 4 == 12 && numberHand[sCounter] / 4 > 3 ||
                    numberHand[sCounter + 1] / 4 == 11 && jokerCounter > 0)
                )
                    // possibleFlush is set only at the last step, so this tests the highest real
                    // card, as withJokerValue does.
                    royalPoker = true
            }

            // Updated only while no pair is found, so after the loop lastNumber holds the highest
            // real card's rank, compared with numberPair for one_pair.
            if (first == 99)
                lastNumber = numberHand[sCounter + 1] / 4
            sCounter += 1
        }

        // Pair situations.
        if (first != 99) {
            // Only first set means one real pair, which the joker turns into three of a kind.
            if (second == 99 && third == 99) {
                return context.getString(R.string.three_some)
            } else if (second != 99 && third == 99) {
                return context.getString(R.string.full_house)
            } else if (third != 99 && second == 99) {
                if (five != 99) {
                    return context.getString(R.string.five_some)
                }
                return context.getString(R.string.four_some)
            }
        }


        // Check street.
        if (first == 99 && (possibleStreet || possibleFlush)) {
            return when {
                possibleStreet && !possibleFlush -> context.getString(R.string.street)
                possibleFlush && !possibleStreet -> context.getString(R.string.flush)
                else /* (possibleFlush && possibleStreet) */ -> {
                    if (royalPoker)
                        context.getString(R.string.joker_royal_poker)
                    else
                        context.getString(R.string.poker)
                }
            }
        }

        // Check one-pair situation.
        return if (lastNumber >= numberPair)
            context.getString(R.string.one_pair)
        // Nothing situation
        else
            context.getString(R.string.no_arrangement)
    }
}
