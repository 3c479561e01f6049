/*
 * Holds one payout amount per winning hand kind as mutable integers, compared and copied by value.
 */
package com.android.videopokercalculator

data class GamePayoutTable(var onePair : Int, var twoPair : Int, var threeSome : Int,
                           var street : Int, var fullHouse : Int, var flush: Int, var fourSome : Int,
                           var fiveSome : Int, var commonPoker : Int, var kingsPoker : Int)
