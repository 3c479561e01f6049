package com.android.videopokercalculator

import android.content.Context
import kotlin.math.max

object DeucesWildManager {

    /**
     * Creates a new DeucesWild Game() object with all settings for the game
     * */
    fun createDeucesGame(): Game {
        return Game().apply {
            title = "Deuces Wild"
            isSolved = false
            suspect = ""
            coin = 1
            // Pairs pay nothing in this game; wins start at three of a kind.
            onePair = 0
            twoPairs = 0
            threeSome = 1
            street = 2
            flush = 2
            fullHouse = 3
            fourSome = 5
            fiveSome = 15
            commonPoker = 9
            kingsPoker = 800
            smallestWinningNumber = 11
            smallestWinningHand = ""
            gameType = "DW"
            // Paid when a straight flush made with deuces reaches the Ace; other straight flushes
            // pay commonPoker.
            specialRoyalPoker = 25
            fourDeuces = 200
        }
    }

    /**
     * Values the hand content using DeucesWild sorting schemes
     * */
    fun numberHandValueDW(numberHand: MutableList<Int>, game: Game): Int {
        // Sorting puts every deuce (rank 0) first, so withDeucesValue skips them by starting at
        // index numberDeuces. The caller's list is reordered in place.
        numberHand.sort()
        var numberDeuces = 0
        for (i in numberHand) {if (i/4 == 0) numberDeuces++}
        when (numberDeuces) {
            0 -> return JackOrBetterManager.numberHandValueJOB(numberHand, game)
            1 -> return withDeucesValue(1, numberHand, game)
            2 -> return withDeucesValue(2, numberHand, game)
            3 -> return withDeucesValue(3, numberHand, game)
            // Four deuces pay a fixed amount whatever the fifth card is.
            4 -> return game.fourDeuces
        }
        // Reached only with more than four deuces, which pays nothing.
        return 0
    }

    /**
     * Automatically adds with deuces the best possible hand to the cards at hand.
     * */
    private fun withDeucesValue(numberDeuces: Int, numberHand: List<Int>, game: Game): Int {
        var numberDeucesRest = numberDeuces
        // 99 means no pair has been found yet; it lies above every rank, which end at 12.
        var pairNumber = 99
        var containThreeSome = false
        var containTwoPairs = false
        var five = false
        var streetCounter = 0
        var possibleStreetHitDeuces = false
        var flush = false
        var flushCounter = 0
        var royalPoker = false

        // Iterating the cards (deuces are sorted to the front and skipped) for EQUALs check and
        // a possible STREET check and if its also a FLUSH.
        for(i in numberDeuces until numberHand.size -1){
            // The rank of a card is its number / 4, a deuce has rank 0
            if ((numberHand[i]/4) == (numberHand[i+1]/4)){
                if (pairNumber == 99){
                    // Take first value as reference base line from input cards
                    pairNumber = numberHand[i]/4
                }else if (!(pairNumber == numberHand[i]/4)) {
                    // Second pair of another rank
                    containTwoPairs = true
                }else if (!containThreeSome){
                    // First rank found a third time
                    containThreeSome = true
                }else five = true
            }
            // Straight check, gaps are filled with the remaining deuces
            if (pairNumber == 99){
                // Adjacent ranks connect. Rank 3 followed by rank 12 also counts as connected, so
                // the Ace can close a low straight while the deuces stand in for the ranks below.
                if (numberHand[i]/4 + 1 == numberHand[i+1]/4 ||
                    numberHand[i]/4 == 3 && (numberHand[i+1]/4 == 4 || numberHand[i+1]/4 == 12)){
                    streetCounter++
                } else if (numberDeucesRest > 0 && (numberHand[i]/4 + 2 == numberHand[i+1]/4 ||
                        (numberHand[i]/4 == 2 && (numberHand[i+1]/4 == 4 || numberHand[i+1]/4 == 12)))){
                    // Example: ranks 5 and 7 leave one gap, so one spare deuce stands in for rank
                    // 6.
                    streetCounter++
                    // One deuce fills the gap
                    numberDeucesRest--
                }else  if (numberDeucesRest > 1 && (numberHand[i]/4 + 3 == numberHand[i+1]/4 ||
                        (numberHand[i]/4 == 1 && (numberHand[i+1]/4 == 4 || numberHand[i+1]/4 == 12)))){
                    streetCounter++
                    // Two deuces fill the gap
                    numberDeucesRest -= 2
                }else if (numberDeucesRest > 2 && (numberHand[i]/4 + 4 == numberHand[i+1]/4 ||
                        (numberHand[i]/4 == 0 && (numberHand[i+1]/4 == 4 || numberHand[i+1]/4 == 12)))){
                    streetCounter++
                    // Three deuces fill the gap
                    numberDeucesRest -= 3
                }
                // All non-deuce cards are connected
                if (streetCounter == 4 - numberDeuces) possibleStreetHitDeuces = true
            }


            if (pairNumber == 99){
                // Flush check for same suit
                if (numberHand[i]%4 == numberHand[i+1]%4) {
                    // Cards are sorted by number, not by suit, so this count only reaches 4 -
                    // numberDeuces when every non-deuce card has the same suit. For example, one
                    // deuce leaves four cards and three neighbour pairs.
                    flushCounter++
                    if (flushCounter == 4 - numberDeuces)
                        flush = true
                }
                // Royal when the top card is an Ace above a ten or higher (not closing a low
                // straight) or the remaining deuces can reach one
                if (flush && (numberHand[i+1]/4 == 12 && numberHand[i]/4 > 3 || (numberHand[i+1]/4 == 11 && numberDeucesRest > 0) ||
                            (numberHand[i+1]/4 == 10 && numberDeucesRest > 1) ||
                            (numberHand[i+1]/4 == 9 && numberDeucesRest > 2)))
                    royalPoker = true
            }
        }


        // Once a pair is found, the straight and flush checks stop, so paired hands are scored
        // only here.
        if (pairNumber != 99){
            // A single pair plus the deuces
            if (!containTwoPairs && !containThreeSome) {
                if (numberDeuces == 1) return game.threeSome
                if (numberDeuces == 2) return game.fourSome
                if (numberDeuces == 3) return game.fiveSome
            } else {
                // Two pairs plus a deuce
                if (containTwoPairs && !containThreeSome) return game.fullHouse
                // Three or four of a kind plus the deuces
                if (containThreeSome && !containTwoPairs) {
                    // five means four cards of the first rank, which with at least one deuce
                    // make five of a kind.
                    if (five) return game.fiveSome
                    if (numberDeuces == 1) return game.fourSome
                    if (numberDeuces == 2) return game.fiveSome
                    // Three deuces leave only two other cards, which cannot hold three of a kind.
                    return 0
                }
            }
        }
        // Straight, flush or straight flush
        if (pairNumber == 99 && (possibleStreetHitDeuces || flush)) {
            if (possibleStreetHitDeuces && !flush) {
                // Two deuces plus any card also make three of a kind, so the higher payout wins.
                // With three deuces, four of a kind is always possible.
                if (numberDeuces == 2) return max(game.threeSome, game.street)
                if (numberDeuces == 3) return game.fourSome
                return game.street
            }
            if (flush && !possibleStreetHitDeuces) {
                if (numberDeuces == 2) return max(game.threeSome, game.flush)
                if (numberDeuces == 3) return game.fourSome
                return game.flush
            }
            // Reached only when straight and flush both hold.
            if (royalPoker) return game.specialRoyalPoker         // special royal poker
            return game.commonPoker                               // no royal the rest
        }
        // One deuce without a pair, straight or flush gives at best a pair, which pays nothing
        // here. Two deuces always make three of a kind, and three deuces always make four of a
        // kind.
        if (numberDeuces == 1) return 0                          // no arrangement for non-pairs
        if (numberDeuces == 2) return game.threeSome
        if (numberDeuces == 3) return game.fourSome
        return 0
    }

