/*
 * Supplies one shared listener object for the Google Mobile Ads initialization callback, and never
 * inspects the status it receives.
 */
package com.android.videopokercalculator

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object AdsInitializationListener: OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        // Nothing to do once ads are initialized.
    }
}
