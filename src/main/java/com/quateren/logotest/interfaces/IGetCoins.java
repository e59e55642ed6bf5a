/*
 * Marker type shared by every row of the coins list.
 */
package com.quateren.logotest.interfaces;

public interface IGetCoins {
}
