/*
 * Builds and drives the screen of ways to earn or buy coins. initFragmentView finds the views and
 * starts loading one Admob and one Facebook rewarded ad. initFragmentContent then builds a flat
 * list of header and row objects that GetCoinsAdapter renders, and the adapter's click callbacks
 * route each row to purchases, social pages, rewarded videos or store links. Social rewards are
 * granted at click time and flagged, so onResume can play the sound and mark the row once the user
 * returns. The ad callbacks reload whichever ad finished and offer another Admob video.
 */
package com.quateren.logotest.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.RewardedVideoAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.quateren.logotest.R;
import com.quateren.logotest.adapters.GetCoinsAdapter;
import com.quateren.logotest.data_obj.ActionBarItem;
import com.quateren.logotest.database.MyDatabase;
import com.quateren.logotest.database.OurApp;
import com.quateren.logotest.dialogs.SubscriptionDialog;
import com.quateren.logotest.interfaces.IGetCoins;
import com.quateren.logotest.managers.AdsManager;
import com.quateren.logotest.managers.DataManager;
import com.quateren.logotest.managers.FirebaseAnalyticsManager;
import com.quateren.logotest.managers.FirebaseManager;
import com.quateren.logotest.managers.GeneralManager;
import com.quateren.logotest.managers.NavigationManager;
import com.quateren.logotest.managers.PurchasesManager;
import com.quateren.logotest.managers.SoundManager;
import com.quateren.logotest.type_obj.GetCoinsHeader;
import com.quateren.logotest.type_obj.GetCoinsInAppBilling;
import com.quateren.logotest.type_obj.GetCoinsNormal;
import com.quateren.logotest.type_obj.GetCoinsOurApp;
import com.quateren.logotest.type_obj.GetCoinsRankUs;
import com.quateren.logotest.type_obj.GetCoinsSubscription;
import com.quateren.logotest.utils.Consts;
import com.quateren.logotest.utils.DialogUtils;
import com.quateren.logotest.utils.Logger;
import com.quateren.logotest.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A single object receives every adapter, dialog, click and ad callback; the purchase callbacks
 * from BasePurchasesFragment run super first and then update the adapter's rows.
 */
