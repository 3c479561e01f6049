/*
 * Provides an on-screen card keyboard that types card codes into a text field through an
 * InputConnection while keeping ValueCounter's shared hand state in step. init inflates the
 * layout, wires every button to onClick and fills keyValues with the text each key commits.
 * setInputConnection must be called before clicks have any effect. onClick ignores input while
 * counting, resets everything on enter, undoes the last entry on delete, and otherwise commits the
 * key's code.
 */
package com.android.videopokercalculator

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast

class CardKeyboard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var button_10: Button? = null
    private var button_2: Button? = null
    private var button_3: Button? = null
    private var button_4: Button? = null
    private var button_5: Button? = null
    private var button_6: Button? = null
    private var button_7: Button? = null
    private var button_8: Button? = null
    private var button_9: Button? = null
    private var button_ace: Button? = null
    private var button_clubs: Button? = null
    private var button_delete: Button? = null
    private var button_diamonds: Button? = null
    private var button_enter: Button? = null
    private var button_hearts: Button? = null
    private var button_Jack: Button? = null
    private var button_joker: Button? = null
    private var button_king: Button? = null
    private var button_Queen: Button? = null
    private var button_spades: Button? = null

    /**
     * Stays null until setInputConnection supplies one; onClick returns at once while it is null.
     */
    private var inputConnection: InputConnection? = null

    /**
     * Maps each button id to the text its click commits, two characters for each rank and suit
     * key, looked up in onClick.
     */
    private val keyValues: SparseArray<String> = SparseArray()

    init {
        init(context)
    }

    private fun init(context: Context) {
        val inflater = LayoutInflater.from(context)
        // Attaches the layout to this view, so the findViewById calls below search it.
        inflater.inflate(R.layout.card_console_relative, this, true)


        button_ace = findViewById<Button>(R.id.numberAcePosition).apply {
            setOnClickListener(this@CardKeyboard)
        }
        button_2 = findViewById<Button>(R.id.number2Position).apply {
            setOnClickListener(this@CardKeyboard)
        }
        button_3 = findViewById<Button>(R.id.number3Position).apply {
            setOnClickListener(this@CardKeyboard)
        }
        button_4 = findViewById<Button>(R.id.number4Position).apply {
            setOnClickListener(this@CardKeyboard)
        }
        button_5 = findViewById<Button>(R.id.number5Position).apply {
            setOnClickListener(this@CardKeyboard)
        }
        button_6 = findViewById<Button>(R.id.number6Position).apply {
            setOnClickListener(this@CardKeyboard)
        }
        button_7 = findViewById<Button>(R.id.number7Position).apply {
            setOnClickListener(this@CardKeyboard)
        }
        button_8 = findViewById<Button>(R.id.number8Position).apply {
            setOnClickListener(this@CardKeyboard)
        }
        button_9 = findViewById<Button>(R.id.number9Position).apply {
            setOnClickListener(this@CardKeyboard)
        }
        button_10 = findViewById<Button>(R.id.number10Position).apply {
            setOnClickListener(this@CardKeyboard)
        }
        button_Jack = findViewById<Button>(R.id.numberJackPosition).apply {
            setOnClickListener(this@CardKeyboard)
        }
        button_Queen = findViewById<Button>(R.id.numberQueenPosition).apply {
            setOnClickListener(this@CardKeyboard)
        }
        button_king = findViewById<Button>(R.id.numberKingPosition).apply {
            setOnClickListener(this@CardKeyboard)
        }
        button_joker = findViewById<Button>(R.id.jokerPosition).apply {
            setOnClickListener(this@CardKeyboard)
        }
        button_spades = findViewById<Button>(R.id.spadesPosition).apply {
            setOnClickListener(this@CardKeyboard)
        }
        button_clubs = findViewById<Button>(R.id.clubsPosition).apply {
            setOnClickListener(this@CardKeyboard)
        }
        button_hearts = findViewById<Button>(R.id.heartsPosition).apply {
            setOnClickListener(this@CardKeyboard)
        }
        button_diamonds = findViewById<Button>(R.id.diamondsPosition).apply {
            setOnClickListener(this@CardKeyboard)
        }
        button_delete = findViewById<Button>(R.id.deleteButton).apply {
            setOnClickListener(this@CardKeyboard)
        }
        button_enter = findViewById<Button>(R.id.enterButton).apply {
            setOnClickListener(this@CardKeyboard)
        }

        keyValues.apply {
            put(R.id.numberAcePosition, "24")
            put(R.id.number2Position, "12")
            put(R.id.number3Position, "13")
            put(R.id.number4Position, "14")
            put(R.id.number5Position, "15")
            put(R.id.number6Position, "16")
            put(R.id.number7Position, "17")
            put(R.id.number8Position, "18")
            put(R.id.number9Position, "19")
            put(R.id.number10Position, "20")
            put(R.id.numberJackPosition, "21")
            put(R.id.numberQueenPosition, "22")
            put(R.id.numberKingPosition, "23")
            put(R.id.jokerPosition, "25")
            put(R.id.spadesPosition, "SP")
            put(R.id.clubsPosition, "CL")
            put(R.id.heartsPosition, "HE")
            put(R.id.diamondsPosition, "DI")
            put(R.id.deleteButton, "DEL")
        }
    }

    override fun onClick(view: View) {
        val ic = inputConnection ?: return

        // While ValueCounter is computing, every key, enter and delete included, only shows a wait
        // message.
        if (ValueCounter.countingInProgress) {
            Toast.makeText(context, context.getString(R.string.wait_computing), Toast.LENGTH_SHORT).show()
            return
        }

        if (view.id == R.id.enterButton) {
            // A nonzero bestExpValue means a result is already on screen; the toast is shown but
            // the reset below still runs.
            if (ValueCounter.bestExpValue != 0.0) {
                Toast.makeText(context, context.getString(R.string.toast_no_new_button_need), Toast.LENGTH_SHORT)
                    .show()
            }

            // Clears the whole hand and result, writing the same reset values to typedNumber and
            // typedShape that delete uses.
            ValueCounter.handOfCards.clear()
            ValueCounter.technicalHandShow.clear()
            ValueCounter.bestCardsPositionList.clear()
            ValueCounter.bestExpValue = 0.0
            ValueCounter.typedNumber = 100
            ValueCounter.typedShape = "E"

            // Measures the full text and deletes everything on both sides of the cursor, emptying
            // the field.
            val et = ic.getExtractedText(ExtractedTextRequest(), 0)
            val leftText = ic.getTextBeforeCursor(et.text.length, 0)
            val rightText = ic.getTextAfterCursor(et.text.length, 0)
            ic.deleteSurroundingText(leftText.length, rightText.length)
            // Commits three characters and removes them right away, so these two steps leave the
            // text unchanged.
            ic.commitText("DEL", 1)
            ic.deleteSurroundingText(3, 0)
        }

        // Delete clears any computed result and removes the last typed entry from both
        // ValueCounter and the field.
        if (view.id == R.id.deleteButton) {
            ValueCounter.typedNumber = 100
            ValueCounter.typedShape = "E"
            ValueCounter.bestCardsPositionList.clear()
            ValueCounter.bestExpValue = 0.0

            // A longer technicalHandShow means a card is only partly typed, so just that entry is
            // dropped. Example: 2 cards and 3 shown entries become 2 and 2, while 2 and 2 become 1
            // and 1.
            if (ValueCounter.technicalHandShow.size > ValueCounter.handOfCards.size) {
                ValueCounter.technicalHandShow.removeAt(ValueCounter.technicalHandShow.size - 1)
            } else if (ValueCounter.handOfCards.size > 0) {
                ValueCounter.handOfCards.removeAt(ValueCounter.handOfCards.size - 1)
                ValueCounter.technicalHandShow.removeAt(ValueCounter.technicalHandShow.size - 1)
            }

            val et = ic.getExtractedText(ExtractedTextRequest(), 0)
            val leftText = ic.getTextBeforeCursor(et.text.length, 0)

            // Each key commits two characters, so two are removed; with fewer than two before the
            // cursor nothing is deleted.
            if (leftText.length > 1) {
                ic.deleteSurroundingText(2, 0)
            }
            ic.commitText("DEL", 1)
            ic.deleteSurroundingText(3, 0)
        } else if ((ValueCounter.handOfCards.size < 5 || ValueCounter.bestExpValue != 0.0) && view.id != R.id.enterButton) {
            val value = keyValues.get(view.id)
            ic.commitText(value, 1)
        }
    }

    /**
     * Passing null turns the keyboard off until a new connection is set.
     */
    fun setInputConnection(ic: InputConnection?) {
        inputConnection = ic
    }

}
