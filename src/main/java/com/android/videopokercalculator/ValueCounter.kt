/*
 * Holds app-wide hand state and works out the average value of each way to play a five-card poker
 * hand. Cards entered as CardShown are turned into rank-major numbers 0 to 51 by
 * cardShownToNumber, or flattened into integer triples for saving and rebuilt by
 * intSaveToHandCardShown. different32CardHandsValues tries all 32 keep/discard masks of a hand.
 * For each mask, one of four per-game functions averages a manager's hand value over every
 * completion drawn from leftDeck, and cardsBestToKeep maps the highest average back to the cards
 * to hold. Per-game counters and visited flags live in SharedPreferences and must be loaded before
 * they reflect stored values.
 */
package com.android.videopokercalculator

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

/**
 * A single shared instance whose fields are plain vars that any caller can read or overwrite. The
 * expected-value methods below work only on their arguments and do not touch these fields.
 */
object ValueCounter {

    /**
     * Mutable, so the keyboard and the text watcher add and remove cards in place. A restored
     * hand is set by assigning a new list.
     */
    var technicalHandShow: MutableList<CardShown> = mutableListOf()
    var handOfCards: MutableList<CardShown> = mutableListOf()
    var typedNumber: Int = 100
    var typedShape: String = "E"

    /**
     * Play counters, one per game type. They read 0 until loadGameNumbers runs, which sets 1 for
     * any counter never saved, and they are persisted only when saveGameNumbers is called.
     */
    var jobGames = 0
    var bpGames = 0
    var dwGames = 0
    var jpGames = 0

    var saveWhenDelete = false

    /**
     * Visited flags are changed only by saveUserBeen and loadSavedChecksIfBeen. After start-up
     * they stay false until one of those runs, so checkIfUserBeen reports false for every game
     * before loading.
     */
    private var jobBeen: Boolean = false
    private var bpBeen: Boolean = false
    private var dwBeen: Boolean = false
    private var jpBeen: Boolean = false


    var countingInProgress = false

    var outcomeWithDrawNew5: Double = 0.0

    var bestExpValue: Double = 0.00
    var bestCardsPositionList: MutableList<Int> = mutableListOf()

    /**
     * Writes each counter under the same key that loadGameNumbers reads. Each put uses its own
     * editor and apply(), which updates the in-memory preferences at once and writes to disk in
     * the background, so the values can be read back straight away in this process.
     */
    fun saveGameNumbers(sharedPreferences: SharedPreferences) {
        sharedPreferences.edit().putInt("jobGames", jobGames).apply()
        sharedPreferences.edit().putInt("bpGames", bpGames).apply()
        sharedPreferences.edit().putInt("dwGames", dwGames).apply()
        sharedPreferences.edit().putInt("jpGames", jpGames).apply()
    }

    fun loadGameNumbers(sharedPreferences: SharedPreferences) {
        // The fallback for a missing key is 1 rather than 0, so a first run shows every counter as
        // 1, while the field initializers above start at 0.
        jobGames = sharedPreferences.getInt("jobGames", 1)
        bpGames = sharedPreferences.getInt("bpGames", 1)
        dwGames = sharedPreferences.getInt("dwGames", 1)
        jpGames = sharedPreferences.getInt("jpGames", 1)
    }

    /**
     * Marks a game type as visited both in memory and in preferences. The game type is compared
     * with localized resource strings, so it must come from the same resources; a type matching
     * none of the four branches changes nothing.
     */
    fun saveUserBeen(game: Game, sharedPreferences: SharedPreferences, context: Context) {
        if (game.gameType == context.getString(R.string.game_type_JOP)) {
            // The preference key here is "JOB" although the resource is game_type_JOP.
            // loadSavedChecksIfBeen reads the same four keys, so renaming one key means changing
            // both places together.
            sharedPreferences.edit().putBoolean("JOB", true).apply()
            jobBeen = true
        } else if (game.gameType == context.getString(R.string.game_type_BP)) {
            sharedPreferences.edit().putBoolean("BP", true).apply()
            bpBeen = true
        } else if (game.gameType == context.getString(R.string.game_type_DW)) {
            sharedPreferences.edit().putBoolean("DW", true).apply()
            dwBeen = true
        } else if (game.gameType == context.getString(R.string.game_type_JP)) {
            sharedPreferences.edit().putBoolean("JP", true).apply()
            jpBeen = true
        }
    }

    /**
     * Copies the four stored flags into memory, with a missing key counting as not visited. It has
     * to run after start-up before checkIfUserBeen can see visits saved in an earlier session.
     */
    fun loadSavedChecksIfBeen(sharedPreferences: SharedPreferences) {
        jobBeen = sharedPreferences.getBoolean("JOB", false)
        bpBeen = sharedPreferences.getBoolean("BP", false)
        dwBeen = sharedPreferences.getBoolean("DW", false)
        jpBeen = sharedPreferences.getBoolean("JP", false)
    }

