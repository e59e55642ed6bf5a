/*
 * Builds and shows the app's modal messages through ApplicationDialog. Each static method takes
 * its title, message and button labels from string resources and attaches an
 * ApplicationDialogListener. The listener's positive or negative callback dismisses the dialog and
 * hands off to a caller-supplied listener, NavigationManager or MyDatabase, and then show is
 * called. Many methods wrap the work in try/catch and log failures under the AppDebugger tag
 * instead of throwing, and several skip the dialog when the activity is null or finishing. The
 * only shared state is the static first-launch internet dialog, which is replaced each time that
 * dialog is built.
 */
package com.quateren.logotest.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.quateren.logotest.R;
import com.quateren.logotest.activities.BaseActivity;
import com.quateren.logotest.database.MyDatabase;
import com.quateren.logotest.dialogs.ApplicationDialog;
import com.quateren.logotest.interfaces.IOnAppNeedInternetDialogListener;
import com.quateren.logotest.interfaces.IOnAppTerminationErrorOccurredDialogListener;
import com.quateren.logotest.interfaces.IOnFreeCoinsDialogListener;
import com.quateren.logotest.interfaces.IOnInviteFriendSuggestionListener;
import com.quateren.logotest.interfaces.IOnNavigateOutErrorOccurredDialogListener;
import com.quateren.logotest.interfaces.IOnWatchAnotherVideoAdDialogListener;
import com.quateren.logotest.managers.NavigationManager;

import io.realm.Realm;

import java.util.Locale;

public class DialogUtils {

    /**
     * Public and static, so the dialog from showAppNeedInternetAtFirstLaunch can be reached
     * outside the call that built it. It stays null until that method's UI-thread runnable has
     * run, and each later call replaces it with a new instance.
     */
    public static ApplicationDialog appNeedInternetAtFirstLaunchDialog;

