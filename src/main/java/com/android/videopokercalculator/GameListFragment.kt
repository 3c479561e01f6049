package com.android.videopokercalculator

/**
 * Tag string naming this fragment in log output.
 */
private const val TAG = "GameListFragment"