    /**
     * Answers from the in-memory flags only, without reading preferences; an unrecognised game
     * type returns false.
     */
    fun checkIfUserBeen(game: Game, context: Context): Boolean {
        return if (game.gameType == context.getString(R.string.game_type_JOP)) {
            jobBeen
        } else if (game.gameType == context.getString(R.string.game_type_BP)) {
            bpBeen
        } else if (game.gameType == context.getString(R.string.game_type_DW)) {
            dwBeen
        } else if (game.gameType == context.getString(R.string.game_type_JP)) {
            jpBeen
        } else false
    }

    //standard deck with values from 0 to 51
    fun numberDeck52(colors: Int = 4, numbers: Int = 13): MutableList<Int> {
        // Each card is x * 13 + y, with the stride fixed at 13 whatever numbers is. The defaults
        // give 0 to 51 in suit-major order, while colors = 2 and numbers = 3 would give 0, 1, 2,
        // 13, 14, 15.
        val leftDeck: MutableList<Int> = mutableListOf()
        for (x in 0 until colors) {
            for (y in 0 until numbers) {
                leftDeck.add((x * 13) + y)
            }
        }
        return leftDeck
    }

    /**
     * Returns 53 entries: 0 to 51 from numberDeck52, followed by 52 as the extra card.
     */
    fun numberDeckJoker53():MutableList<Int>{
        val listTo53 = numberDeck52()
        listTo53.add(52)
        return listTo53
    }

    /**
     * The range 0..numberOfCards is inclusive, so the list has numberOfCards + 1 entries: 4 gives
     * [0, 1, 2, 3, 4], and a negative count gives an empty list.
     */
    fun deckNumberFrom0(numberOfCards: Int): List<Int> {
        val listOfCards = mutableListOf<Int>()
        for (i in 0..numberOfCards){
            listOfCards.add(i)
        }
        return listOfCards
    }

    //value 0-51 ordered by rank, spades lowest within a rank
    fun cardShownToNumber(cardShown: CardShown): Int {
        // Any shape string other than the four letters falls back to 0, the spade offset. That
        // includes the X and N codes that the save format accepts.
        val shape: Int = when (cardShown.shape) {
            "S" -> 0
            "H" -> 1
            "C" -> 2
            "D" -> 3
            else -> 0
        }
        // Rank first, then shape: number 2 in spades gives (2 - 2) * 4 + 0 = 0, number 10 in
        // hearts gives 8 * 4 + 1 = 33, and number 14 in diamonds gives 12 * 4 + 3 = 51.
        return ((cardShown.number - 2) * 4) + shape
    }

    /**
     * Keeps the input order, so index i of the result is card i of the hand.
     * different32CardHandsValues and cardsBestToKeep rely on that when they map mask bits to card
     * positions.
     */
    fun handCardShownToHandNumber(handCard: List<CardShown>): MutableList<Int> {
        val listOfCardNumbers = mutableListOf<Int>()
        for (i in handCard) {
            listOfCardNumbers.add(cardShownToNumber(i))
        }
        return listOfCardNumbers
    }

    /**
     * Flattens each card into three integers: position, number and shape code. A hand of n cards
     * gives 3n values, so a card at position 2 with number 10 and shape H becomes 2, 10, 1.
     */
    fun handCardShownToIntSave(handCard: List<CardShown>): List<Int> {
        val listOfCardInt = mutableListOf<Int>()
        for (i in handCard) {
            listOfCardInt.add(i.position)
            listOfCardInt.add(i.number)

            // These codes must stay in step with the when in intSaveToHandCardShown. Any shape
            // outside the six letters is stored as 6, which intSaveToHandCardShown does not
            // accept, so such a hand cannot be read back.
            val shapeCode: Int = when (i.shape) {
                "S" -> 0
                "H" -> 1
                "C" -> 2
                "D" -> 3
                "X" -> 4
                "N" -> 5
                else -> 6
            }
            listOfCardInt.add(shapeCode)
        }
        return listOfCardInt
    }


