/*
 * Drives the coins screen's RecyclerView from a list of IGetCoins rows that the caller owns and
 * that the adapter edits in place. A row's class picks both its view type and its layout through
 * the parallel TYPES and LAYOUTS tables. Binding fills in the texts and passes clicks to the two
 * listener interfaces. The public update methods find rows by kind and test, change the row
 * objects, then notify exactly the changed or removed positions, so callers must go through them
 * rather than edit the list directly.
 */
package com.quateren.logotest.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quateren.logotest.R;
import com.quateren.logotest.interfaces.IGetCoins;
import com.quateren.logotest.managers.PurchasesManager;
import com.quateren.logotest.type_obj.GetCoinsHeader;
import com.quateren.logotest.type_obj.GetCoinsInAppBilling;
import com.quateren.logotest.type_obj.GetCoinsNormal;
import com.quateren.logotest.type_obj.GetCoinsOurApp;
import com.quateren.logotest.type_obj.GetCoinsRankUs;
import com.quateren.logotest.type_obj.GetCoinsSubscription;
import com.quateren.logotest.utils.MyUtils;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * The coins screen's rows, one view type per row kind. Each update changes the row it names and
 * refreshes it.
 */
public class GetCoinsAdapter extends RecyclerView.Adapter<GetCoinsAdapter.ViewHolder> {

    /**
     * Click callbacks for the paid rows: one-off products and the subscription.
     */
    public interface IOnInAppBillingClickListener {
        void onInAppBillingClick(GetCoinsInAppBilling getCoinsInAppBilling);

        void onSubscriptionClick(GetCoinsSubscription getCoinsSubscription);
    }

    /**
     * Click callbacks for the free rows. onOurAppClaimClick comes from the claim button, and
     * onOurAppClick from the rest of the row.
     */
    public interface IOnNormalClickListener {
        void onNormalClick(GetCoinsNormal.rowType rowType);

        void onRankUsClick();

        void onOurAppClick(GetCoinsOurApp getCoinsOurApp);

        void onOurAppClaimClick(GetCoinsOurApp getCoinsOurApp);
    }

    /**
     * Order matters here. A row's view type is its class's index in this list, and the same index
     * picks the layout in LAYOUTS, so both must stay aligned. In-app and subscription rows share
     * the purchase layout.
     */
    private static final List<Class<? extends IGetCoins>> TYPES = Arrays.asList(GetCoinsHeader.class,
            GetCoinsInAppBilling.class, GetCoinsSubscription.class, GetCoinsNormal.class, GetCoinsOurApp.class,
            GetCoinsRankUs.class);
    private static final int[] LAYOUTS = {R.layout.row_get_coins_header, R.layout.row_get_coins_purchase,
            R.layout.row_get_coins_purchase, R.layout.row_get_coins_normal, R.layout.row_get_coins_our_app,
            R.layout.row_get_coins_rank_us};

    /**
     * Kept by reference, not copied: remove() deletes from this very list, so the caller's list
     * shrinks too.
     */
    private final List<IGetCoins> mItems;
    private final IOnInAppBillingClickListener mInAppBillingClickListener;
    private final IOnNormalClickListener mNormalClickListener;

