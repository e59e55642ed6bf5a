/*
 * An IGetCoins item for a fixed reward action, holding an icon resource, a title, reward text, a
 * colour and the rowType that tells the actions apart. Every field except the rewarded flag is
 * final. mIsRewarded starts false and changes only through setRewarded.
 */
package com.quateren.logotest.type_obj;

import com.quateren.logotest.interfaces.IGetCoins;

public class GetCoinsNormal implements IGetCoins {

    /**
     * The five kinds of action an item can stand for; getRowType returns the one passed to the
     * constructor.
     */
    public enum rowType {INVITE_FRIEND, WHATSAPP, FACEBOOK, INSTAGRAM, VIDEO}

    private final int mDrawable;
    private final String mTitle;
    /**
     * The reward is text to display, not a coin count that can be added.
     */
    private final String mReward;
    private final int mColor;
    private final rowType mRowType;
    /**
     * This is the only mutable state, and it is not set by the constructor.
     */
    private boolean mIsRewarded;

    public GetCoinsNormal(int drawable, String title, String reward, int color, rowType rowType) {
        mDrawable = drawable;
        mTitle = title;
        mReward = reward;
        mColor = color;
        mRowType = rowType;
    }

    public int getDrawable() {
        return mDrawable;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getReward() {
        return mReward;
    }

    public int getColor() {
        return mColor;
    }

    public rowType getRowType() {
        return mRowType;
    }

    public boolean isRewarded() {
        return mIsRewarded;
    }

    public void setRewarded(boolean isRewarded) {
        mIsRewarded = isRewarded;
    }
}