    /**
     * Reverses handCardShownToIntSave: every three values become one CardShown built from the
     * position, the number and the shape letter for the code. A length that is not a multiple of
     * three, or an unknown shape code, gives an empty list rather than a partial hand.
     */
    fun intSaveToHandCardShown(intSaveList: List<Int>): MutableList<CardShown> {
        val handCardShown = mutableListOf<CardShown>()
        // This check guarantees that idx + 1 and idx + 2 below stay inside the list. An empty list
        // passes it and comes back empty from the loop.
        if (intSaveList.size % 3 > 0) {
            return handCardShown
        }

        var idx = 0
        // The loop visits every element but acts only when idx starts a triple, where i is the
        // saved position; the other two elements are read by index. Example: [0, 14, 3, 1, 5, 0]
        // gives a card at position 0 with number 14 and shape D, then one at position 1 with
        // number 5 and shape S.
        for (i in intSaveList) {
            if (idx % 3 == 0) {
                // intSaveList[idx + 2] is the shape code of the current triple; codes 0 to 5 map
                // back to S, H, C, D, X and N.
                when (intSaveList[idx + 2]) {
                    0 -> handCardShown.add(
                        CardShown(
                            i,
                            intSaveList[idx + 1],
                            "S"
                        )
                    )
                    1 -> handCardShown.add(
                        CardShown(
                            i,
                            intSaveList[idx + 1],
                            "H"
                        )
                    )
                    2 -> handCardShown.add(
                        CardShown(
                            i,
                            intSaveList[idx + 1],
                            "C"
                        )
                    )
                    3 -> handCardShown.add(
                        CardShown(
                            i,
                            intSaveList[idx + 1],
                            "D"
                        )
                    )
                    4 -> handCardShown.add(
                        CardShown(
                            i,
                            intSaveList[idx + 1],
                            "X"
                        )
                    )
                    5 -> handCardShown.add(
                        CardShown(
                            i,
                            intSaveList[idx + 1],
                            "N"
                        )
                    )
                    else -> {
                        // Clearing before returning drops any cards already rebuilt, so the caller
                        // gets the same empty result as for a bad length. The message goes to
                        // standard output, not to Log.
                        println("IntSaveToHandCardShown - unKnown letter for shape in position: ${idx / 3}!")
                        handCardShown.clear()
                        return handCardShown
                    }
                }
            }
            idx++
        }
        return handCardShown
    }