public class CoinsFragment extends BasePurchasesFragment implements GetCoinsAdapter.IOnInAppBillingClickListener,
        GetCoinsAdapter.IOnNormalClickListener, View.OnClickListener, SubscriptionDialog.SubscriptionDialogListener, AdsManager.IOnRewardedAdListener {

    private static final String TAG = CoinsFragment.class.getSimpleName();

    /**
     * Set by onNormalClick only when a first-time social reward is granted, then read and cleared
     * in onResume, so the row changes only after the user comes back from the external page or
     * share.
     */
    private boolean mIsReturnFromFacebookPage = false;
    private boolean mIsReturnFromInstagramPage = false;
    private boolean mIsReturnFromWhatsappShare = false;

    /**
     * Rows in display order, shared with the adapter; initFragmentContent clears it first so
     * building the content again does not duplicate rows.
     */
    private List<IGetCoins> mGetCoinsList = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private GetCoinsAdapter mAdapter;
    private CardView mCloseCv;

    /**
     * Held here so a VIDEO click can show the ad already loading; both fields are replaced with
     * fresh loads in onRewardedAdClosed.
     */
    private RewardedAd mAdmobRewardedAd;
    private RewardedVideoAd mFacebookRewardedAd;
    /**
     * Any pending callbacks or messages on this handler are removed in onDestroy.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void initFragmentView(View view) {
        mRecyclerView = view.findViewById(R.id.rv_get_coins);
        mCloseCv = view.findViewById(R.id.cv_close);
        // Loading starts as soon as the views exist, so an ad may be ready by the time the video
        // row is tapped; the Facebook ad gets this fragment as listener so its closes and failures
        // come back here.
        mAdmobRewardedAd = AdsManager.createAndLoadAdmobRewardedAd(getContext());
        mFacebookRewardedAd = AdsManager.createAndLoadFacebookRewardedAd(getContext(), this);
    }

    @Override
    protected void initFragmentContent() {
        mCloseCv.setOnClickListener(this);

        mGetCoinsList.clear();

        // Keep only the apps that are currently available
        List<OurApp> ourApps = MyDatabase.getInstance().getAllOurApps(getRealm());
        // Walking backwards keeps removal safe: with five apps, removing index 3 shifts only index
        // 4, which was already checked, and i then moves on to 2.
        for (int i = ourApps.size() - 1; i >= 0; i--) {
            if (!ourApps.get(i).isAvailable()) {
                ourApps.remove(i);
            }
        }
        // The "our games" header is added only when at least one available app remains, so no
        // empty section appears.
        if (!ourApps.isEmpty()) {
            mGetCoinsList.add(new GetCoinsHeader(getString(R.string.coins_dialog_our_games)));
            for (OurApp app : ourApps) {
                // The installed state is taken once here; checkAppDownloaded in onResume refreshes
                // it after the user returns from the store.
                mGetCoinsList.add(new GetCoinsOurApp(app.getId(), app.getImageUrl(), app.getName(), app.getRewardAmount(),
                        app.isRewarded(), MyUtils.isPackageInstalled(getContext(), app.getAndroidPackage()),
                        app.getAndroidPackage()));
            }
        }

        List<GetCoinsInAppBilling> listings = PurchasesManager.getInstance().getPurchasesListingsDetails();
        GetCoinsSubscription subscription = PurchasesManager.getInstance().getSubscriptionListing(getContext());
        // The purchases header and the subscription row are always added, even when no product
        // listings come back.
        mGetCoinsList.add(new GetCoinsHeader(getString(R.string.coins_dialog_purchases)));
        mGetCoinsList.add(subscription);
        if (!listings.isEmpty()) {
            mGetCoinsList.addAll(listings);
        }

        mGetCoinsList.add(new GetCoinsHeader(getString(R.string.coins_dialog_support_us)));
        mGetCoinsList.add(new GetCoinsNormal(R.drawable.background_invite_friend, getString(R.string.invite_friends), getString(R.string.invite_friend_reward), ResourcesCompat.getColor(getResources(), R.color.get_coins_normal_background_color, null), GetCoinsNormal.rowType.INVITE_FRIEND));
        // The WhatsApp row is offered only when the WhatsApp package is installed on the device.
        if (MyUtils.isPackageInstalled(getContext(), "com.whatsapp")) {
            GetCoinsNormal whatsappRow = new GetCoinsNormal(R.drawable.ic_whatsapp, getString(R.string.share_on_whatsapp), getString(R.string.share_on_whatsapp_reward), ResourcesCompat.getColor(getResources(), R.color.whatsapp_color, null), GetCoinsNormal.rowType.WHATSAPP);
            // The rewarded flags come from persisted DataManager state, so rows already claimed
            // show as done on every rebuild.
            whatsappRow.setRewarded(DataManager.getInstance().isSharedOnWhatsapp());
            mGetCoinsList.add(whatsappRow);
        }
        GetCoinsNormal facebookRow = new GetCoinsNormal(R.drawable.ic_facebook_like, getString(R.string.like_on_facebook), getString(R.string.like_on_facebook_reward), ResourcesCompat.getColor(getResources(), R.color.facebook_color, null), GetCoinsNormal.rowType.FACEBOOK);
        facebookRow.setRewarded(DataManager.getInstance().isLikedFacebookPage());
        mGetCoinsList.add(facebookRow);
        GetCoinsNormal instagramRow = new GetCoinsNormal(R.drawable.ic_instagram_like, getString(R.string.follow_on_instagram), getString(R.string.follow_on_instagram_reward), ResourcesCompat.getColor(getResources(), R.color.instagram_color, null), GetCoinsNormal.rowType.INSTAGRAM);
        instagramRow.setRewarded(DataManager.getInstance().isFollowedInstagramPage());
        mGetCoinsList.add(instagramRow);
        mGetCoinsList.add(new GetCoinsNormal(R.drawable.ic_reward_video, getString(R.string.video_reward_text), getString(R.string.video_reward), ResourcesCompat.getColor(getResources(), R.color.get_coins_normal_background_color, null), GetCoinsNormal.rowType.VIDEO));

        // The rank-us row appears if either rating flag is set; onRankUsClick clears both, so the
        // row is left out on the next build.
        if (DataManager.getInstance().shouldShowReviewRewardDialog() || DataManager.getInstance().shouldShowRatingDialogQuestion()) {
            mGetCoinsList.add(new GetCoinsRankUs());
        }

        // This fragment is passed for both listener roles, so in-app billing and normal row clicks
        // both arrive here.
        mAdapter = new GetCoinsAdapter(mGetCoinsList, this, this);

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flag yields one sound and one row update and is then reset, so later resumes do not
        // repeat the reward effect.
        if (mIsReturnFromFacebookPage) {
            SoundManager.getInstance().playSound(R.raw.got_cash);
            mAdapter.onNormalRowTypeRewarded(GetCoinsNormal.rowType.FACEBOOK);
            mIsReturnFromFacebookPage = false;
        }
        if (mIsReturnFromInstagramPage) {
            SoundManager.getInstance().playSound(R.raw.got_cash);
            mAdapter.onNormalRowTypeRewarded(GetCoinsNormal.rowType.INSTAGRAM);
            mIsReturnFromInstagramPage = false;
        }
        if (mIsReturnFromWhatsappShare) {
            SoundManager.getInstance().playSound(R.raw.got_cash);
            mAdapter.onNormalRowTypeRewarded(GetCoinsNormal.rowType.WHATSAPP);
            mIsReturnFromWhatsappShare = false;
        }

        // Runs on every resume to pick up apps installed while the user was away.
        mAdapter.checkAppDownloaded(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleanup errors are only logged so they cannot escape onDestroy.
        try {
            mHandler.removeCallbacksAndMessages(null);
            if (mFacebookRewardedAd != null) {
                mFacebookRewardedAd.destroy();
            }
        } catch (Exception e) {
            Logger.e("AppDebugger", e.getMessage(), e);
        }
    }

    @Override
    public void onInAppBillingClick(GetCoinsInAppBilling getCoinsInAppBilling) {
        SoundManager.getInstance().playSound(R.raw.sound_letter_click);
        // The remove-ads product id goes to purchaseRemoveAds; every other product id goes through
        // consumeProduct.
        if (getCoinsInAppBilling.getProductId().equals(PurchasesManager.REMOVE_ADS)) {
            PurchasesManager.getInstance().purchaseRemoveAds(getBaseActivity());
        } else {
            PurchasesManager.getInstance().consumeProduct(getBaseActivity(), getCoinsInAppBilling.getProductId());
        }
    }

    @Override
    public void onSubscriptionClick(GetCoinsSubscription getCoinsSubscription) {
        SoundManager.getInstance().playSound(R.raw.sound_letter_click);
        // The dialog gets this fragment as its listener, so its start button arrives in
        // onStartSubscriptionClicked.
        NavigationManager.getInstance().showSubscriptionDialog(getBaseActivity(), this, getCoinsSubscription.getPrice());
    }

    @Override
    public void onNormalClick(GetCoinsNormal.rowType rowType) {
        SoundManager.getInstance().playSound(R.raw.sound_letter_click);

        switch (rowType) {
            case FACEBOOK:
                // The 5000 coins and the persisted flag are set before the page opens; the page
                // opens on every click, but each network pays out only once, since later clicks
                // find the flag already set.
                if (!DataManager.getInstance().isLikedFacebookPage()) {
                    mIsReturnFromFacebookPage = true;
                    DataManager.getInstance().setFacebookPageLiked();
                    DataManager.getInstance().increaseCoinsByAmount(5000);
                    FirebaseManager.getInstance().reportEvent("FreeCoins", "facebook");
                }
                NavigationManager.getInstance().openFacebookPage(getBaseActivity());
                break;
            case INSTAGRAM:
                if (!DataManager.getInstance().isFollowedInstagramPage()) {
                    mIsReturnFromInstagramPage = true;
                    DataManager.getInstance().setFollowedInstagramPage();
                    DataManager.getInstance().increaseCoinsByAmount(5000);
                    FirebaseManager.getInstance().reportEvent("FreeCoins", "instagram");
                }
                NavigationManager.getInstance().openInstagramPage(getBaseActivity());
                break;
            case WHATSAPP:
                if (!DataManager.getInstance().isSharedOnWhatsapp()) {
                    mIsReturnFromWhatsappShare = true;
                    DataManager.getInstance().setSharedOnWhatsapp();
                    DataManager.getInstance().increaseCoinsByAmount(5000);
                    FirebaseManager.getInstance().reportEvent("FreeCoins", "whatsapp");
                }
                NavigationManager.getInstance().shareOnWhatsapp(getBaseActivity());
                break;
            case VIDEO:
                // The reward type EXTRA_COINS and amount 1000 travel with the ad, and come back in
                // onRewardedAdClosed or onRewardedAdFailToLoad.
                AdsManager.showAdmobRewardedAd(getBaseActivity(), this, mAdmobRewardedAd, Consts.RewardedAdType.EXTRA_COINS, 1000);
                break;
            case INVITE_FRIEND:
                GeneralManager.getInstance().goToInviteFriendView(getBaseActivity(), false);
                break;
        }
    }

    @Override
    public void onRankUsClick() {
        SoundManager.getInstance().playSound(R.raw.sound_letter_click);
        // Both rating flags are cleared after the store opens, and the adapter updates the row
        // now, without waiting for a rebuild.
        NavigationManager.getInstance().openAppInPlayStore(getBaseActivity(), "com.quateren.logotestgermany");
        DataManager.getInstance().setShouldShowReviewRewardDialog(false);
        DataManager.getInstance().setShouldShowRatingDialogQuestion(false);
        mAdapter.onRankUs();
    }

    @Override
    public void onOurAppClick(GetCoinsOurApp getCoinsOurApp) {
        FirebaseAnalyticsManager.getInstance().logEvent("click_game");

        // An installed app is launched directly; otherwise its store page opens.
        if (MyUtils.isPackageInstalled(getActivity(), getCoinsOurApp.getAndroidPackage())) {
            NavigationManager.getInstance().navigateToApp(getBaseActivity(), getCoinsOurApp.getAndroidPackage());
        } else {
            NavigationManager.getInstance().openAppInPlayStore(getBaseActivity(), getCoinsOurApp.getAndroidPackage());
        }

    }

    @Override
    public void onOurAppClaimClick(GetCoinsOurApp getCoinsOurApp) {
        try {
            FirebaseAnalyticsManager.getInstance().logEvent("game_claim_coins");
            SoundManager.getInstance().playSound(R.raw.got_cash);
            // Coins are added, then the reward is recorded in the database, then the row updates;
            // any exception is logged, and the steps after it are skipped.
            DataManager.getInstance().increaseCoinsByAmount(getCoinsOurApp.getRewardAmount());
            MyDatabase.getInstance().setRewardedForDownloadOurApp(getRealm(), getCoinsOurApp.getId());
            mAdapter.onOurAppClaim(getCoinsOurApp);

        } catch (Exception ex) {
            Logger.e("AppDebugger", ex.getMessage(), ex);
        }
    }

    @Override
    public void onRemoveAdsPurchased() {
        // The remove-ads row is hidden once the purchase completes.
        super.onRemoveAdsPurchased();
        mAdapter.setRemoveAdsVisibility(false);
    }

    @Override
    public void onSubscriptionCanceled() {
        super.onSubscriptionCanceled();
        mAdapter.onCancelSubscription();
    }

    @Override
    public void onSubscriptionPurchased() {
        super.onSubscriptionPurchased();
        // The subscription dialog is closed before the rows reflect the active subscription.
        NavigationManager.getInstance().closeSubscriptionDialog();
        mAdapter.onPurchasedSubscription();
    }

    /**
     * Created with an empty arguments bundle; all content is built in initFragmentContent.
     */
    public static CoinsFragment newInstance() {
        Bundle args = new Bundle();
        CoinsFragment fragment = new CoinsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_coins;
    }

    @Override
    protected ActionBarItem getActionBarItem() {
        // Returning null gives this screen no action bar item.
        return null;
    }

    /**
     * Registered only on the close card, so every click here acts as a back press.
     */
    @Override
    public void onClick(View v) {
        SoundManager.getInstance().playSound(R.raw.sound_letter_click);
        getActivity().onBackPressed();
    }

    @Override
    public void onStartSubscriptionClicked() {
        PurchasesManager.getInstance().purchaseSubscription(getBaseActivity(), Consts.PurchaseSubscriptionFrom.COINS_POPUP);
    }

    @Override
    public void onRewardedAdClosed(Consts.AdPlatform adPlatform, Consts.RewardedAdType rewardedAdType, int amount, boolean isDisplayed) {
        try {
            // The ad may close after the fragment is hidden or the activity is finishing;
            // returning early skips both the reload and the dialog.
            if (!isVisible() || getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // The ad object for the platform that just closed is replaced by a fresh load, so the
            // next show has a new ad.
            if (adPlatform == Consts.AdPlatform.ADMOB) {
                mAdmobRewardedAd = AdsManager.createAndLoadAdmobRewardedAd(getContext());
            } else {
                mFacebookRewardedAd = AdsManager.createAndLoadFacebookRewardedAd(getContext(), this);
            }

            // The offer always shows the Admob ad with EXTRA_COINS and 1000, whichever platform
            // just closed.
            DialogUtils.showAnotherRewardVideoAdDialog(getBaseActivity(), () -> {
                // The user may confirm much later, so the activity and context are checked again
                // before showing.
                if (!isActivityRunning() || getContext() == null) return;

                AdsManager.showAdmobRewardedAd(getBaseActivity(), this, mAdmobRewardedAd, Consts.RewardedAdType.EXTRA_COINS, 1000);
            });
        } catch (Exception ex) {
            Logger.e("AppDebugger", ex.getMessage(), ex);
        }
    }

    @Override
    public void onRewardedAdFailToLoad(Consts.AdPlatform adPlatform, Consts.RewardedAdType rewardedAdType, int amount) {
        try {
            // Admob failures for any other reward type do nothing; any Facebook failure shows the
            // failed-to-load dialog, so it ends the fallback chain.
            if (adPlatform == Consts.AdPlatform.ADMOB) {
                // Fall back to the Facebook ad when Admob could not load one for extra coins
                if (rewardedAdType == Consts.RewardedAdType.EXTRA_COINS) {
                    AdsManager.showFacebookRewardedAd(mFacebookRewardedAd, this, rewardedAdType, amount);
                }
            } else {
                DialogUtils.showAdFailedToLoadDialog(getBaseActivity());
            }
        } catch (Exception ex) {
            Logger.e("AppDebugger", ex.getMessage(), ex);
        }
    }
}
