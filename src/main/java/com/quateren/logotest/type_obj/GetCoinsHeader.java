/*
 * An IGetCoins item that carries only a title, fixed at construction and read back by getTitle.
 */
package com.quateren.logotest.type_obj;

import com.quateren.logotest.interfaces.IGetCoins;

public class GetCoinsHeader implements IGetCoins {

    private final String mTitle;

    public GetCoinsHeader(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
