/*
 * A custom LinearLayout that shows a hand of up to five playing cards and can mark chosen cards
 * with a highlighted border and a corner check mark. Construction inflates the layout once, caches
 * every child view in per-slot fields and hides all five cards. After that, showCards fills the
 * slots in list order with rank and suit images, bestExpCards highlights slots given by 1-based
 * position, and clearCards puts back the plain borders and hides the corner marks. showCards never
 * touches borders or marks, so a caller that wants a new hand without old highlights must call
 * clearCards or bestExpCards separately.
 */
package com.android.videopokercalculator

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

class HandShow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Outer container of each card slot; its visibility decides whether the slot shows at all, and
     * bestExpCards and clearCards swap its background.
     */
    private lateinit var card1: RelativeLayout
    private lateinit var card2: RelativeLayout
    private lateinit var card3: RelativeLayout
    private lateinit var card4: RelativeLayout
    private lateinit var card5: RelativeLayout
    /**
     * Rank images at the top and bottom of each card, plus the central image that carries the suit
     * or the joker picture; fields with the same digit belong to the same slot.
     */
    private lateinit var upperNumber1: ImageView
    private lateinit var upperNumber2: ImageView
    private lateinit var upperNumber3: ImageView
    private lateinit var upperNumber4: ImageView
    private lateinit var upperNumber5: ImageView
    private lateinit var centralNumber1: ImageView
    private lateinit var centralNumber2: ImageView
    private lateinit var centralNumber3: ImageView
    private lateinit var centralNumber4: ImageView
    private lateinit var centralNumber5: ImageView
    private lateinit var lowerNumber1: ImageView
    private lateinit var lowerNumber2: ImageView
    private lateinit var lowerNumber3: ImageView
    private lateinit var lowerNumber4: ImageView
    private lateinit var lowerNumber5: ImageView
    /**
     * Alternative top image for each slot, shown instead of upperNumber only for rank 2 in the
     * game type checked in setCardImage.
     */
    private lateinit var upperLeft1: ImageView
    private lateinit var upperLeft2: ImageView
    private lateinit var upperLeft3: ImageView
    private lateinit var upperLeft4: ImageView
    private lateinit var upperLeft5: ImageView
    /**
     * Border layer of each card: black when plain and orange when highlighted by bestExpCards.
     */
    private lateinit var card1ring: LinearLayout
    private lateinit var card2ring: LinearLayout
    private lateinit var card3ring: LinearLayout
    private lateinit var card4ring: LinearLayout
    private lateinit var card5ring: LinearLayout
    /**
     * Inner face layer of each card: white after clearCards and the highlight background after
     * bestExpCards.
     */
    private lateinit var card1face: LinearLayout
    private lateinit var card2face: LinearLayout
    private lateinit var card3face: LinearLayout
    private lateinit var card4face: LinearLayout
    private lateinit var card5face: LinearLayout
    /**
     * Corner mark of each card: nomark or okmark while bestExpCards is in effect, hidden after
     * clearCards.
     */
    private lateinit var lowerRight1: ImageView
    private lateinit var lowerRight2: ImageView
    private lateinit var lowerRight3: ImageView
    private lateinit var lowerRight4: ImageView
    private lateinit var lowerRight5: ImageView

    /**
     * Runs during construction, so every lateinit field is assigned before any public method can
     * be called; reading one earlier would throw UninitializedPropertyAccessException.
     */
    init {
        init(context)
    }

    //Reference to xml layout file of card display.
    private fun init(context: Context) {
        // With attachToRoot set to true the inflated views become children of this view, which is
        // why the findViewById calls below can search this view directly.
        LayoutInflater.from(context).inflate(R.layout.hand_cards, this, true)

        card1 = findViewById(R.id.card1)
        card1ring = findViewById(R.id.card1_ring)
        card1face = findViewById(R.id.card1face)
        // Each slot starts hidden and becomes visible only when showCards gives it a card.
        card1.visibility = INVISIBLE
        upperNumber1 = findViewById(R.id.upper_char1)
        upperLeft1 = findViewById(R.id.upper_left_char1)
        centralNumber1 = findViewById(R.id.center_char1)
        lowerNumber1 = findViewById(R.id.lower_char1)
        lowerRight1 = findViewById(R.id.lower1_right_corner)
        card2 = findViewById(R.id.card2)
        card2ring = findViewById(R.id.card2_ring)
        card2face = findViewById(R.id.card2face)
        card2.visibility = INVISIBLE
        upperNumber2 = findViewById(R.id.upper_char2)
        upperLeft2 = findViewById(R.id.upper_left_char2)
        centralNumber2 = findViewById(R.id.center_char2)
        lowerNumber2 = findViewById(R.id.lower_char2)
        lowerRight2 = findViewById(R.id.lower2_right_corner)
        card3 = findViewById(R.id.card3)
        card3ring = findViewById(R.id.card3_ring)
        card3face = findViewById(R.id.card3face)
        card3.visibility = INVISIBLE
        upperNumber3 = findViewById(R.id.upper_char3)
        upperLeft3 = findViewById(R.id.upper_left_char3)
        centralNumber3 = findViewById(R.id.center_char3)
        lowerNumber3 = findViewById(R.id.lower_char3)
        lowerRight3 = findViewById(R.id.lower3_right_corner)
        card4 = findViewById(R.id.card4)
        card4ring = findViewById(R.id.card4_ring)
        card4face = findViewById(R.id.card4face)
        card4.visibility = INVISIBLE
        upperNumber4 = findViewById(R.id.upper_char4)
        upperLeft4 = findViewById(R.id.upper_left_char4)
        centralNumber4 = findViewById(R.id.center_char4)
        lowerNumber4 = findViewById(R.id.lower_char4)
        lowerRight4 = findViewById(R.id.lower4_right_corner)
        card5 = findViewById(R.id.card5)
        card5ring = findViewById(R.id.card5_ring)
        card5face = findViewById(R.id.card5face)
        card5.visibility = INVISIBLE
        upperNumber5 = findViewById(R.id.upper_char5)
        upperLeft5 = findViewById(R.id.upper_left_char5)
        centralNumber5 = findViewById(R.id.center_char5)
        lowerNumber5 = findViewById(R.id.lower_char5)
        lowerRight5 = findViewById(R.id.lower5_right_corner)
    }

    //Function for displaying cards. Loops over hand object and numerically pairs the shown card with correct slot in card layout.
    //Slots without a card stay INVISIBLE.
    fun showCards(cardShownHand: List<CardShown>, game: Game, context: Context) {
        // All slots are hidden before the loop, so a shorter hand clears leftover cards: showing
        // three cards after five leaves slots 4 and 5 invisible.
        card1.visibility = INVISIBLE
        card2.visibility = INVISIBLE
        card3.visibility = INVISIBLE
        card4.visibility = INVISIBLE
        card5.visibility = INVISIBLE
        // List index i fills slot i + 1. Entries past index 4 match no branch and are dropped, so
        // at most five cards are shown, and an empty list leaves every slot hidden.
        for ((i, card) in cardShownHand.withIndex()) {
            when (i) {
                0 -> {
                    card1.visibility = VISIBLE
                    // Only the rank and suit images are set here; the border, face background and
                    // corner mark keep whatever bestExpCards or clearCards last set.
                    setCardImage(
                        upperNumber1,
                        centralNumber1,
                        lowerNumber1,
                        card.number,
                        card.shape,
                        game,
                        context,
                        upperLeft1
                    )
                }

                1 -> {
                    card2.visibility = VISIBLE
                    setCardImage(
                        upperNumber2,
                        centralNumber2,
                        lowerNumber2,
                        card.number,
                        card.shape,
                        game,
                        context,
                        upperLeft2
                    )
                }

                2 -> {
                    card3.visibility = VISIBLE
                    setCardImage(
                        upperNumber3,
                        centralNumber3,
                        lowerNumber3,
                        card.number,
                        card.shape,
                        game,
                        context,
                        upperLeft3
                    )
                }

                3 -> {
                    card4.visibility = VISIBLE
                    setCardImage(
                        upperNumber4,
                        centralNumber4,
                        lowerNumber4,
                        card.number,
                        card.shape,
                        game,
                        context,
                        upperLeft4
                    )
                }

                4 -> {
                    card5.visibility = VISIBLE
                    setCardImage(
                        upperNumber5,
                        centralNumber5,
                        lowerNumber5,
                        card.number,
                        card.shape,
                        game,
                        context,
                        upperLeft5
                    )
                }
            }
        }

    }

    //Sets the rank images from the card number, then the suit image from the shape letter.
    private fun setCardImage(
        upper: ImageView,
        central: ImageView,
        lower: ImageView,
        number: Int,
        shape: String,
        game: Game,
        context: Context,
        upperL: ImageView,
    ) {
        // The slot views are reused between hands, so each branch sets visibility explicitly.
        // upperL is hidden first and only the rank-2 branch can show it again.
        upperL.visibility = GONE
        // A number outside 1..15 matches no branch, so the rank images keep whatever an earlier
        // call left in this slot.
        when (number) {
            // Rank 1 loads an image but keeps the top and bottom images INVISIBLE, so they still
            // take up their space while nothing is drawn.
            1 -> {
                upper.setImageResource(R.drawable.num2)
                upper.visibility = INVISIBLE
                lower.setImageResource(R.drawable.num2)
                lower.visibility = INVISIBLE
            }

            2 -> {
                // The game type is compared with a string resource. On a match the alternative top
                // image is shown and upper is set to GONE so it takes no space. upperL's image is
                // never set in code, so it shows what the layout gives it.
                if (game.gameType == context.getString(R.string.game_type_DW)) {
                    upperL.visibility = VISIBLE
                    upper.visibility = GONE
                } else {
                    upper.setImageResource(R.drawable.num2)
                    upper.visibility = VISIBLE
                    upperL.visibility = GONE
                }
                // The bottom image shows the plain 2 image whichever top image was chosen.
                lower.setImageResource(R.drawable.num2)
                lower.visibility = VISIBLE
            }

            3 -> {
                upper.setImageResource(R.drawable.num3)
                upper.visibility = VISIBLE
                lower.setImageResource(R.drawable.num3)
                lower.visibility = VISIBLE
            }

            4 -> {
                upper.setImageResource(R.drawable.num4)
                upper.visibility = VISIBLE
                lower.setImageResource(R.drawable.num4)
                lower.visibility = VISIBLE
            }

            5 -> {
                upper.setImageResource(R.drawable.num5)
                upper.visibility = VISIBLE
                lower.setImageResource(R.drawable.num5)
                lower.visibility = VISIBLE
            }

            6 -> {
                upper.setImageResource(R.drawable.num6)
                upper.visibility = VISIBLE
                lower.setImageResource(R.drawable.num6)
                lower.visibility = VISIBLE
            }

            7 -> {
                upper.setImageResource(R.drawable.num7)
                upper.visibility = VISIBLE
                lower.setImageResource(R.drawable.num7)
                lower.visibility = VISIBLE
            }

            8 -> {
                upper.setImageResource(R.drawable.num8)
                upper.visibility = VISIBLE
                lower.setImageResource(R.drawable.num8)
                lower.visibility = VISIBLE
            }

            9 -> {
                upper.setImageResource(R.drawable.num9)
                upper.visibility = VISIBLE
                lower.setImageResource(R.drawable.num9)
                lower.visibility = VISIBLE
            }

            10 -> {
                upper.setImageResource(R.drawable.num10)
                upper.visibility = VISIBLE
                lower.setImageResource(R.drawable.num10)
                lower.visibility = VISIBLE
            }

            11 -> {
                upper.setImageResource(R.drawable.num11)
                upper.visibility = VISIBLE
                lower.setImageResource(R.drawable.num11)
                lower.visibility = VISIBLE
            }

            12 -> {
                upper.setImageResource(R.drawable.num12)
                upper.visibility = VISIBLE
                lower.setImageResource(R.drawable.num12)
                lower.visibility = VISIBLE
            }

            13 -> {
                upper.setImageResource(R.drawable.num13)
                upper.visibility = VISIBLE
                lower.setImageResource(R.drawable.num13)
                lower.visibility = VISIBLE
            }

            14 -> {
                //ace
                upper.setImageResource(R.drawable.num14)
                upper.visibility = VISIBLE
                lower.setImageResource(R.drawable.num14)
                lower.visibility = VISIBLE
            }

            // Only this rank writes the central image; every other rank leaves central to the suit
            // step below.
            15 -> {
                //joker
                upper.setImageResource(R.drawable.numjoker)
                upper.visibility = VISIBLE
                // The suit step runs after this and, for any of the five letters it handles,
                // replaces or hides this image; with any other shape string the joker picture
                // stays.
                central.setImageResource(R.drawable.joker)
                central.visibility = VISIBLE
                lower.setImageResource(R.drawable.numjoker)
                lower.visibility = VISIBLE
            }
        }
        //set card shape image
        when (shape) {
            "S" -> {
                // Each suit letter loads its own small suit image into the central view and makes
                // it visible.
                central.setImageResource(R.drawable.spadessmall)
                central.visibility = VISIBLE
            }

            "H" -> {
                central.setImageResource(R.drawable.heartssmall)
                central.visibility = VISIBLE
            }

            "D" -> {
                central.setImageResource(R.drawable.diamondssmall)
                central.visibility = VISIBLE
            }

            "C" -> {
                central.setImageResource(R.drawable.clubssmall)
                central.visibility = VISIBLE
            }

            "N" -> {
                // "N" loads an image but hides the central view, so the slot shows no suit while
                // keeping its space. A shape string other than these five leaves central
                // unchanged.
                central.setImageResource(R.drawable.spadessmall)
                central.visibility = INVISIBLE
            }
        }
    }

    /**
     * Positions are 1-based, unlike the 0-based list indices in showCards. First every border is
     * set back to black and every corner mark to a visible nomark, then each listed slot gets the
     * orange border, the highlight backgrounds and okmark. Duplicates repeat the same calls,
     * values outside 1..5 are ignored, and an empty list leaves all five unmarked. The reset step
     * does not restore the outer or face backgrounds, so a slot highlighted in an earlier call
     * keeps those two until clearCards runs.
     */
    fun bestExpCards(cardsPosition: List<Int>) {
        //clear
        card1ring.setBackgroundResource(R.drawable.corners_black_card)
        card2ring.setBackgroundResource(R.drawable.corners_black_card)
        card3ring.setBackgroundResource(R.drawable.corners_black_card)
        card4ring.setBackgroundResource(R.drawable.corners_black_card)
        card5ring.setBackgroundResource(R.drawable.corners_black_card)
        // The marks are made visible because clearCards hides them, and this method may run after
        // it.
        lowerRight1.visibility = VISIBLE
        lowerRight1.setImageResource(R.drawable.nomark)
        lowerRight2.visibility = VISIBLE
        lowerRight2.setImageResource(R.drawable.nomark)
        lowerRight3.visibility = VISIBLE
        lowerRight3.setImageResource(R.drawable.nomark)
        lowerRight4.visibility = VISIBLE
        lowerRight4.setImageResource(R.drawable.nomark)
        lowerRight5.visibility = VISIBLE
        lowerRight5.setImageResource(R.drawable.nomark)
        //set
        for (i in cardsPosition) {
            when (i) {
                1 -> {
                    card1ring.setBackgroundResource(R.drawable.corners_orange_card)
                    card1.setBackgroundResource(R.drawable.corners_outer_card)
                    card1face.setBackgroundResource(R.drawable.corners_good_card)
                    lowerRight1.setImageResource(R.drawable.okmark)
                }

                2 -> {
                    card2ring.setBackgroundResource(R.drawable.corners_orange_card)
                    card2.setBackgroundResource(R.drawable.corners_outer_card)
                    card2face.setBackgroundResource(R.drawable.corners_good_card)
                    lowerRight2.setImageResource(R.drawable.okmark)
                }

                3 -> {
                    card3ring.setBackgroundResource(R.drawable.corners_orange_card)
                    card3.setBackgroundResource(R.drawable.corners_outer_card)
                    card3face.setBackgroundResource(R.drawable.corners_good_card)
                    lowerRight3.setImageResource(R.drawable.okmark)
                }

                4 -> {
                    card4ring.setBackgroundResource(R.drawable.corners_orange_card)
                    card4.setBackgroundResource(R.drawable.corners_outer_card)
                    card4face.setBackgroundResource(R.drawable.corners_good_card)
                    lowerRight4.setImageResource(R.drawable.okmark)
                }

                5 -> {
                    card5ring.setBackgroundResource(R.drawable.corners_orange_card)
                    card5.setBackgroundResource(R.drawable.corners_outer_card)
                    card5face.setBackgroundResource(R.drawable.corners_good_card)
                    lowerRight5.setImageResource(R.drawable.okmark)
                }
            }
        }
    }

    /**
     * Restores all five slots to the plain look: transparent outer background, black border, white
     * face and hidden corner mark. Card visibility and the rank and suit images are left as they
     * are.
     */
    fun clearCards() {
        // Each pass of the loop resets exactly one slot, chosen by the when on the loop value.
        for (i in 1..5) {
            when (i) {
                1 -> {
                    // A transparent color removes the outer background that bestExpCards sets.
                    card1.setBackgroundColor(Color.TRANSPARENT)
                    card1ring.setBackgroundResource(R.drawable.corners_black_card)
                    card1face.setBackgroundResource(R.drawable.corners_white_card)
                    lowerRight1.visibility = INVISIBLE
                }

                2 -> {
                    card2.setBackgroundColor(Color.TRANSPARENT)
                    card2ring.setBackgroundResource(R.drawable.corners_black_card)
                    card2face.setBackgroundResource(R.drawable.corners_white_card)
                    lowerRight2.visibility = INVISIBLE
                }

                3 -> {
                    card3.setBackgroundColor(Color.TRANSPARENT)
                    card3ring.setBackgroundResource(R.drawable.corners_black_card)
                    card3face.setBackgroundResource(R.drawable.corners_white_card)
                    lowerRight3.visibility = INVISIBLE
                }

                4 -> {
                    card4.setBackgroundColor(Color.TRANSPARENT)
                    card4ring.setBackgroundResource(R.drawable.corners_black_card)
                    card4face.setBackgroundResource(R.drawable.corners_white_card)
                    lowerRight4.visibility = INVISIBLE
                }

                5 -> {
                    card5.setBackgroundColor(Color.TRANSPARENT)
                    card5ring.setBackgroundResource(R.drawable.corners_black_card)
                    card5face.setBackgroundResource(R.drawable.corners_white_card)
                    lowerRight5.visibility = INVISIBLE
                }
            }
        }
    }
}