    public GetCoinsAdapter(List<IGetCoins> items, IOnInAppBillingClickListener inAppBillingClickListener,
                           IOnNormalClickListener normalClickListener) {
        mItems = items;
        mInAppBillingClickListener = inAppBillingClickListener;
        mNormalClickListener = normalClickListener;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Matches the exact class, not subclasses. For example, a GetCoinsNormal row gives 3,
        // which inflates row_get_coins_normal.
        return TYPES.indexOf(mItems.get(position).getClass());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LAYOUTS[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IGetCoins item = mItems.get(position);
        View view = holder.itemView;
        Context context = view.getContext();
        // Each branch sets every view it uses, click listeners included, because a recycled holder
        // still carries the previous row's state.
        if (item instanceof GetCoinsHeader) {
            ((TextView) view).setText(((GetCoinsHeader) item).getTitle());
        } else if (item instanceof GetCoinsInAppBilling) {
            GetCoinsInAppBilling product = (GetCoinsInAppBilling) item;
            setText(view, R.id.tv_title, product.getTitle());
            setText(view, R.id.tv_price, product.getPrice());
            view.setOnClickListener(v -> mInAppBillingClickListener.onInAppBillingClick(product));
        } else if (item instanceof GetCoinsSubscription) {
            GetCoinsSubscription subscription = (GetCoinsSubscription) item;
            setText(view, R.id.tv_title, subscription.getTitle());
            // A subscribed player sees the state instead of the offer.
            setText(view, R.id.tv_price, subscription.isSubscribed() ? context.getString(R.string.subscribed) : subscription.getPrice());
            // A null listener clears the one a recycled view may still hold, so tapping a
            // subscribed row does nothing.
            view.setOnClickListener(subscription.isSubscribed() ? null : v -> mInAppBillingClickListener.onSubscriptionClick(subscription));
        } else if (item instanceof GetCoinsNormal) {
            GetCoinsNormal normal = (GetCoinsNormal) item;
            view.setBackgroundColor(normal.getColor());
            ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(normal.getDrawable());
            setText(view, R.id.tv_title, normal.getTitle());
            // Once the row is rewarded, the rewarded label replaces the reward amount.
            setText(view, R.id.tv_reward, normal.isRewarded() ? context.getString(R.string.rewarded) : normal.getReward());
            view.setOnClickListener(v -> mNormalClickListener.onNormalClick(normal.getRowType()));
        } else if (item instanceof GetCoinsOurApp) {
            GetCoinsOurApp app = (GetCoinsOurApp) item;
            setText(view, R.id.tv_name, app.getName());
            setText(view, R.id.tv_reward, app.isRewarded() ? context.getString(R.string.rewarded) : context.getString(R.string.our_app_reward, app.getRewardAmount()));
            // The claim is offered only while the game is installed and its reward not yet taken.
            View claim = view.findViewById(R.id.btn_claim);
            claim.setVisibility(app.isInstalled() && !app.isRewarded() ? View.VISIBLE : View.GONE);
            // This listener is set even while the button is hidden, because a GONE view receives
            // no taps.
            claim.setOnClickListener(v -> mNormalClickListener.onOurAppClaimClick(app));
            view.setOnClickListener(v -> mNormalClickListener.onOurAppClick(app));
        } else {
            // Every other row is GetCoinsRankUs, since getItemViewType knows only the six TYPES.
            view.setOnClickListener(v -> mNormalClickListener.onRankUsClick());
        }
    }

    private static void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    public void onNormalRowTypeRewarded(GetCoinsNormal.rowType rowType) {
        // Marks the matching normal rows as rewarded. The test compares enum values with ==, which
        // is exact for enums.
        update(GetCoinsNormal.class, row -> row.getRowType() == rowType, row -> row.setRewarded(true));
    }

    public void checkAppDownloaded(Context context) {
        // Only rows whose stored installed flag disagrees with the device are touched, and
        // flipping the flag makes them agree. For example, a row marked not installed whose
        // package is now found becomes installed and is redrawn. Rows already in step are not
        // redrawn.
        update(GetCoinsOurApp.class, app -> MyUtils.isPackageInstalled(context, app.getAndroidPackage()) != app.isInstalled(),
                app -> app.setInstalled(!app.isInstalled()));
    }

    public void onOurAppClaim(GetCoinsOurApp getCoinsOurApp) {
        // Matches by identity, so the argument must be the very row object from this list, as the
        // click callbacks pass it.
        update(GetCoinsOurApp.class, app -> app == getCoinsOurApp, app -> app.setRewarded(true));
    }

    public void onRankUs() {
        remove(row -> row instanceof GetCoinsRankUs);
    }

    /**
     * Only hiding is needed: a bought remove_ads is not listed when the list is built again.
     */
    public void setRemoveAdsVisibility(boolean isVisible) {
        // With isVisible true the test never matches, so nothing changes. With false, every
        // purchase row whose product id is remove_ads is dropped.
        remove(row -> !isVisible && row instanceof GetCoinsInAppBilling
                && PurchasesManager.REMOVE_ADS.equals(((GetCoinsInAppBilling) row).getProductId()));
    }

    public void onPurchasedSubscription() {
        // The test always passes, so every subscription row is updated.
        update(GetCoinsSubscription.class, row -> true, row -> row.setSubscribed(true));
    }

    public void onCancelSubscription() {
        update(GetCoinsSubscription.class, row -> true, row -> row.setSubscribed(false));
    }

    /**
     * Walks the whole list, so several rows can change in one call. Each hit is cast through kind
     * after the isInstance check and refreshed at its own position.
     */
    private <T extends IGetCoins> void update(Class<T> kind, Predicate<T> test, Consumer<T> change) {
        for (int i = 0; i < mItems.size(); i++) {
            if (kind.isInstance(mItems.get(i)) && test.test(kind.cast(mItems.get(i)))) {
                change.accept(kind.cast(mItems.get(i)));
                notifyItemChanged(i);
            }
        }
    }

    private void remove(Predicate<IGetCoins> test) {
        // Walks backwards so that removing index i does not shift rows not yet checked. With rows
        // A, B, C where B and C match, C goes at 2 and then B at 1, and each notifyItemRemoved
        // gets the index the row had.
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (test.test(mItems.get(i))) {
                mItems.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * Plain holder: binding looks up its views from itemView each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
