/*
 * Lists the stored games in a RecyclerView, creates new ones from the options menu, and passes the
 * chosen game's id to the host through Callbacks. The list comes from GameListViewModel's
 * LiveData, and an empty result makes the view model add its first games. Per-type counters in
 * ValueCounter number new game titles and are kept in SharedPreferences: they are saved after a
 * deletion flagged by GameFragment and loaded otherwise. Opening or creating a game shows the
 * interstitial only when ValueCounter reports an earlier visit to that game.
 */
package com.android.videopokercalculator

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

import java.text.DateFormat
import java.util.UUID

private const val TAG = "GameListFragment"

class GameListFragment : Fragment() {

    companion object {
        fun newInstance() = GameListFragment()
    }

    /**
     * Receives the id of each game created or tapped in this list.
     */
    interface Callbacks {
        fun onGameSelected(gameId: UUID)
    }

    private lateinit var infoPopup: PopupWindow
    private lateinit var okInfoButton:Button
    private lateinit var mAdView: AdView
    private lateinit var mInterstitialAd: InterstitialAd
    private lateinit var gameRecyclerView: RecyclerView
    /**
     * Starts empty and is replaced by a new adapter for every list the LiveData delivers.
     */
    private var adapter: GameAdapter = GameAdapter(emptyList())
    private val gameListViewModel: GameListViewModel by lazy {
        ViewModelProviders.of(this).get(GameListViewModel::class.java)
    }
    private var callbacks: Callbacks? = null