    /**
     * Both the single button and any other dismissal open the store page for
     * FlavorConsts.IOS_APP_PACKAGE_NAME and then call closeApp, so every way out of this dialog
     * leads to the store.
     */
    public static void showAppMustUpdateDialog(BaseActivity baseActivity) {
        try {
            ApplicationDialog applicationDialog = new ApplicationDialog(baseActivity, "",
                    baseActivity.getString(R.string.app_must_update_dialog_message),
                    baseActivity.getString(R.string.app_must_update_dialog_positive), "");
            applicationDialog.setOnClickListener(new ApplicationDialog.ApplicationDialogListener() {
                @Override
                public void onPositiveClicked(ApplicationDialog dialog) {
                    // The dismiss listener is cleared first so the dismiss on the next line does
                    // not also fire onDismiss, which would open the store and call closeApp a
                    // second time.
                    dialog.setOnDismissListener(null);
                    dialog.dismiss();

                    NavigationManager.getInstance().openAppInPlayStore(baseActivity, FlavorConsts.IOS_APP_PACKAGE_NAME);
                    NavigationManager.getInstance().closeApp(baseActivity);
                }

                @Override
                public void onNegativeClicked(ApplicationDialog dialog) {

                }
            });
            applicationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Runs for dismissals the button did not start, such as the back key when the
                    // dialog is cancelable, so leaving this way still goes to the store and closes
                    // the app.
                    dialogInterface.dismiss();

                    NavigationManager.getInstance().openAppInPlayStore(baseActivity, FlavorConsts.IOS_APP_PACKAGE_NAME);
                    NavigationManager.getInstance().closeApp(baseActivity);
                }
            });
            applicationDialog.show();
        } catch (Exception e) {
            Logger.e("AppDebugger", e.getMessage(), e);
        }
    }

    /**
     * Unlike the forced-update dialog, the positive button opens the store and leaves the app
     * running, and the negative button only dismisses.
     */
    public static void showAppHasNewUpdateAvailableDialog(BaseActivity baseActivity) {
        try {
            ApplicationDialog applicationDialog = new ApplicationDialog(baseActivity, "",
                    baseActivity.getString(R.string.app_has_new_update_dialog_message),
                    baseActivity.getString(R.string.app_has_new_update_dialog_positive),
                    baseActivity.getString(R.string.app_has_new_update_dialog_negative));
            applicationDialog.setOnClickListener(new ApplicationDialog.ApplicationDialogListener() {
                @Override
                public void onPositiveClicked(ApplicationDialog dialog) {
                    dialog.dismiss();

                    NavigationManager.getInstance().openAppInPlayStore(baseActivity, FlavorConsts.IOS_APP_PACKAGE_NAME);
                }

                @Override
                public void onNegativeClicked(ApplicationDialog dialog) {
                    dialog.dismiss();
                }
            });
            applicationDialog.show();
        } catch (Exception e) {
            Logger.e("AppDebugger", e.getMessage(), e);
        }
    }

    /**
     * No click listener is attached, so what the single button does is left to ApplicationDialog's
     * own handling.
     */
    public static void showRecordsTableIsNotAvailableNowDialog(Context context) {
        try {
            ApplicationDialog applicationDialog = new ApplicationDialog(context, "",
                    context.getString(R.string.records_table_not_available_dialog_message),
                    context.getString(R.string.records_table_not_available_dialog_neutral), "");
            applicationDialog.show();
        } catch (Exception e) {
            Logger.e("AppDebugger", e.getMessage(), e);
        }
    }

    /**
     * The positive button wipes progress through MyDatabase.resetGame before dismissing. The Realm
     * is captured, not opened, so it must still be open and used on the thread that handles the
     * click, as Realm instances are thread-confined.
     */
    public static void showResetGameDialog(BaseActivity activity, Realm realm) {
        try {
            ApplicationDialog applicationDialog = new ApplicationDialog(activity, "",
                    activity.getString(R.string.reset_game_dialog_message),
                    activity.getString(R.string.reset_game_dialog_positive),
                    activity.getString(R.string.reset_game_dialog_negative));
            applicationDialog.setOnClickListener(new ApplicationDialog.ApplicationDialogListener() {
                @Override
                public void onPositiveClicked(ApplicationDialog dialog) {
                    MyDatabase.getInstance().resetGame(realm);

                    dialog.dismiss();
                }

                @Override
                public void onNegativeClicked(ApplicationDialog dialog) {
                    dialog.dismiss();
                }
            });
            applicationDialog.show();
        } catch (Exception e) {
            Logger.e("AppDebugger", e.getMessage(), e);
        }
    }

    /**
     * activity must be non-null, because getString is called on it here, before showDialog's null
     * and finishing check can run.
     */
    public static void showNetworkErrorOccurredDialog(Activity activity) {
        showDialog(activity, activity.getString(R.string.network_failure_dialog_message));
    }

    /**
     * Package-private, so only code in this package can call it; like the other showDialog
     * wrappers, it needs a non-null activity for the getString call.
     */
    static void showUsernameLengthIsNotValidDialog(Activity activity) {
        showDialog(activity, activity.getString(R.string.username_length_is_not_valid_dialog_message));
    }

    /**
     * Builds the dialog 200 ms after the call and re-checks that the activity still exists and is
     * not finishing, since it may have closed during the delay.
     */
    public static void showAnotherRewardVideoAdDialog(Activity activity, IOnWatchAnotherVideoAdDialogListener iOnWatchAnotherVideoAdDialogListener) {
        try {
            // The no-argument Handler binds to the calling thread's Looper, so this must be called
            // from a thread that has one, normally the main thread; the dialog is then built on
            // that thread.
            new Handler().postDelayed(() -> {
                if (activity != null && !activity.isFinishing()) {
                    ApplicationDialog applicationDialog = new ApplicationDialog(activity,
                            activity.getString(R.string.ask_for_new_video_ad_dialog_title),
                            activity.getString(R.string.ask_for_new_video_ad_dialog_message,
                                    1000),
                            activity.getString(R.string.ask_for_new_video_ad_dialog_positive),
                            activity.getString(R.string.ask_for_new_video_ad_dialog_negative));
                    applicationDialog.setOnClickListener(new ApplicationDialog.ApplicationDialogListener() {
                        @Override
                        public void onPositiveClicked(ApplicationDialog dialog) {
                            // The listener runs before dismiss, so if onWatchNowClick throws, the
                            // error is logged and the dialog stays on screen.
                            try {
                                iOnWatchAnotherVideoAdDialogListener.onWatchNowClick();
                                dialog.dismiss();
                            } catch (Exception e) {
                                Logger.e("AppDebugger", e.getMessage(), e);
                            }
                        }

                        @Override
                        public void onNegativeClicked(ApplicationDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    applicationDialog.show();
                }
            }, 200);
        } catch (Exception e) {
            Logger.e("AppDebugger", e.getMessage(), e);
        }
    }

    /**
     * Single-button notice whose negative callback does nothing.
     */
    public static void showAdFailedToLoadDialog(Activity activity) {
        try {
            // Showing a dialog for a finishing activity can fail on Android, so the dialog is
            // skipped in that case as well as for a null activity.
            if (activity != null && !activity.isFinishing()) {
                ApplicationDialog applicationDialog = new ApplicationDialog(activity, "",
                        activity.getString(R.string.fail_to_load_video_ad_dialog_message),
                        activity.getString(R.string.fail_to_load_video_ad_dialog_neutral), "");
                applicationDialog.setOnClickListener(new ApplicationDialog.ApplicationDialogListener() {
                    @Override
                    public void onPositiveClicked(ApplicationDialog dialog) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            Logger.e("AppDebugger", e.getMessage(), e);
                        }
                    }

                    @Override
                    public void onNegativeClicked(ApplicationDialog dialog) {
                    }
                });
                applicationDialog.show();
            }
        } catch (Exception e) {
            Logger.e("AppDebugger", e.getMessage(), e);
        }
    }

    /**
     * Title, message and one button with no listener attached, so the button relies on
     * ApplicationDialog's default handling.
     */
    public static void showGameCompletedDialog(Context context) {
        try {
            ApplicationDialog applicationDialog = new ApplicationDialog(context,
                    context.getString(R.string.game_finished_dialog_title),
                    context.getString(R.string.game_finished_dialog_message),
                    context.getString(R.string.game_finished_dialog_neutral), "");
            applicationDialog.show();
        } catch (Exception e) {
            Logger.e("AppDebugger", e.getMessage(), e);
        }
    }

    /**
     * The level is converted to a String before formatting, so the message resource receives it as
     * text; for example, level 3 is passed as "3".
     */
    public static void showLevelCompletedDialog(Context context, int level) {
        try {
            String message = context.getString(R.string.level_finished_dialog_message,
                    String.valueOf(level));
            ApplicationDialog applicationDialog = new ApplicationDialog(context,
                    context.getString(R.string.level_finished_dialog_title), message,
                    context.getString(R.string.level_finished_dialog_neutral), "");
            applicationDialog.show();
        } catch (Exception e) {
            Logger.e("AppDebugger", e.getMessage(), e);
        }
    }

    /**
     * The caller's onTermination runs from the button before the dialog is dismissed.
     */
    public static void showAppTerminationDialog(Activity activity, IOnAppTerminationErrorOccurredDialogListener iOnAppTerminationErrorOccurredDialogListener) {
        try {
            ApplicationDialog applicationDialog = new ApplicationDialog(activity, "",
                    activity.getString(R.string.termination_dialog_message),
                    activity.getString(R.string.default_dialog_neutral), "");
            applicationDialog.setOnClickListener(new ApplicationDialog.ApplicationDialogListener() {
                @Override
                public void onPositiveClicked(ApplicationDialog dialog) {
                    iOnAppTerminationErrorOccurredDialogListener.onTermination();
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClicked(ApplicationDialog dialog) {

                }
            });
            // Not cancelable, so the back key and outside touches cannot close it, and the button
            // with its onTermination call is the only way out.
            applicationDialog.setCancelable(false);
            applicationDialog.show();
        } catch (Exception e) {
            Logger.e("AppDebugger", e.getMessage(), e);
        }
    }

    /**
     * There is no try/catch here, so exceptions from building or showing the dialog reach the
     * caller. A null activity shows nothing, and setCancelable(false) leaves the button and its
     * onNavigateOut call as the only exit.
     */
    public static void showNavigateOutDialog(Activity activity, IOnNavigateOutErrorOccurredDialogListener iOnNavigateOutErrorOccurredDialogListener) {
        if (activity != null) {
            ApplicationDialog applicationDialog = new ApplicationDialog(activity, "",
                    activity.getString(R.string.navigate_out_dialog_message),
                    activity.getString(R.string.default_dialog_neutral), "");
            applicationDialog.setOnClickListener(new ApplicationDialog.ApplicationDialogListener() {
                @Override
                public void onPositiveClicked(ApplicationDialog dialog) {
                    iOnNavigateOutErrorOccurredDialogListener.onNavigateOut();
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClicked(ApplicationDialog dialog) {

                }
            });
            applicationDialog.setCancelable(false);
            applicationDialog.show();
        }
    }

    /**
     * Shared builder for the single-button messages. The caller formats the message; this method
     * shows it only when the activity is present and not finishing, and logs any failure instead
     * of throwing.
     */
    private static void showDialog(Activity activity, String message) {
        try {
            if (activity != null && !activity.isFinishing()) {
                ApplicationDialog applicationDialog = new ApplicationDialog(activity, "", message,
                        activity.getString(R.string.default_dialog_neutral), "");

                applicationDialog.show();
            }
        } catch (Exception e) {
            Logger.e("AppDebugger", e.getMessage(), e);
        }
    }

    public static void showFastGameErrorDialog(Activity activity) {
        showDialog(activity, activity.getString(R.string.fast_game_error_dialog_message));
    }

    /**
     * The finishing check runs on the calling thread, then the dialog is built inside
     * runOnUiThread, so callers need not be on the main thread. The check is not repeated inside
     * the runnable.
     */
    public static void showAppNeedInternetAtFirstLaunch(BaseActivity baseActivity, IOnAppNeedInternetDialogListener iOnAppNeedInternetDialogListener) {
        try {
            if (baseActivity != null && !baseActivity.isFinishing()) {
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String message = baseActivity.getString(R.string.app_need_internet_connection_at_first_launch_dialog_message);
                        String neutral = baseActivity.getString(R.string.app_need_internet_connection_at_first_launch_dialog_neutral);
                        // Assigned to the static field rather than a local variable, so each call
                        // overwrites the reference to any earlier instance.
                        appNeedInternetAtFirstLaunchDialog = new ApplicationDialog(baseActivity, "", message, neutral, "");
                        appNeedInternetAtFirstLaunchDialog.setOnClickListener(new ApplicationDialog.ApplicationDialogListener() {
                            @Override
                            public void onPositiveClicked(ApplicationDialog dialog) {
                                // Dismissed before onTryAgain runs, so the dialog is already gone
                                // when the retry starts.
                                dialog.dismiss();

                                iOnAppNeedInternetDialogListener.onTryAgain();
                            }

                            @Override
                            public void onNegativeClicked(ApplicationDialog dialog) {

                            }
                        });
                        // Not cancelable, so the button and its onTryAgain call are the only way
                        // to leave the dialog.
                        appNeedInternetAtFirstLaunchDialog.setCancelable(false);
                        appNeedInternetAtFirstLaunchDialog.show();
                    }
                });
            }
        } catch (Exception e) {
            Logger.e("AppDebugger", e.getMessage(), e);
        }
    }

    /**
     * Locale.US fixes the grouping separator to a comma whatever the device locale. For example, 3
     * invitees give 60000, passed as "60,000" together with the raw count 3. The product is an
     * int, so counts above 107374 overflow.
     */
    public static void showRewardedForReferringUsersDialog(BaseActivity activity, int inviteesCount) {
        // 20000 coins per referred user
        String rewardedCoinsCount = String.format(Locale.US, "%,d", 20000 * inviteesCount);
        // Goes through showDialog, so it gets that helper's null, finishing and logging behaviour,
        // but activity must be non-null for this getString call.
        showDialog(activity, activity.getString(R.string.reward_for_referring_users_dialog_message,
                inviteesCount, rewardedCoinsCount));
    }

    /**
     * Has no try/catch or finishing check, so exceptions from building or showing the dialog
     * propagate to the caller. The positive button dismisses first and then calls
     * onGoToInviteFriendClick.
     */
    public static void showInviteFriendSuggestionDialog(BaseActivity activity, IOnInviteFriendSuggestionListener iOnInviteFriendSuggestionListener) {
        ApplicationDialog applicationDialog = new ApplicationDialog(activity, activity.getString(R.string.invite_friend_suggestion_dialog_title),
                activity.getString(R.string.invite_friend_suggestion_dialog_message),
                activity.getString(R.string.invite_friend_suggestion_dialog_positive),
                activity.getString(R.string.invite_friend_suggestion_dialog_negative));
        applicationDialog.setOnClickListener(new ApplicationDialog.ApplicationDialogListener() {
            @Override
            public void onPositiveClicked(ApplicationDialog dialog) {
                dialog.dismiss();

                iOnInviteFriendSuggestionListener.onGoToInviteFriendClick();
            }

            @Override
            public void onNegativeClicked(ApplicationDialog dialog) {
                dialog.dismiss();
            }
        });
        applicationDialog.show();
    }

    /**
     * Has no try/catch or activity check. The positive button calls onWatchVideo and then
     * dismisses, and the negative callback only dismisses.
     */
    public static void showFreeCoinsDialog(BaseActivity activity, IOnFreeCoinsDialogListener onFreeCoinsDialogListener) {
        ApplicationDialog applicationDialog = new ApplicationDialog(activity, activity.getString(R.string.free_coins_dialog_title),
                activity.getString(R.string.free_coins_dialog_message, 1000),
                activity.getString(R.string.free_coins_dialog_neutral), "");
        applicationDialog.setOnClickListener(new ApplicationDialog.ApplicationDialogListener() {
            @Override
            public void onPositiveClicked(ApplicationDialog dialog) {
                onFreeCoinsDialogListener.onWatchVideo();
                dialog.dismiss();
            }

            @Override
            public void onNegativeClicked(ApplicationDialog dialog) {
                dialog.dismiss();
            }
        });
        applicationDialog.show();
    }

    /**
     * levelNumber is already a String and goes straight into the message format. The positive
     * button calls onOpenLockedLevel before dismissing, and exceptions while showing reach the
     * caller.
     */
    public static void showOpenLockedLevelDialog(BaseActivity activity, String levelNumber, IOnOpenLockedLevelDialogListener iOnOpenLockedLevelDialogListener) {
        ApplicationDialog applicationDialog = new ApplicationDialog(activity, activity.getString(R.string.open_locked_level_dialog_title),
                activity.getString(R.string.open_locked_level_dialog_message, levelNumber),
                activity.getString(R.string.open_locked_level_dialog_positive),
                activity.getString(R.string.open_locked_level_dialog_negative));
        applicationDialog.setOnClickListener(new ApplicationDialog.ApplicationDialogListener() {
            @Override
            public void onPositiveClicked(ApplicationDialog dialog) {
                iOnOpenLockedLevelDialogListener.onOpenLockedLevel();
                dialog.dismiss();
            }

            @Override
            public void onNegativeClicked(ApplicationDialog dialog) {
                dialog.dismiss();
            }
        });
        applicationDialog.show();
    }

    /**
     * Guarded by the same null and finishing check as showAdFailedToLoadDialog. The catch only
     * covers building and showing, not the later onRateUs call made from the button.
     */
    public static void showReviewRewardDialog(BaseActivity activity, IOnReviewRewardDialogListener iOnReviewRewardDialogListener) {
        try {
            if (activity != null && !activity.isFinishing()) {
                ApplicationDialog applicationDialog = new ApplicationDialog(activity,
                        activity.getString(R.string.review_reward_dialog_title),
                        activity.getString(R.string.review_reward_dialog_message, 10000),
                        activity.getString(R.string.review_reward_dialog_neutral), "");
                // Sets a title image, which the other dialogs do not, except the rating dialog,
                // which uses the same drawable.
                applicationDialog.setTitleImageRes(R.drawable.ic_rank_us);
                applicationDialog.setOnClickListener(new ApplicationDialog.ApplicationDialogListener() {
                    @Override
                    public void onPositiveClicked(ApplicationDialog dialog) {
                        iOnReviewRewardDialogListener.onRateUs();

                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClicked(ApplicationDialog dialog) {
                        dialog.dismiss();
                    }
                });
                applicationDialog.show();
            }
        } catch (Exception e) {
            Logger.e("AppDebugger", e.getMessage(), e);
        }
    }

    /**
     * The message is formatted with the app's own name from R.string.app_name. Positive calls
     * onRateUs before dismissing, and negative only dismisses.
     */
    public static void showRatingDialog(BaseActivity activity, RatingDialogCallback ratingDialogCallback) {
        try {
            if (activity != null && !activity.isFinishing()) {
                ApplicationDialog applicationDialog = new ApplicationDialog(activity,
                        activity.getString(R.string.rating_dialog_title),
                        activity.getString(R.string.rating_dialog_message, activity.getString(R.string.app_name)),
                        activity.getString(R.string.rating_dialog_positive),
                        activity.getString(R.string.rating_dialog_negative));
                applicationDialog.setTitleImageRes(R.drawable.ic_rank_us);
                applicationDialog.setOnClickListener(new ApplicationDialog.ApplicationDialogListener() {
                    @Override
                    public void onPositiveClicked(ApplicationDialog dialog) {
                        ratingDialogCallback.onRateUs();

                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClicked(ApplicationDialog dialog) {
                        dialog.dismiss();
                    }
                });
                applicationDialog.show();
            }
        } catch (Exception e) {
            Logger.e("AppDebugger", e.getMessage(), e);
        }
    }

    /**
     * Receives the positive-button click from showRatingDialog.
     */
    public interface RatingDialogCallback {
        void onRateUs();
    }

    /**
     * Called by showOpenLockedLevelDialog's positive button before that dialog is dismissed.
     */
    public interface IOnOpenLockedLevelDialogListener {
        void onOpenLockedLevel();
    }

    /**
     * Has the same method name as RatingDialogCallback but is a separate type, so an
     * implementation of one cannot be passed where the other is required.
     */
    public interface IOnReviewRewardDialogListener {
        void onRateUs();
    }
}
