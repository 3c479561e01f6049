// Stand-in for the ads library's initialization status: holds nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