    private lateinit var contactPopupWindow: PopupWindow
    private lateinit var okContactButton: Button
    private var noGames: Boolean = true
    private lateinit var sharedPreferences: SharedPreferences

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement Callbacks, otherwise the cast throws ClassCastException.
        callbacks = context as Callbacks?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_game_list, container, false)

        (activity as AppCompatActivity).setSupportActionBar(view.findViewById(R.id.toolbar))

        gameRecyclerView = view.findViewById(R.id.game_recycler_view)
        gameRecyclerView.layoutManager = LinearLayoutManager(context)
        gameRecyclerView.adapter = adapter

        // The interstitial is requested as soon as the view is made so it can be ready when a game
        // opens; showFullScreenAd only logs when it is not.
        mInterstitialAd = InterstitialAd(context)
        mInterstitialAd.adUnitId ="ca-app-pub-0000000000000000/0000000000"
        mInterstitialAd.loadAd(AdRequest.Builder().build())

        MobileAds.initialize(this.context){}

        mAdView = view.findViewById(R.id.adView_gameList)
        mAdView.loadAd(AdRequest.Builder().build())


        // activity!! throws if the fragment is not attached. The same preferences object is later
        // used to save and load the counters and visit records.
        sharedPreferences = activity!!.getSharedPreferences("com.mmmd.videopokercalculator", Context.MODE_PRIVATE)

        // Called with these preferences as soon as they exist, before the list or menu can act on
        // ValueCounter.
        ValueCounter.loadSavedChecksIfBeen(sharedPreferences)

        return view
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        gameListViewModel.gameListLiveData.observe(
            viewLifecycleOwner,
            Observer { games ->
                games?.let {
                    Log.i(TAG, "Got games ${games.size}")
                    updateUI(games)
                    if (games.size > 0) {
                        noGames = false
                    }
                    // An empty stored list makes the view model add the starting games.
                    if (games.isEmpty()) {
                        gameListViewModel.addFirstGames()

                    }
                }
            }
        )
        // After GameFragment deletes a game, the lowered counters are written out and the flag is
        // cleared. Otherwise the stored counters are loaded, which would replace an unsaved
        // decrement.
        if (ValueCounter.saveWhenDelete)
        {
            ValueCounter.saveGameNumbers(sharedPreferences)
            ValueCounter.saveWhenDelete = false
        }
        else{
            ValueCounter.loadGameNumbers(sharedPreferences)
        }
    }




    override fun onDetach() {
        super.onDetach()
        // Dropped on detach so no callback reaches an activity that is gone.
        callbacks = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_game_list,menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Each new-game item raises its type's counter and saves it at once. The first game of
            // a type gets the plain title and later ones a number: the counter goes from 0 to 1
            // with no suffix, and the next game gets " 2". The game is then added, opened through
            // callbacks, and checked for the ad.
            R.id.new_JOB_game -> {
                val game = Game()
                ValueCounter.jobGames += 1
                if (ValueCounter.jobGames >1)
                {
                    game.title = getString(R.string.game_title_JOB) + " " +  ValueCounter.jobGames.toString()
                }
                else
                {
                    game.title = getString(R.string.game_title_JOB)
                }

                ValueCounter.saveGameNumbers(sharedPreferences)

                // Only the plain Game gets its type set in this branch; the Bonus Poker and Deuces
                // Wild branches set no type in this menu.
                game.gameType = getString(R.string.game_type_JOP)

                gameListViewModel.addGame(game)
                callbacks?.onGameSelected(game.id)
                showFullScreenAd(game)

                true
            }
            R.id.new_BP_game -> {
                val game = BonusPokerManager.createBonusPokerGame()

                ValueCounter.bpGames += 1
                if (ValueCounter.bpGames >1)
                {
                    game.title = getString(R.string.game_title_BP) + " " +  ValueCounter.bpGames.toString()
                }
                else
                {
                    game.title = getString(R.string.game_title_BP)
                }
                ValueCounter.saveGameNumbers(sharedPreferences)


                gameListViewModel.addGame(game)
                callbacks?.onGameSelected(game.id)
                showFullScreenAd(game)

                true
            }
            R.id.new_JP_game -> {
                val game = JokerPokerManager.createJokerGame()

                ValueCounter.jpGames += 1
                if (ValueCounter.jpGames >1)
                {
                    game.title = getString(R.string.game_title_JP) + " " +  ValueCounter.jpGames.toString()
                }
                else
                {
                    game.title = getString(R.string.game_title_JP)
                }
                ValueCounter.saveGameNumbers(sharedPreferences)

                // The type is set after the factory call. CardTypeWatcher and GameFragment compare
                // it to allow the joker and to pick the joker deck.
                game.gameType = getString(R.string.game_type_JP)

                gameListViewModel.addGame(game)
                callbacks?.onGameSelected(game.id)
                showFullScreenAd(game)

                true
            }
            R.id.new_DW_game -> {
                val game = DeucesWildManager.createDeucesGame()

                ValueCounter.dwGames += 1
                if (ValueCounter.dwGames >1)
                {
                    game.title = getString(R.string.game_title_DW) + " " +  ValueCounter.dwGames.toString()
                }
                else
                {
                    game.title = getString(R.string.game_title_DW)
                }
                ValueCounter.saveGameNumbers(sharedPreferences)


                gameListViewModel.addGame(game)
                callbacks?.onGameSelected(game.id)
                showFullScreenAd(game)

                true
            }
            R.id.information -> {
                infoPopUpWindow()
                true
            }
            R.id.contact_game -> {
                contactPopUpWindowShow()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }



    private fun updateUI(games: List<Game>) {
        // A fresh adapter is made for every list instead of updating the existing one, so every
        // row is rebound.
        adapter = GameAdapter(games)
        gameRecyclerView.adapter = adapter
    }

    /**
     * Holds one row. The whole row is clickable, and bind stores the game that onClick opens.
     */
    private inner class GameHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        private lateinit var game: Game
        private val titleTextView: TextView = itemView.findViewById(R.id.game_title)
        private val dateTextView: TextView = itemView.findViewById(R.id.game_date)
        private val logoView: ImageView = itemView.findViewById(R.id.game_item_logo)

        init {
            itemView.setOnClickListener(this)
        }

        fun bind(game: Game) {
            this.game = game
            titleTextView.text = this.game.title
            // The logo is chosen by comparing the type string; an unknown type keeps whatever logo
            // the recycled row already showed.
            if (game.gameType == getString(R.string.game_type_JOP)) {
                logoView.setImageResource(R.drawable.joblogo_small)

            } else if (game.gameType == getString(R.string.game_type_BP)) {
                logoView.setImageResource(R.drawable.bplogo_small)
            }
            else if (game.gameType == getString(R.string.game_type_DW)) {
                logoView.setImageResource(R.drawable.dwlogo_small)
            }
            else if (game.gameType == getString(R.string.game_type_JP)) {
                logoView.setImageResource(R.drawable.jplogo_small)
            }
            // The date is formatted in the default locale's medium date style.
            dateTextView.text = DateFormat.getDateInstance().format(this.game.date)

        }

        override fun onClick(v: View) {
            // Unlike menu creation, a tapped row runs the ad check before opening the game.
            showFullScreenAd(game)
            callbacks?.onGameSelected(game.id)
        }
    }

    private inner class GameAdapter(var games: List<Game>) : RecyclerView.Adapter<GameHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int
        ): GameHolder {
            val view = layoutInflater.inflate(R.layout.list_item_game, parent, false)

            return GameHolder(view)
        }
        override fun getItemCount(): Int = games.size

        override fun onBindViewHolder(holder: GameHolder, position: Int) {
            val game = games[position]
            holder.bind(game)
        }
    }

    // Shows the interstitial for games the user has opened before; otherwise records the first visit.
    private fun showFullScreenAd(game: Game) {
        // Nothing happens without a context. If the ad is not loaded yet, only a debug line is
        // logged and there is no retry.
        context?.let {
            if (ValueCounter.checkIfUserBeen(game, it)) {
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.")
                }
            } else {
                ValueCounter.saveUserBeen(game, sharedPreferences, it)
            }
        }
    }

    private fun infoPopUpWindow()
    {
        val view: View = LayoutInflater.from(context).inflate(R.layout.main_information, null)
        // Full-screen and focusable, so touches stay in the popup until its button dismisses it.
        infoPopup = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true)
        infoPopup.showAtLocation(gameRecyclerView, Gravity.CENTER_HORIZONTAL, 0, 0)

        okInfoButton = view.findViewById(R.id.ok_main_info_button)
        okInfoButton.setOnClickListener{
            infoPopup.dismiss()
        }
    }

    private fun contactPopUpWindowShow()
    {
        val view: View = LayoutInflater.from(context).inflate(R.layout.game_contact, null)
        contactPopupWindow = PopupWindow(view,  ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Centred horizontally and raised 200 pixels, matching the contact popup in GameFragment.
        contactPopupWindow.showAtLocation(gameRecyclerView, Gravity.CENTER_HORIZONTAL, 0, -200)

        okContactButton = view.findViewById(R.id.ok_contact_button)
        okContactButton.setOnClickListener{
            contactPopupWindow.dismiss()
        }
    }
}