    //average payout over every way of drawing the kept cards up to five
    private fun eachCombinationValueJOB(
        game: Game,
        givenCards: MutableList<Int>,
        leftDeck: List<Int>
    ): Double {

        // Four identical copies of leftDeck. The function only reads them: each nested loop walks
        // its own copy, and givenCards is the only list that changes.
        val deckToFifth = mutableListOf<Int>()
        val deckToForth = mutableListOf<Int>()
        val deckToThird = mutableListOf<Int>()
        val deckToSecond = mutableListOf<Int>()
        for (i in leftDeck) {
            deckToFifth.add(i)
            deckToForth.add(i)
            deckToThird.add(i)
            deckToSecond.add(i)
        }

        // Branches on how many cards are kept. Five kept cards need no draw and return that single
        // hand's value from JackOrBetterManager.
        if (givenCards.size == 5) {
            return JackOrBetterManager.numberHandValueJOB(givenCards, game).toDouble()
        } else if (givenCards.size == 4) {
            // Sums are Int and the division happens once at the end. The result is therefore the
            // plain mean of the hand values, with each possible draw counted once and weighted
            // equally.
            var counter = 0
            var currentHandValue = 0
            // One card to draw: each remaining card completes the hand once, so a 47-card leftDeck
            // gives 47 hands. Drawn cards are not checked against the kept ones, so leftDeck must
            // exclude them for every hand to be a real one.
            for (fifthNum in leftDeck) {
                givenCards.add(fifthNum)
                currentHandValue += JackOrBetterManager.numberHandValueJOB(
                    givenCards,
                    game
                )
                counter++
                givenCards.remove(fifthNum)
            }
            // With an empty leftDeck, counter stays 0 and 0.0 / 0 yields NaN; the same holds in
            // every branch below.
            return currentHandValue.toDouble() / counter
        } else if (givenCards.size == 3) {
            var counter = 0
            var currentHandValue = 0

            for (forthNum in leftDeck) {
                givenCards.add(forthNum)
                for (fifthNum in deckToForth) {
                    // Requiring fifthNum > forthNum visits each unordered pair once, so 47 cards
                    // give 47 * 46 / 2 = 1081 hands instead of 2162 ordered ones. This holds only
                    // if the values in leftDeck are distinct.
                    if (fifthNum > forthNum) {
                        givenCards.add(fifthNum)
                        currentHandValue += JackOrBetterManager.numberHandValueJOB(
                            givenCards,
                            game
                        )
                        counter++
                        givenCards.remove(fifthNum)
                    }
                }
                // Each card is removed by value, in reverse order of adding, so givenCards shrinks
                // back to the kept cards alone. The caller gets its list back with the same
                // content.
                givenCards.remove(forthNum)
            }
            return (currentHandValue.toDouble() / counter)
        } else if (givenCards.size == 2) {
            var counter = 0
            var currentHandValue = 0

            // Three cards to draw, taken as increasing triples: 47 cards give 16,215 hands.
            for (thirdNum in leftDeck) {
                givenCards.add(thirdNum)
                for (forthNum in deckToThird) {
                    if (forthNum > thirdNum) {
                        givenCards.add(forthNum)
                        for (fifthNum in deckToForth) {
                            if (fifthNum > forthNum) {
                                givenCards.add(fifthNum)
                                currentHandValue += JackOrBetterManager.numberHandValueJOB(
                                    givenCards,
                                    game
                                )
                                counter++
                                givenCards.remove(fifthNum)
                            }
                        }
                        givenCards.remove(forthNum)
                    }
                }
                givenCards.remove(thirdNum)
            }
            return (currentHandValue.toDouble() / counter)
        } else if (givenCards.size == 1) {
            var counter = 0
            var currentHandValue = 0

            // Four cards to draw, for a single kept card: 47 cards give 178,365 hands.
            for (secondNum in leftDeck) {
                givenCards.add(secondNum)
                for (thirdNum in deckToSecond) {
                    if (thirdNum > secondNum) {
                        givenCards.add(thirdNum)
                        for (forthNum in deckToThird) {
                            if (forthNum > thirdNum) {
                                givenCards.add(forthNum)
                                for (fifthNum in deckToForth) {
                                    if (fifthNum > forthNum) {
                                        givenCards.add(fifthNum)
                                        currentHandValue += JackOrBetterManager.numberHandValueJOB(
                                            givenCards,
                                            game
                                        )
                                        counter++
                                        givenCards.remove(fifthNum)
                                    }
                                }
                                givenCards.remove(forthNum)
                            }
                        }
                        givenCards.remove(thirdNum)
                    }
                }
                givenCards.remove(secondNum)
            }
            return currentHandValue.toDouble() / counter
        } else if (givenCards.size == 0) {
            var counter = 0
            var currentHandValue = 0

            // Nothing kept: every five-card hand from leftDeck is scored, 1,533,939 of them for 47
            // cards. This one mask is the largest single share of the work across the 32 masks.
            for (firstNum in leftDeck) {
                givenCards.add(firstNum)
                for (secondNum in deckToFifth) {
                    if (secondNum > firstNum) {
                        givenCards.add(secondNum)
                        for (thirdNum in deckToForth) {
                            if (thirdNum > secondNum) {
                                givenCards.add(thirdNum)
                                for (forthNum in deckToThird) {
                                    if (forthNum > thirdNum) {
                                        givenCards.add(forthNum)
                                        for (fifthNum in deckToSecond) {
                                            if (fifthNum > forthNum) {
                                                givenCards.add(fifthNum)
                                                currentHandValue +=
                                                    JackOrBetterManager.numberHandValueJOB(
                                                        givenCards,
                                                        game
                                                    )
                                                counter++
                                                givenCards.remove(fifthNum)
                                            }
                                        }
                                        givenCards.remove(forthNum)
                                    }
                                }
                                givenCards.remove(thirdNum)
                            }
                        }
                        givenCards.remove(secondNum)
                    }
                }
                givenCards.remove(firstNum)
            }
            return currentHandValue.toDouble() / counter
        } else {
            // Six or more kept cards fall through to 0.0 without calling the manager.
            return 0.0
        }
    }