    /**
     * Automatically create and return a layout for all DeucesWild possibilities
     * */
    fun numberHandLayoutDW(numberHand: MutableList<Int>, context: Context): String {
        // Sorting moves the deuces to the front so the loop can start at index numberDeuces.
        numberHand.sort()
        var numberDeuces = 0
        for (i in numberHand) {if (i/4 == 0) numberDeuces++}
        when (numberDeuces) {
            0 -> return JackOrBetterManager.numberHandLayoutJOB(numberHand, context)
            1 -> return withDeucesLayout(1, numberHand, context)
            2 -> return withDeucesLayout(2, numberHand, context)
            3 -> return withDeucesLayout(3, numberHand, context)
            4 -> return context.getString(R.string.four_deuces)
        }
        // Returned only for more than four deuces.
        return "None"
    }

    /**
     * Automatic setup a winning layout for the DeucesWild with respecting enters as integer
     * cards and the wild cards
     * */
    private fun withDeucesLayout(numberDeuces: Int, numberHand: List<Int>, context: Context): String {
        var numberDeucesRest = numberDeuces
        // first holds the first paired rank, third that rank seen a third time, five a fourth
        // time, and second a second paired rank. 99 means unset.
        var first = 99
        var third = 99
        var five = 99
        var second = 99
        var streetCounter = 0
        var possibleStreetHitDeuces = false
        var flush = false
        var flushCounter = 0
        var royalPoker = false

        // Iterating the cards as if possible for EQUALs check and a possible STREET check and
        // if its also a FLUSH.
        for(i in numberDeuces until numberHand.size -1){
            // The rank of a card is its number / 4, a deuce has rank 0
            if ((numberHand[i]/4) == (numberHand[i+1]/4)){
                if (first == 99){
                    // Take first value as reference base line from input cards
                    first = numberHand[i]/4
                }else if (first != numberHand[i]/4 && second == 99){
                    // Second pair of another rank, together with three of a kind a full house
                    if (third != 99) return context.getString(R.string.full_house)
                    second = numberHand[i]/4
                }else if (first == numberHand[i]/4 && second == 99){
                    // First rank found a third or a fourth time
                    if (third != 99) five = numberHand[i]/4
                    else third = numberHand[i]/4
                }else if (first == numberHand[i]/4 && second != 99 || numberHand[i]/4 == second ||
                    third != 99){
                    // A further match on top of two paired ranks, or on top of a triple, ends the
                    // scan as a full house.
                    return context.getString(R.string.full_house)
                }
            }

            // Straight check, gaps are filled with the remaining deuces
            if (first == 99){
                if (numberHand[i]/4 + 1 == numberHand[i+1]/4 ||
                    numberHand[i]/4 == 3 && (numberHand[i+1]/4 == 4 || numberHand[i+1]/4 == 12)){
                    streetCounter++
                } else if (numberDeucesRest > 0 && (numberHand[i]/4 + 2 == numberHand[i+1]/4 ||
                        (numberHand[i]/4 == 2 && (numberHand[i+1]/4 == 4 || numberHand[i+1]/4 == 12)))){
                    streetCounter++
                    numberDeucesRest--
                }else  if (numberDeucesRest > 1 && (numberHand[i]/4 + 3 == numberHand[i+1]/4 ||
                        (numberHand[i]/4 == 1 && (numberHand[i+1]/4 == 4 || numberHand[i+1]/4 == 12)))){
                    streetCounter++
                    numberDeucesRest -= 2
                }else if (numberDeucesRest > 2 && (numberHand[i]/4 + 4 == numberHand[i+1]/4 ||
                        (numberHand[i]/4 == 0 && (numberHand[i+1]/4 == 4 || numberHand[i+1]/4 == 12)))){
                    streetCounter++
                    numberDeucesRest -= 3
                }

                if (streetCounter == 4 - numberDeuces) possibleStreetHitDeuces = true
            }

            // Flush Calc
            if (first == 99){
                if (numberHand[i]%4 == numberHand[i+1]%4) {
                    flushCounter++
                    if (flushCounter == 4 - numberDeuces)
                        flush = true
                }

                if (flush && (numberHand[i+1]/4 == 12 && numberHand[i]/4 > 3 ||
                            (numberHand[i+1]/4 == 11 && numberDeucesRest > 0) ||
                            (numberHand[i+1]/4 == 10 && numberDeucesRest > 1) ||
                            (numberHand[i+1]/4 == 9 && numberDeucesRest > 2)))
                    royalPoker = true
            }
        }

        if (first != 99){
            // A single pair plus the deuces
            if (third == 99 && second == 99) {
                if (numberDeuces == 1) return context.getString(R.string.three_some)
                if (numberDeuces == 2) return context.getString(R.string.four_some)
                if (numberDeuces == 3) return context.getString(R.string.five_some)
            } else {
                // Two pairs plus a deuce
                if (second != 99 && third == 99) return context.getString(R.string.full_house)
                // Three or four of a kind plus the deuces
                if (third != 99 && second == 99) {
                    if (five != 99) return context.getString(R.string.five_some)
                    if (numberDeuces == 1) return context.getString(R.string.four_some)
                    if (numberDeuces == 2) return context.getString(R.string.five_some)
                    // Three deuces leave only two other cards, so a triple cannot occur here.
                    return "3+Deuces with threesome?"
                }
                if (third != 99 && second != 99) return context.getString(R.string.full_house)
            }
        }

        // Straight, flush or straight flush
        if (first == 99 && (possibleStreetHitDeuces || flush)) {
            if (possibleStreetHitDeuces && !flush) {
                // Two deuces in a straight also make three of a kind. The label names the
                // straight, matching the value path, where street (2) outpays threeSome (1) in
                // createDeucesGame.
                if (numberDeuces == 2) return context.getString(R.string.street)
                // Three deuces make four of a kind with any card, and fourSome (5) outpays street
                // (2).
                if (numberDeuces == 3) return context.getString(R.string.four_some)
                return context.getString(R.string.street)
            }
            if (flush && !possibleStreetHitDeuces) {
                if (numberDeuces == 2) return context.getString(R.string.flush)
                if (numberDeuces == 3) return context.getString(R.string.four_some)
                return context.getString(R.string.flush)
            }
            if (royalPoker) return context.getString(R.string.special_royal_poker)
            return context.getString(R.string.poker)                                // the rest
        }
        // < Poker value for non pairs
        if (numberDeuces == 1) return context.getString(R.string.no_arrangement)
        if (numberDeuces == 2) return context.getString(R.string.three_some)
        if (numberDeuces == 3) return context.getString(R.string.four_some)
        // Reached only for deuce counts outside 1 to 3; both callers pass 1, 2 or 3.
        return "ERROR: Wrong counting - to many deuces"
    }
}
