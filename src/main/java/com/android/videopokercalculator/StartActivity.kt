package com.android.videopokercalculator

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity

class StartActivity: AppCompatActivity() {

    // Attribute declaration region.
    private lateinit var goImage: Button

    // Clicks the button, so MainActivity starts without a tap.
    private val clickGo = Runnable { goImage.performClick() }

    // Method declaration region.

    // onCreate Method.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Display the view layout.
        setContentView(R.layout.activity_start)

        // Get the go-image of button object.
        goImage = findViewById(R.id.start_button)

        // Start the MainActivity object.
        goImage.setOnClickListener {
            // Shows the loading image before MainActivity opens.
            it.setBackgroundResource(R.drawable.app_logo_go_updated_4_loading)
            // Assigns the activity's own intent property, which changes what getIntent returns
            // afterwards.
            intent = Intent(applicationContext, MainActivity::class.java)
            startActivity(intent)
        }

    }

    // onStart Method.
    override fun onStart() {
        // Resets the image so that coming back here shows the go button again.
        super.onStart()

        // Set the initial image.
        goImage.setBackgroundResource(R.drawable.app_logo_go_updated_4)
    }

    // onResume Method.
    override fun onResume() {
        super.onResume()

        // Wait for 3 seconds.
        // Clicks the button 3000 ms after every resume, unless the screen pauses first.
        goImage.postDelayed(clickGo, 3000)
    }

    // onPause Method.
    override fun onPause() {
        super.onPause()

        // A tap or leaving the screen drops the pending click; onResume posts it again.
        goImage.removeCallbacks(clickGo)
    }
}