    //average payout over every way of drawing the kept cards up to five
    private fun eachCombinationValueBP(
        game: Game,
        givenCards: MutableList<Int>,
        leftDeck: List<Int>
    ): Double {

        // Same enumeration as eachCombinationValueJOB, with BonusPokerManager scoring each hand.
        // These copies are likewise only read.
        val deckToFifth = mutableListOf<Int>()
        val deckToForth = mutableListOf<Int>()
        val deckToThird = mutableListOf<Int>()
        val deckToSecond = mutableListOf<Int>()
        for (i in leftDeck) {
            deckToFifth.add(i)
            deckToForth.add(i)
            deckToThird.add(i)
            deckToSecond.add(i)
        }

        // Five kept cards return BonusPokerManager's value for that hand directly.
        if (givenCards.size == 5) {
            return BonusPokerManager.numberHandValueBP(givenCards, game).toDouble()
        } else if (givenCards.size == 4) {
            var counter = 0
            var currentHandValue = 0
            // Each card left in leftDeck becomes the fifth card once, and the sum is divided by
            // the number of cards drawn.
            for (fifthNum in leftDeck) {
                givenCards.add(fifthNum)
                currentHandValue +=
                    BonusPokerManager.numberHandValueBP(
                        givenCards,
                        game
                    )
                counter++
                givenCards.remove(fifthNum)
            }
            return currentHandValue.toDouble() / counter
        } else if (givenCards.size == 3) {
            var counter = 0
            var currentHandValue = 0

            // Pairs are taken in increasing order, so no two-card draw is counted twice.
            for (forthNum in leftDeck) {
                givenCards.add(forthNum)
                for (fifthNum in deckToForth) {
                    if (fifthNum > forthNum) {
                        givenCards.add(fifthNum)
                        currentHandValue +=
                            BonusPokerManager.numberHandValueBP(
                                givenCards,
                                game
                            )
                        counter++
                        givenCards.remove(fifthNum)
                    }
                }
                givenCards.remove(forthNum)
            }
            // If leftDeck holds fewer than two cards, no pair is formed and 0.0 / 0 gives NaN.
            return (currentHandValue.toDouble() / counter)
        } else if (givenCards.size == 2) {
            var counter = 0
            var currentHandValue = 0

            for (thirdNum in leftDeck) {
                givenCards.add(thirdNum)
                for (forthNum in deckToThird) {
                    if (forthNum > thirdNum) {
                        givenCards.add(forthNum)
                        for (fifthNum in deckToForth) {
                            if (fifthNum > forthNum) {
                                givenCards.add(fifthNum)
                                currentHandValue +=
                                    BonusPokerManager.numberHandValueBP(
                                        givenCards,
                                        game
                                    )
                                counter++
                                givenCards.remove(fifthNum)
                            }
                        }
                        givenCards.remove(forthNum)
                    }
                }
                givenCards.remove(thirdNum)
            }
            return (currentHandValue.toDouble() / counter)
        } else if (givenCards.size == 1) {
            var counter = 0
            var currentHandValue = 0

            // Four nested increasing loops cover every four-card draw for a single kept card.
            for (secondNum in leftDeck) {
                givenCards.add(secondNum)
                for (thirdNum in deckToSecond) {
                    if (thirdNum > secondNum) {
                        givenCards.add(thirdNum)
                        for (forthNum in deckToThird) {
                            if (forthNum > thirdNum) {
                                givenCards.add(forthNum)
                                for (fifthNum in deckToForth) {
                                    if (fifthNum > forthNum) {
                                        givenCards.add(fifthNum)
                                        currentHandValue +=
                                            BonusPokerManager.numberHandValueBP(
                                                givenCards,
                                                game
                                            )
                                        counter++
                                        givenCards.remove(fifthNum)
                                    }
                                }
                                givenCards.remove(forthNum)
                            }
                        }
                        givenCards.remove(thirdNum)
                    }
                }
                givenCards.remove(secondNum)
            }
            return currentHandValue.toDouble() / counter
        } else if (givenCards.size == 0) {
            var counter = 0
            var currentHandValue = 0

            // No kept cards: all five-card combinations of leftDeck are averaged.
            for (firstNum in leftDeck) {
                givenCards.add(firstNum)
                for (secondNum in deckToFifth) {
                    if (secondNum > firstNum) {
                        givenCards.add(secondNum)
                        for (thirdNum in deckToForth) {
                            if (thirdNum > secondNum) {
                                givenCards.add(thirdNum)
                                for (forthNum in deckToThird) {
                                    if (forthNum > thirdNum) {
                                        givenCards.add(forthNum)
                                        for (fifthNum in deckToSecond) {
                                            if (fifthNum > forthNum) {
                                                givenCards.add(fifthNum)
                                                currentHandValue +=
                                                    BonusPokerManager.numberHandValueBP(
                                                        givenCards,
                                                        game
                                                    )
                                                counter++
                                                givenCards.remove(fifthNum)
                                            }
                                        }
                                        givenCards.remove(forthNum)
                                    }
                                }
                                givenCards.remove(thirdNum)
                            }
                        }
                        givenCards.remove(secondNum)
                    }
                }
                givenCards.remove(firstNum)
            }
            return currentHandValue.toDouble() / counter
        } else {
            // Kept lists longer than five give 0.0.
            return 0.0
        }
    }

