/*
 * Hosts a single fragment container. The game list is placed there on first start, and a game
 * screen replaces it when the list reports a selection through GameListFragment.Callbacks.
 */
package com.android.videopokercalculator

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.util.UUID

class MainActivity : AppCompatActivity(), GameListFragment.Callbacks {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The repository must exist before any fragment's ViewModel asks for it.
        GameRepository.initialize(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Skipped on recreation, because the fragment manager restores the fragment already shown,
        // and adding another would stack a second list on top of it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, GameListFragment.newInstance())
                .commit()
        }
    }

    override fun onGameSelected(gameId: UUID) {
        // The back stack entry lets Back return to the list.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, GameFragment.newInstance(gameId))
            .addToBackStack(null)
            .commit()
    }
}
