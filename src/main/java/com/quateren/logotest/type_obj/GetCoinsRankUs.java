/*
 * An IGetCoins marker with no state or methods; its type alone is what identifies it.
 */
package com.quateren.logotest.type_obj;

import com.quateren.logotest.interfaces.IGetCoins;

public class GetCoinsRankUs implements IGetCoins {
}