    //average payout over every way of drawing the kept cards up to five
    private fun eachCombinationValueDW(
        game: Game,
        givenCards: MutableList<Int>,
        leftDeck: List<Int>
    ): Double {

        // Identical in shape to the other three versions; only DeucesWildManager.numberHandValueDW
        // scores the hands.
        val deckToFifth = mutableListOf<Int>()
        val deckToForth = mutableListOf<Int>()
        val deckToThird = mutableListOf<Int>()
        val deckToSecond = mutableListOf<Int>()
        for (i in leftDeck) {
            deckToFifth.add(i)
            deckToForth.add(i)
            deckToThird.add(i)
            deckToSecond.add(i)
        }

        // Five kept cards: the hand is scored once, with no averaging.
        if (givenCards.size == 5) {
            return DeucesWildManager.numberHandValueDW(givenCards, game).toDouble()
        } else if (givenCards.size == 4) {
            var counter = 0
            var currentHandValue = 0
            // givenCards grows to five for each draw and shrinks back after scoring, so
            // numberHandValueDW receives exactly five cards in this branch.
            for (fifthNum in leftDeck) {
                givenCards.add(fifthNum)
                currentHandValue +=
                    DeucesWildManager.numberHandValueDW(
                        givenCards,
                        game
                    )
                counter++
                givenCards.remove(fifthNum)
            }
            return currentHandValue.toDouble() / counter
        } else if (givenCards.size == 3) {
            var counter = 0
            var currentHandValue = 0

            for (forthNum in leftDeck) {
                givenCards.add(forthNum)
                for (fifthNum in deckToForth) {
                    if (fifthNum > forthNum) {
                        givenCards.add(fifthNum)
                        currentHandValue +=
                            DeucesWildManager.numberHandValueDW(
                                givenCards,
                                game
                            )
                        counter++
                        givenCards.remove(fifthNum)
                    }
                }
                givenCards.remove(forthNum)
            }
            return (currentHandValue.toDouble() / counter)
        } else if (givenCards.size == 2) {
            var counter = 0
            var currentHandValue = 0

            // With fewer than three cards in leftDeck no triple exists, and the result is NaN.
            for (thirdNum in leftDeck) {
                givenCards.add(thirdNum)
                for (forthNum in deckToThird) {
                    if (forthNum > thirdNum) {
                        givenCards.add(forthNum)
                        for (fifthNum in deckToForth) {
                            if (fifthNum > forthNum) {
                                givenCards.add(fifthNum)
                                currentHandValue +=
                                    DeucesWildManager.numberHandValueDW(
                                        givenCards,
                                        game
                                    )
                                counter++
                                givenCards.remove(fifthNum)
                            }
                        }
                        givenCards.remove(forthNum)
                    }
                }
                givenCards.remove(thirdNum)
            }
            return (currentHandValue.toDouble() / counter)
        } else if (givenCards.size == 1) {
            var counter = 0
            var currentHandValue = 0

            for (secondNum in leftDeck) {
                givenCards.add(secondNum)
                for (thirdNum in deckToSecond) {
                    if (thirdNum > secondNum) {
                        givenCards.add(thirdNum)
                        for (forthNum in deckToThird) {
                            if (forthNum > thirdNum) {
                                givenCards.add(forthNum)
                                for (fifthNum in deckToForth) {
                                    if (fifthNum > forthNum) {
                                        givenCards.add(fifthNum)
                                        currentHandValue +=
                                            DeucesWildManager.numberHandValueDW(
                                                givenCards,
                                                game
                                            )
                                        counter++
                                        givenCards.remove(fifthNum)
                                    }
                                }
                                givenCards.remove(forthNum)
                            }
                        }
                        givenCards.remove(thirdNum)
                    }
                }
                givenCards.remove(secondNum)
            }
            return currentHandValue.toDouble() / counter
        } else if (givenCards.size == 0) {
            var counter = 0
            var currentHandValue = 0

            // All five-card hands of leftDeck are scored here, each exactly once, because every
            // loop only takes cards above the previous one.
            for (firstNum in leftDeck) {
                givenCards.add(firstNum)
                for (secondNum in deckToFifth) {
                    if (secondNum > firstNum) {
                        givenCards.add(secondNum)
                        for (thirdNum in deckToForth) {
                            if (thirdNum > secondNum) {
                                givenCards.add(thirdNum)
                                for (forthNum in deckToThird) {
                                    if (forthNum > thirdNum) {
                                        givenCards.add(forthNum)
                                        for (fifthNum in deckToSecond) {
                                            if (fifthNum > forthNum) {
                                                givenCards.add(fifthNum)
                                                currentHandValue +=
                                                    DeucesWildManager.numberHandValueDW(
                                                        givenCards,
                                                        game
                                                    )
                                                counter++
                                                givenCards.remove(fifthNum)
                                            }
                                        }
                                        givenCards.remove(forthNum)
                                    }
                                }
                                givenCards.remove(thirdNum)
                            }
                        }
                        givenCards.remove(secondNum)
                    }
                }
                givenCards.remove(firstNum)
            }
            return currentHandValue.toDouble() / counter
        } else {
            // More than five kept cards: 0.0.
            return 0.0
        }
    }

    //average payout over every way of drawing the kept cards up to five
    private fun eachCombinationValueJP(
        game: Game,
        givenCards: MutableList<Int>,
        leftDeck: List<Int>
    ): Double {

        // Same scheme again, scored by JokerPokerManager. The counts below are for a 48-card
        // leftDeck as an example.
        val deckToFifth = mutableListOf<Int>()
        val deckToForth = mutableListOf<Int>()
        val deckToThird = mutableListOf<Int>()
        val deckToSecond = mutableListOf<Int>()
        for (i in leftDeck) {
            deckToFifth.add(i)
            deckToForth.add(i)
            deckToThird.add(i)
            deckToSecond.add(i)
        }

        if (givenCards.size == 5) {
            return JokerPokerManager.numberHandValueJP(givenCards, game).toDouble()
        } else if (givenCards.size == 4) {
            var counter = 0
            var currentHandValue = 0
            // One card to draw: 48 hands for a 48-card leftDeck.
            for (fifthNum in leftDeck) {
                givenCards.add(fifthNum)
                currentHandValue +=
                    JokerPokerManager.numberHandValueJP(
                        givenCards,
                        game
                    )
                counter++
                givenCards.remove(fifthNum)
            }
            return currentHandValue.toDouble() / counter
        } else if (givenCards.size == 3) {
            var counter = 0
            var currentHandValue = 0

            // Two cards to draw: 48 * 47 / 2 = 1128 hands.
            for (forthNum in leftDeck) {
                givenCards.add(forthNum)
                for (fifthNum in deckToForth) {
                    if (fifthNum > forthNum) {
                        givenCards.add(fifthNum)
                        currentHandValue +=
                            JokerPokerManager.numberHandValueJP(
                                givenCards,
                                game
                            )
                        counter++
                        givenCards.remove(fifthNum)
                    }
                }
                givenCards.remove(forthNum)
            }
            return (currentHandValue.toDouble() / counter)
        } else if (givenCards.size == 2) {
            var counter = 0
            var currentHandValue = 0

            // Three cards to draw: 17,296 hands for 48 cards.
            for (thirdNum in leftDeck) {
                givenCards.add(thirdNum)
                for (forthNum in deckToThird) {
                    if (forthNum > thirdNum) {
                        givenCards.add(forthNum)
                        for (fifthNum in deckToForth) {
                            if (fifthNum > forthNum) {
                                givenCards.add(fifthNum)
                                currentHandValue +=
                                    JokerPokerManager.numberHandValueJP(
                                        givenCards,
                                        game
                                    )
                                counter++
                                givenCards.remove(fifthNum)
                            }
                        }
                        givenCards.remove(forthNum)
                    }
                }
                givenCards.remove(thirdNum)
            }
            return (currentHandValue.toDouble() / counter)
        } else if (givenCards.size == 1) {
            var counter = 0
            var currentHandValue = 0

            // Four cards to draw: 194,580 hands for 48 cards.
            for (secondNum in leftDeck) {
                givenCards.add(secondNum)
                for (thirdNum in deckToSecond) {
                    if (thirdNum > secondNum) {
                        givenCards.add(thirdNum)
                        for (forthNum in deckToThird) {
                            if (forthNum > thirdNum) {
                                givenCards.add(forthNum)
                                for (fifthNum in deckToForth) {
                                    if (fifthNum > forthNum) {
                                        givenCards.add(fifthNum)
                                        currentHandValue +=
                                            JokerPokerManager.numberHandValueJP(
                                                givenCards,
                                                game
                                            )
                                        counter++
                                        givenCards.remove(fifthNum)
                                    }
                                }
                                givenCards.remove(forthNum)
                            }
                        }
                        givenCards.remove(thirdNum)
                    }
                }
                givenCards.remove(secondNum)
            }
            return currentHandValue.toDouble() / counter
        } else if (givenCards.size == 0) {
            var counter = 0
            var currentHandValue = 0

            // No kept cards: 1,712,304 five-card hands for 48 cards.
            for (firstNum in leftDeck) {
                givenCards.add(firstNum)
                for (secondNum in deckToFifth) {
                    if (secondNum > firstNum) {
                        givenCards.add(secondNum)
                        for (thirdNum in deckToForth) {
                            if (thirdNum > secondNum) {
                                givenCards.add(thirdNum)
                                for (forthNum in deckToThird) {
                                    if (forthNum > thirdNum) {
                                        givenCards.add(forthNum)
                                        for (fifthNum in deckToSecond) {
                                            if (fifthNum > forthNum) {
                                                givenCards.add(fifthNum)
                                                currentHandValue +=
                                                    JokerPokerManager.numberHandValueJP(
                                                        givenCards,
                                                        game
                                                    )
                                                counter++
                                                givenCards.remove(fifthNum)
                                            }
                                        }
                                        givenCards.remove(forthNum)
                                    }
                                }
                                givenCards.remove(thirdNum)
                            }
                        }
                        givenCards.remove(secondNum)
                    }
                }
                givenCards.remove(firstNum)
            }
            return currentHandValue.toDouble() / counter
        } else {
            // Six or more kept cards return 0.0.
            return 0.0
        }
    }

    /**
     * Returns 32 averages, one per keep mask: index m keeps card i of cardHand when bit i of m is
     * set. Index 0 draws five new cards and index 31 keeps the whole hand. leftDeck is passed
     * unchanged to every call and is expected to hold only cards not in cardHand.
     */
    fun different32CardHandsValues(
        cardHand: List<Int>,
        leftDeck: List<Int>,
        game: Game,
        context: Context
    ): MutableList<Double> {
        val givenCardsToKeep = mutableListOf<Int>()
        val listOfExpectedValues = mutableListOf<Double>()
        // Callers must pass exactly five cards. This check only logs and lets execution go on; the
        // masks below index cardHand[0] to cardHand[4], and any further cards are ignored.
        if (cardHand.size != 5) {
            Log.e("DIFFERENT32 HAND VALUES", "Bad cardHand length - different than 5!")
        }
        // each bit of the hand index decides whether the matching card is kept
        for (hand in 0..31) {
            // Example for hand 13 (binary 01101): 13 % 2 = 1 keeps card 0, 13 % 4 = 1 skips card
            // 1, 13 % 8 = 5 keeps card 2, 13 % 16 = 13 keeps card 3, and 13 % 32 = 13 skips card
            // 4. Cards 0, 2 and 3 are kept, in that order.
            if (hand % 2 == 1)
                givenCardsToKeep.add(
                    cardHand[0]
                )
            if (hand % 4 >1)
                givenCardsToKeep.add(cardHand[1])
            if (hand % 8 >3)
                givenCardsToKeep.add(cardHand[2])
            if (hand % 16 >7)
                givenCardsToKeep.add(cardHand[3])
            if (hand % 32 >15)
                givenCardsToKeep.add(cardHand[4])

            // The game type is matched against the localized resource strings, the same ones the
            // visited-flag methods use. A type matching none of them gives 0.0 for all 32 masks.
            listOfExpectedValues.add(
                when (game.gameType) {
                    context.getString(R.string.game_type_JOP) -> {
                        eachCombinationValueJOB(game, givenCardsToKeep, leftDeck)
                    }
                    context.getString(R.string.game_type_BP) -> {
                        eachCombinationValueBP(game, givenCardsToKeep, leftDeck)
                    }
                    context.getString(R.string.game_type_DW) -> {
                        eachCombinationValueDW(game, givenCardsToKeep, leftDeck)
                    }
                    context.getString(R.string.game_type_JP) -> {
                        eachCombinationValueJP(game, givenCardsToKeep, leftDeck)
                    }
                    else -> 0.0
                }
            )

            // The averaging functions restore givenCardsToKeep themselves, and clearing it here
            // starts each mask from an empty list.
            givenCardsToKeep.clear()
        }
        return listOfExpectedValues
    }

    /**
     * Finds the highest value from different32CardHandsValues and turns its index back into cards
     * with the same bit tests. givenCards must therefore be the hand in the order that was scored.
     */
    fun cardsBestToKeep(listOfExpectedValues: List<Double>, givenCards: List<Int>): List<Int> {
        // Starting at 0.0 with a strict > means ties keep the earliest maximum. NaN entries never
        // win, because every comparison with NaN is false.
        var maxEValue = 0.0
        val listOfCardsToKeep = mutableListOf<Int>()
        for (i in listOfExpectedValues){
            if (i > maxEValue){
                maxEValue = i
            }
        }
        // indexOf returns the first entry equal to the maximum. If no entry is above 0.0 and none
        // equals it, the index is -1; in Kotlin -1 % n is -1, so no test below passes and the
        // result is empty.
        val maxPosition = listOfExpectedValues.indexOf(maxEValue)
        // Cards are added from position 4 down to 0, the reverse of the hand order: maxPosition 13
        // gives givenCards[3], givenCards[2], givenCards[0].
        if (maxPosition % 32 > 15) listOfCardsToKeep.add(givenCards[4])
        if (maxPosition % 16 > 7) listOfCardsToKeep.add(givenCards[3])
        if (maxPosition % 8 > 3) listOfCardsToKeep.add(givenCards[2])
        if (maxPosition % 4 > 1) listOfCardsToKeep.add(givenCards[1])
        if (maxPosition % 2 == 1) listOfCardsToKeep.add(givenCards[0])

        return listOfCardsToKeep
    }
}
