/*
 * Base activity that gives subclasses one shared set of tools: header wiring, AlertDialog and
 * PopupWindow prompts, a tracked loading dialog, lazily built image fetchers and sign-out cleanup.
 * It also hooks analytics, EventBus and static Camera setup into the lifecycle. Worker code posts
 * what-codes to basehandler, which turns them into toasts, loading-dialog changes or a login
 * prompt on the main thread. One popupWindow field is shared by showAlertWindow, showRegionSwitch,
 * pop and closePop, so whichever call creates it first fixes its content until clearShowPop resets
 * it. The loading dialog is tied to the TenvisApiHttpUtil given to setHttpUtil, which is stopped
 * when the current dialog is dismissed.
 */
package com.calvirio.commonlib.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.tutk.IOTC.Camera;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.account.AccountHelper;
import com.calvirio.commonlib.activity.WebBrowserActivity;
import com.calvirio.commonlib.activity.ucame.LoginActivity;
import com.calvirio.commonlib.adapter.PopItemListAdapter;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.controller.TwsPopupWindow;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.eventbus.BaseEvent;
import com.calvirio.commonlib.fragment.EncryptionKeyDialogFragment;
import com.calvirio.commonlib.helper.AnalyticsEventLog;
import com.calvirio.commonlib.helper.CameraSettingDataManager;
import com.calvirio.commonlib.util.CameraKeyEncryptor;
import com.calvirio.commonlib.util.ImageCache;
import com.calvirio.commonlib.util.ImageFetcher;
import com.calvirio.commonlib.util.SyncServerDataUtils;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.view.HeaderView;
import com.calvirio.commonlib.view.TwsListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * Created in onCreate and flushed in onDestroy; null until onCreate has run.
     */
    public MixpanelAPI mixPanel;
    /**
     * Passed to MixpanelAPI.getInstance in onCreate.
     */
    public static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";
    /**
     * Called after each loading-dialog dismissal; set through setOnLoadingProgressDismissListener,
     * and only one listener is held, so each call replaces the last.
     */
    MyDismiss myDismiss;
    /**
     * Shared prompt window used by showAlertWindow, showRegionSwitch, pop and closePop; once
     * non-null its content is not rebuilt until clearShowPop sets it back to null.
     */
    private PopupWindow popupWindow;
    /**
     * When false, basehandler drops the network-error and data-format toasts, while TOAST_MSG
     * toasts still appear.
     */
    private boolean requestAutoToastEnable = true;
    /**
     * When true, basehandler ignores SHOW_LOADING and SHOW_LOADING_ALWAY, but CLOSE_LOADING still
     * closes an open dialog.
     */
    private boolean noLoading = false;
    /**
     * Cache folder name for both fetchers; the same string constant is also the lock object in
     * getmHeadImageFetcher.
     */
    private static final String IMAGE_CACHE_DIR = "thumbs";
    /**
     * Per-activity fetcher built by getImageFetcher; onPause pauses and flushes it and onDestroy
     * closes its cache.
     */
    private ImageFetcher mImageFetcher;
    /**
     * Static, so one avatar fetcher serves every activity in the process once built.
     */
    private static ImageFetcher mHeadImageFetcher;
    /**
     * The single loading dialog being tracked; the show methods replace it only when it is null or
     * no longer showing.
     */
    protected TwsProgressDialog progressDialog;

    /**
     * What-codes for basehandler. For the loading codes msg.obj must hold a Boolean, and a
     * positive arg1 is used as the timeout in milliseconds.
     */
    public static final int SHOW_LOGIN = 1;
    public static final int SHOW_LOADING = 2;
    public static final int SHOW_LOADING_ALWAY = 22;
    public static final int CLOSE_LOADING = 3;
    public static final int TOAST_CONNECT_FAILED = 4;
    public static final int TOAST_SYSTEM_ERROR = 5;
    public static final int TOAST_MSG = 6;

    /**
     * Request helper whose stop() runs when the current loading dialog is dismissed and in
     * dismissLoadingProgress; while it is null, neither does anything to requests.
     */
    private TenvisApiHttpUtil tenvisApiHttpUtil;

    /**
     * Wires the header's left icon, when the layout has R.id.header, to a 30 ms vibration followed
     * by finish(). Call it after setContentView so findViewById can find the header.
     */
    protected void initView() {
        HeaderView headerView = (HeaderView) findViewById(R.id.header);
        if (headerView != null) {
            headerView.showLeftIcon(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
                    finish();
                }
            });
        }
    }

    /**
     * Writes the text into the custom header rather than the window title, and does nothing when
     * the layout has no R.id.header.
     */
    protected void setTitle(String title) {
        HeaderView headerView = (HeaderView) findViewById(R.id.header);
        if (headerView != null) {
            headerView.setTitle(title);
        }
    }

    /**
     * Puts a customer-service icon on the header's right side that logs a "cs_page" click event
     * before opening customer service.
     */
    protected void showCustomer() {
        HeaderView headerView = (HeaderView) findViewById(R.id.header);
        if (headerView != null) {
            headerView.setRightIcon(R.drawable.icon_customer_service, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsEventLog.clickEvent(getApplicationContext(), "cs_page", "CS");
                    AccountHelper.gotoCustomerService(BaseAppCompatActivity.this);
                }
            });
        }
    }

    /**
     * Like the other header helpers, this looks up R.id.header on every call and quietly does
     * nothing when it is absent.
     */
    protected void hideBack() {
        HeaderView headerView = (HeaderView) findViewById(R.id.header);
        if (headerView != null) {
            headerView.hideBack();
        }
    }

    protected void showLeftIcon(View.OnClickListener listener) {
        HeaderView headerView = (HeaderView) findViewById(R.id.header);
        if (headerView != null) {
            headerView.showLeftIcon(listener);
        }
    }

    public void setHttpUtil(TenvisApiHttpUtil tenvisApiHttpUtil) {
        this.tenvisApiHttpUtil = tenvisApiHttpUtil;
    }

    public TenvisApiHttpUtil getHttpUtil() {
        return tenvisApiHttpUtil;
    }


    /**
     * Lazily builds the shared avatar fetcher: 65 dp square images, memory cache share set to
     * 0.25, the default head picture as placeholder and no fade-in. The first activity to call it
     * supplies the context and fragment manager; every later caller gets that same instance.
     */
    public ImageFetcher getmHeadImageFetcher() {
        // Locking on the static string constant serialises the null check and creation, so two
        // threads cannot each build a fetcher.
        synchronized (IMAGE_CACHE_DIR) {
            if (mHeadImageFetcher == null) {
                ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
                cacheParams.setMemCacheSizePercent(0.25f);
                // The constructor gets the raw 65, while setImageSize on the next line gets 65 dp
                // converted to pixels.
                mHeadImageFetcher = new ImageFetcher(this, 65);
                mHeadImageFetcher.setImageSize(TwsTools.dip2px(this, 65f), TwsTools.dip2px(this, 65f));
                mHeadImageFetcher.setLoadingImage(R.drawable.default_headpic);
                mHeadImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
                mHeadImageFetcher.setImageFadeIn(false);
            }
        }
        return mHeadImageFetcher;
    }

    /**
     * The arguments count only on the first call; later calls return the existing fetcher
     * unchanged, whatever is passed. Width and height are in dp and the size is applied only when
     * either is positive; loadimage is used only when it is a positive resource id.
     */
    public ImageFetcher getImageFetcher(int loadimage, int width, int height) {
        if (this.mImageFetcher == null) {
            ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
            cacheParams.setMemCacheSizePercent(0.25f);
            this.mImageFetcher = new ImageFetcher(this, width);
            if (width > 0 || height > 0)
                this.mImageFetcher.setImageSize(TwsTools.dip2px(this, width),
                        TwsTools.dip2px(this, height));
            if (loadimage > 0) this.mImageFetcher.setLoadingImage(loadimage);
            this.mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
            this.mImageFetcher.setImageFadeIn(false);
        }
        return this.mImageFetcher;
    }

    /**
     * Tells whether dialogs and popups can still be attached: false once finishing, and from API
     * 17 also false once destroyed. Below API 17 isDestroyed does not exist, so only isFinishing
     * is checked.
     */
    protected boolean isLiving() {
        if (isFinishing())
            return false;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return true;
        }
        return !isDestroyed();
    }


    /**
     * Built during field initialisation, so it binds to the looper of the thread constructing the
     * activity, which is the main thread; worker threads can post here to run UI work safely on
     * that thread.
     */
    public Handler basehandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                //Net error msg send
                case TOAST_CONNECT_FAILED:
                    // Joins the network-error and try-again strings with a comma into a single
                    // toast.
                    if (requestAutoToastEnable)
                        TwsToast.showToast(
                                BaseAppCompatActivity.this,
                                getResources().getString(R.string.tip_network_error)
                                        + ","
                                        + getResources().getString(
                                        R.string.tip_try_again_later));
                    break;
                case TOAST_MSG:
                    // msg.obj must be non-null, because its toString() becomes the toast text.
                    TwsToast.showToast(BaseAppCompatActivity.this, msg.obj.toString());
                    break;
                case TOAST_SYSTEM_ERROR:
                    if (requestAutoToastEnable)
                        TwsToast.showToast(BaseAppCompatActivity.this, getResources().getString(R.string.tip_data_format_error));
                    break;
                // Loading that can't be cancelled by the user
                case SHOW_LOADING_ALWAY:
                    // Shows a dialog only when none is showing, obj is Boolean true and noLoading
                    // is off, so a sender can pass false to make the message a no-op. showCancel
                    // is false and the timeout toast is off; arg1 5000 gives a 5 s timeout, while
                    // arg1 0 falls back to the 60 s overload.
                    if (!isLoadingShow() && (boolean) msg.obj && !noLoading) {
                        if (msg.arg1 > 0)
                            showLoadingProgress(false, false, msg.arg1);
                        else
                            showLoadingProgress(false, false);

                    }
                    break;
                case SHOW_LOADING:
                    // Same gate as above, but the dialog is created with showCancel true.
                    if (!isLoadingShow() && (boolean) msg.obj && !noLoading) {
                        if (msg.arg1 > 0)
                            showLoadingProgress(true, false, msg.arg1);
                        else
                            showLoadingProgress(true, false);
                    }

                    break;
                case CLOSE_LOADING:
                    // Closes only when a dialog is showing and obj is Boolean true;
                    // dismissLoadingProgress then also stops the request helper.
                    if (isLoadingShow()&& (boolean) msg.obj) {
                        dismissLoadingProgress();
                    }
                    break;

                case SHOW_LOGIN:
                    // Prompts the user to log in and opens LoginActivity if they confirm.
                    showLoginDialog();
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    /**
     * OK/Cancel dialog that uses the not-logged-in string as both title and message. Only
     * BUTTON_POSITIVE opens LoginActivity, and either button dismisses the dialog.
     */
    public void showLoginDialog() {
        showYesNoDialog(getString(R.string.tip_not_login), getString(R.string.tip_not_login),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                Intent intent = new Intent();
                                intent.setClass(BaseAppCompatActivity.this, LoginActivity.class);
                                startActivity(intent);
                                break;
                        }
                        dialog.dismiss();
                    }
                });
    }
    /**
     * The yes/no dialogs give one listener to both buttons, so callers must switch on which
     * (BUTTON_POSITIVE or BUTTON_NEGATIVE). They return silently when the activity is not living,
     * and any RuntimeException while building or showing is swallowed, leaving no dialog and no
     * error.
     */
    public void showYesNoDialog(String msg, String title, DialogInterface.OnClickListener l) {
        try {
            if (!isLiving()) return;
            new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setTitle(title)
                    .setPositiveButton(this.getResources().getString(R.string.ok), l)
                    .setNegativeButton(this.getResources().getString(R.string.cancel), l).show();
        } catch (RuntimeException e) {
        }
    }

    public void setRequestAutoToastEnable(boolean requestAutoToastEnable) {
        this.requestAutoToastEnable = requestAutoToastEnable;
    }

    public boolean isNoLoading() {
        return noLoading;
    }

    public void setNoLoading(boolean noLoading) {
        this.noLoading = noLoading;
    }

    public boolean getRequestAutoToastEnable() {
        return requestAutoToastEnable;
    }
    /**
     * Same as the string overload, but message and title both come from resource ids.
     */
    public void showYesNoDialog(int id_msg, int id_title,
                                DialogInterface.OnClickListener l) {
        try {
            if (!isLiving()) return;
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(id_msg))
                    .setTitle(id_title)
                    .setPositiveButton(this.getResources().getString(R.string.ok), l)
                    .setNegativeButton(this.getResources().getString(R.string.cancel), l).show();
        } catch (RuntimeException e) {
        }
    }

    /**
     * Fixed warning title and system alert icon around a message resource.
     */
    public void showYesNoDialog(int id_msg, DialogInterface.OnClickListener l) {
        try {
            if (!isLiving()) return;
            new AlertDialog.Builder(this)
                    .setMessage(this.getResources().getString(id_msg))
                    .setTitle(R.string.warning)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(this.getResources().getString(R.string.ok), l)
                    .setNegativeButton(this.getResources().getString(R.string.cancel), l).show();
        } catch (RuntimeException e) {
        }
    }

    /**
     * Single-button warning dialog whose OK button only closes it. Returns the shown dialog, or
     * null when the activity is not living or showing throws.
     */
    public AlertDialog showAlert(CharSequence msg) {
        try {
            if (isLiving()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle(R.string.warning);
                builder.setMessage(msg);
                return builder.setPositiveButton(getText(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            }
        } catch (RuntimeException e) {
        }
        return null;
    }

    /**
     * OK goes to the caller's listener; nothing is returned, so the caller cannot dismiss the
     * dialog later.
     */
    public void showAlert(CharSequence msg, DialogInterface.OnClickListener l) {
        try {
            if (!isLiving()) return;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle(R.string.warning);
            builder.setMessage(msg);
            builder.setPositiveButton(getText(R.string.ok), l).show();
        } catch (RuntimeException e) {
        }
    }

    /**
     * Passes a null cancel listener, so the cancel row simply dismisses the window.
     */
    public PopupWindow showAlertWindow(String title, String msg, String textOk, String textCancle, View.OnClickListener onOkClick, int viewParentId) {
        return showAlertWindow(title, msg, textOk, textCancle, onOkClick, null, viewParentId);
    }

    /**
     * Builds the full-screen alert only while the shared popupWindow is null. Otherwise the
     * existing window, with its original texts and listeners, is shown again and every argument
     * except viewParentId is ignored, so call clearShowPop first to get new content. viewParentId
     * must name a view in the current layout because it anchors showAtLocation.
     */
    public PopupWindow showAlertWindow(String title, String msg, String textOk, String textCancle, View.OnClickListener onOkClick, View.OnClickListener onCancleClick, int viewParentId) {
        if (!isLiving()) return null;
        final View parent = findViewById(viewParentId);
        if (null == popupWindow) {
            if (!isLiving()) return null;
            View view = LayoutInflater.from(this).inflate(R.layout.pop_alert, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            // A null or empty title hides the title text; a null or empty cancel label hides the
            // whole cancel row.
            if (title != null && !title.isEmpty()) {
                ((TextView) view.findViewById(R.id.txt_title)).setText(title);
            } else
                ((TextView) view.findViewById(R.id.txt_title)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.txt_contents)).setText(msg);
            if (textCancle != null && !textCancle.isEmpty())
                ((TextView) view.findViewById(R.id.txt_cancle)).setText(textCancle);
            else
                view.findViewById(R.id.ll_cancle).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.txt_ok)).setText(textOk);
            view.findViewById(R.id.ll_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window goes into the clicked view's tag so the callback can close it
                    // with ((PopupWindow) v.getTag()).dismiss(); the OK row never dismisses by
                    // itself.
                    v.setTag(popupWindow);
                    onOkClick.onClick(v);
                }
            });
            // With no cancel listener the cancel row dismisses directly; with one, dismissing is
            // left to that listener through the same tag.
            if (onCancleClick == null) {
                view.findViewById(R.id.ll_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            } else {
                view.findViewById(R.id.ll_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setTag(popupWindow);
                        onCancleClick.onClick(v);
                    }
                });
            }
            // Touchable and outside-touchable with a placeholder background; the drawable is
            // replaced by R.drawable.bg after measuring.
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            // Returning false passes every touch on to normal handling.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            popupWindow.getContentView().measure(0, 0);
            // Making the first child clickable consumes taps inside the card, so only taps on the
            // surrounding full-screen area reach the root listener below and dismiss the window.
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg));
            ((ViewGroup) popupWindow.getContentView()).getChildAt(0).setClickable(true);
            popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        // Full width and height anchored at top-left, so the window covers the whole screen with
        // the card inside it.
        popupWindow.showAtLocation(parent, Gravity.TOP|Gravity.LEFT, 0, 0);
        return popupWindow;
    }

    /**
     * Adds a key listener to the single-button warning, letting the caller see key presses while
     * the dialog is open.
     */
    public void showAlert(CharSequence msg, DialogInterface.OnClickListener l, DialogInterface.OnKeyListener keyListener) {
        try {
            if (!isLiving()) return;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle(R.string.warning);
            builder.setMessage(msg);
            builder.setOnKeyListener(keyListener);
            builder.setPositiveButton(getText(R.string.ok), l).show();
        } catch (RuntimeException e) {
        }
    }

    /**
     * Caller-supplied title and cancelable flag; with Cancelable false, the builder's cancelable
     * setting is turned off.
     */
    public void showAlert(CharSequence msg, String title,
                          boolean Cancelable, DialogInterface.OnClickListener l) {
        try {
            if (!isLiving()) return;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle(title);
            builder.setCancelable(Cancelable);
            builder.setMessage(msg);
            builder.setPositiveButton(getText(R.string.ok), l).show();
        } catch (RuntimeException e) {
        }
    }

    /**
     * Same as the overload above, plus a key listener attached before the dialog is shown.
     */
    public void showAlert(CharSequence msg, String title,
                          boolean Cancelable, DialogInterface.OnClickListener l, DialogInterface.OnKeyListener keyListener) {
        try {
            if (!isLiving()) return;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle(title);
            builder.setCancelable(Cancelable);
            builder.setMessage(msg);
            builder.setOnKeyListener(keyListener);
            builder.setPositiveButton(getText(R.string.ok), l).show();
        } catch (RuntimeException e) {
        }
    }

    /**
     * Returns the dialog so the caller can close it later; its OK button only closes it.
     */
    public AlertDialog showAlertKey(CharSequence msg, String title,
                                    boolean Cancelable, DialogInterface.OnKeyListener keyListener) {
        try {
            if (!isLiving()) return null;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle(title);
            builder.setCancelable(Cancelable);
            builder.setMessage(msg);
            builder.setOnKeyListener(keyListener);
            return builder.setPositiveButton(getText(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        } catch (RuntimeException e) {
        }
        return null;
    }

    /**
     * The dialog is built on the given context, but the isLiving check and the OK label still come
     * from this activity.
     */
    public void showAlert(Context context, CharSequence msg, String title,
                          boolean Cancelable, DialogInterface.OnClickListener l) {
        try {
            if (!isLiving()) return;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle(title);
            builder.setCancelable(Cancelable);
            builder.setMessage(msg);
            builder.setPositiveButton(getText(R.string.ok), l).show();
        } catch (RuntimeException e) {
        }
    }

    /**
     * Two buttons with caller labels and icon, both sent to one listener; the negative label is
     * the fourth argument and the positive label the fifth.
     */
    public void showAlertnew(int iconId, CharSequence title, CharSequence msg, CharSequence nagative, CharSequence positive, DialogInterface.OnClickListener l) {
        try {
            if (!isLiving()) return;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(iconId);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setPositiveButton(positive, l).setNegativeButton(nagative, l).show();
        } catch (RuntimeException e) {
        }
    }

    /**
     * The dismiss listener is attached only on API 17 and later, so on older devices it is never
     * called.
     */
    public void showAlertnew(int iconId, CharSequence title, CharSequence msg, CharSequence nagative, CharSequence positive, DialogInterface.OnClickListener l, DialogInterface.OnDismissListener dismissListener) {
        try {
            if (!isLiving()) return;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(iconId);
            builder.setTitle(title);
            builder.setMessage(msg);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                builder.setOnDismissListener(dismissListener);
            }
            builder.setPositiveButton(positive, l).setNegativeButton(nagative, l).show();
        } catch (RuntimeException e) {
        }
    }

    /**
     * Colours length characters from startIndex. Example: "Battery low: 5%" with startIndex 13 and
     * length 2 colours "5%". A range past the end makes setSpan throw IndexOutOfBoundsException,
     * which is caught, so nothing shows and null is returned.
     */
    public AlertDialog showAlert(CharSequence msg, int startIndex, int length, int color) {
        try {
            if (!isLiving()) return null;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle(R.string.warning);
            // This plain message is replaced by the styled copy set just after the span is
            // applied.
            builder.setMessage(msg);
            SpannableStringBuilder stylemsg = new SpannableStringBuilder(msg);
            stylemsg.setSpan(new ForegroundColorSpan(color), startIndex, startIndex + length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setMessage(stylemsg);
            return builder.setPositiveButton(getText(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        } catch (RuntimeException e) {
        }
        return null;
    }

    /**
     * Default loading dialog: showCancel on, the 60 s timeout, and a timeout toast.
     */
    public void showLoadingProgress()
    {
        showLoadingProgress(true, true);
    }

    public void showLoadingProgressForRequest(){
        showLoadingProgress(true, false);//   Show loading without a timeout toast
    }

    /**
     * Does nothing when a dialog is already showing, so a second call's arguments are ignored
     * until the first dialog closes. time_out goes to TwsProgressDialog unchanged, and on expiry
     * the listener toasts only when showTimeoutMsg is true.
     */
    public void showLoadingProgress(boolean showCancel, final boolean showTimeoutMsg, long time_out) {
        try {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = TwsProgressDialog.createProgressDialog(this, time_out, new TwsProgressDialog.OnTimeOutListener() {
                    @Override
                    public void onTimeOut(TwsProgressDialog dialog) {
                        if (showTimeoutMsg)
                            TwsToast.showToast(BaseAppCompatActivity.this, getString(R.string.toast_connect_timeout));
                    }
                });
                progressDialog.setCancelable(showCancel);
                // Touching outside the dialog cancels it, whatever showCancel was.
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.setMessage(getText(R.string.process_loading));
                progressDialog.setContentView(R.layout.view_loading_events);

                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The identity check means only the dialog currently held in
                        // progressDialog stops the request helper, so an older dialog closing late
                        // does not stop a newer request. setTimeOut(0, null) then clears the
                        // dialog's timeout and its listener before myDismiss is told.
                        if (tenvisApiHttpUtil != null && dialog == progressDialog)
                            tenvisApiHttpUtil.stop();
                        ((TwsProgressDialog) dialog).setTimeOut(0, null);
                        if (myDismiss != null) myDismiss.OnDismiss();
                    }
                });
                // Shown last, after every listener is attached, so a dismissal triggered right
                // away still reaches the listener.
                progressDialog.show();
            }
        } catch (RuntimeException e) {
        }
    }

    /**
     * True only while the tracked dialog is on screen; basehandler uses this to avoid opening a
     * second dialog over the first.
     */
    public boolean isLoadingShow() {
        if(progressDialog != null && progressDialog.isShowing())
            return true;
        return false;
    }

    /**
     * Fixed timeout of 60 * 1000 = 60 000 ms.
     */
    public void showLoadingProgress(boolean showCancel, final boolean showTimeoutMsg) {
        showLoadingProgress(showCancel, showTimeoutMsg, 60*1000);
    }

    /**
     * Custom message, always cancelable, 60 s timeout; unlike the boolean overloads it keeps the
     * dialog's default content view instead of view_loading_events.
     */
    public void showLoadingProgress(String msg, final boolean showTimeoutMsg) {
        try {
            if (!isLiving()) return;
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = TwsProgressDialog.createProgressDialog(this, 60 * 1000, new TwsProgressDialog.OnTimeOutListener() {
                    @Override
                    public void onTimeOut(TwsProgressDialog dialog) {
                        if (showTimeoutMsg)
                            TwsToast.showToast(BaseAppCompatActivity.this, getString(R.string.toast_connect_timeout));
                    }
                });
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.setMessage(msg);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (tenvisApiHttpUtil != null && dialog == progressDialog)
                            tenvisApiHttpUtil.stop();
                        ((TwsProgressDialog) dialog).setTimeOut(0, null);
                        if (myDismiss != null) myDismiss.OnDismiss();
                    }
                });
                progressDialog.show();
            }
        } catch (RuntimeException e) {
        }
    }

    /**
     * Updates the message only while the dialog is showing; otherwise the text is dropped.
     */
    public void refreshProgressTest(String text) {
        if (progressDialog == null || !progressDialog.isShowing())
            return;
        progressDialog.setMessage(text);
    }

    /**
     * The caller's timeout listener replaces the built-in toast, and time_out is passed straight
     * through.
     */
    public void showLoadingProgress(String msg, boolean Cancelable, int time_out, TwsProgressDialog.OnTimeOutListener listener) {
        try {
            if (!isLiving()) return;
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = TwsProgressDialog.createProgressDialog(this, time_out, listener);
                progressDialog.setCancelable(Cancelable);
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.setMessage(msg);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (tenvisApiHttpUtil != null && dialog == progressDialog)
                            tenvisApiHttpUtil.stop();
                        ((TwsProgressDialog) dialog).setTimeOut(0, null);
                        if (myDismiss != null) myDismiss.OnDismiss();
                    }
                });
                progressDialog.show();
            }
        } catch (RuntimeException e) {
        }
    }

    /**
     * Holds one listener; a later call replaces it, and passing null stops the callbacks.
     */
    public void setOnLoadingProgressDismissListener(MyDismiss myDismiss) {
        this.myDismiss = myDismiss;
    }

    /**
     * cancel() runs the dismiss listener, which already stops the helper for the current dialog;
     * stop() is called again so a running request also ends when no dialog was ever shown.
     */
    public void dismissLoadingProgress() {
        if (progressDialog != null)
            progressDialog.cancel();
        if (tenvisApiHttpUtil != null)
            tenvisApiHttpUtil.stop();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP: if target is already in the task, the activities above it are
     * finished and it comes forward instead of a new copy being stacked.
     */
    protected void back2Activity(Class<?> target) {
        Intent intent = new Intent(BaseAppCompatActivity.this, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Reuses act's own intent, so its extras travel along; setClass changes that intent object
     * itself, so act.getIntent() afterwards names target.
     */
    protected void back2Activity(Activity act, Class<?> target) {
        Intent intent = act.getIntent();
        intent.setClass(BaseAppCompatActivity.this, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Same clear-top navigation, with the bundle's extras copied into a new intent.
     */
    protected void back2Activity(Class<?> target, Bundle bundle) {
        Intent intent = new Intent(BaseAppCompatActivity.this, target);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Sends a broadcast with action "camera_init_end" and no extras to any receiver registered for
     * it.
     */
    protected void refreshList() {
        Intent intent_refresh = new Intent();
        intent_refresh.setAction("camera_init_end");
        sendBroadcast(intent_refresh);
    }

    /**
     * Shows the list as a dropdown just above v: width v.getWidth() - 40 px, left edge 20 px right
     * of v, top twice the measured list height above v. Example: v 600 px wide at (100, 800) with
     * a 150 px list gives a 560 px window at x 120, y 500.
     */
    public PopupWindow showPopupWindow(View v, String[] items, AdapterView.OnItemClickListener itemclickListener) {
        try {
            if (!isLiving()) return null;
            View popup_view = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
            TwsListView listView = (TwsListView) popup_view.findViewById(R.id.listview_itemlist);
            PopItemListAdapter listAdapter = new PopItemListAdapter(this, items);
            listView.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();

            listView.setOnItemClickListener(itemclickListener);

            // The popup is focusable (last argument true), so it takes key and back events while
            // open.
            PopupWindow popupWindow_right = new PopupWindow(popup_view, v.getWidth() - 20 * 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow_right.setTouchable(true);
            popupWindow_right.setBackgroundDrawable(new BitmapDrawable());
            popupWindow_right.setOutsideTouchable(true);
            popupWindow_right.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            // measure(0, 0) uses UNSPECIFIED specs, so the measured height is the content's
            // natural height before the window is shown, which the y offset below needs.
            popupWindow_right.getContentView().measure(0, 0);
            popupWindow_right.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int height = popupWindow_right.getContentView().getMeasuredHeight();
            int width = popupWindow_right.getContentView().getMeasuredWidth();
            int[] location = new int[2];
            v.getLocationInWindow(location);
            popupWindow_right.showAtLocation(v, Gravity.TOP | Gravity.LEFT, location[0]+20, location[1] - height * 2);
            return popupWindow_right;
        } catch (RuntimeException e) {
        }
        return null;
    }

    /**
     * fullWidth is never read; this overload always uses the full-width layout and item layout and
     * opens directly below v through showAsDropDown.
     */
    public PopupWindow showPopupWindow(View v, String[] items, AdapterView.OnItemClickListener itemclickListener, boolean fullWidth) {
        try {
            if (!isLiving()) return null;
            View popup_view = LayoutInflater.from(this).inflate(R.layout.pop_window_fullwidth, null);
            ListView listView = (ListView) popup_view.findViewById(R.id.listview_itemlist);
            PopItemListAdapter listAdapter = new PopItemListAdapter(this, items);
            listAdapter.setLayout(R.layout.pop_list_item_result_fullwidth);
            listView.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();

            listView.setOnItemClickListener(itemclickListener);
            PopupWindow popupWindow_right = new PopupWindow(popup_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            popupWindow_right.setTouchable(true);
            popupWindow_right.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            popupWindow_right.setBackgroundDrawable(new BitmapDrawable());
            popupWindow_right.setOutsideTouchable(true);
            popupWindow_right.showAsDropDown(v);
            return popupWindow_right;
        } catch (RuntimeException e) {
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets only the light-status-bar flag, replacing any other system UI visibility flags on
        // the decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // EventBus rejects a class with no @Subscribe method; onBaseEvent provides one. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        mixPanel = MixpanelAPI.getInstance(this, MIXPANEL_TOKEN, false);
        // Camera's context and hex-check callback are static, so the first activity to run sets
        // them, and onResume repeats the same null checks.
        if (Camera.getContext() == null)
            Camera.setContext(this);
        if (Camera.checkHexCallback == null)
            Camera.checkHexCallback = CameraKeyEncryptor.checkHex();
        // Counts one page view per activity creation.
        AnalyticsEventLog.updatePageCount();//EventLog Count
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets image work paused in onPause continue.
        if (mImageFetcher != null)
            mImageFetcher.setExitTasksEarly(false);
        if (Camera.getContext() == null)
            Camera.setContext(this);

        if (Camera.checkHexCallback == null)
            Camera.checkHexCallback = CameraKeyEncryptor.checkHex();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaves image work early in the background and writes the cache out.
        if (mImageFetcher != null) {
            mImageFetcher.setPauseWork(false);
            mImageFetcher.setExitTasksEarly(true);
            mImageFetcher.flushCache();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling a dialog still showing runs its dismiss listener, which stops the request
        // helper.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (mImageFetcher != null)
            mImageFetcher.closeCache();
        // mixPanel is assigned in onCreate, so it is set here whenever onCreate finished.
        mixPanel.flush();
    }

    /**
     * Disables the view with id resId and shows the first sibling TextView whose text matches the
     * loading string, ignoring case. It stops early if the view or its parent is missing;
     * hideLoadingView undoes both steps.
     */
    protected void showLoadingView(int resId) {
        View view = findViewById(resId);
        if (view == null) return;
        view.setEnabled(false);
        ViewGroup parentView = (ViewGroup) view.getParent();
        if (parentView == null) return;
        for (int i = 0; i < parentView.getChildCount(); i++) {
            // The indicator is found by its text, so it must keep exactly the loading string as
            // its text.
            if ((parentView.getChildAt(i) instanceof TextView) && (((TextView) parentView.getChildAt(i)).getText().toString().equalsIgnoreCase(getString(R.string.loading)))) {
                parentView.getChildAt(i).setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    protected void hideLoadingView(int resId) {
        View view = findViewById(resId);
        if (view == null) return;
        view.setEnabled(true);
        ViewGroup parentView = (ViewGroup) view.getParent();
        if (parentView == null) return;
        for (int i = 0; i < parentView.getChildCount(); i++) {
            if ((parentView.getChildAt(i) instanceof TextView) && (((TextView) parentView.getChildAt(i)).getText().toString().equalsIgnoreCase(getString(R.string.loading)))) {
                parentView.getChildAt(i).setVisibility(View.GONE);
                return;
            }
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    protected void doFullScreenStatusBar(boolean fullScreen) {
    }

    /**
     * Uses true for outTouchClose.
     */
    protected PopupWindow popupViewFromBottom(int resId, TwsPopupWindow.PopupListener listener) {
        return popupViewFromBottom(resId, listener, true);
    }

    /**
     * Slides a TwsPopupWindow built from resId in at the bottom of the content view with the
     * bottom-bar animation, and hands popup events to listener. With outTouchClose, taps on the
     * root outside its first child dismiss it; the window is returned, or null when not living or
     * on a RuntimeException.
     */
    protected PopupWindow popupViewFromBottom(int resId, TwsPopupWindow.PopupListener listener, boolean outTouchClose) {
        try {
            if (!isLiving()) return null;
            final TwsPopupWindow menuWindow = new TwsPopupWindow(this, resId, -1);
            menuWindow.setAnimationStyle(R.style.anim_menu_bottombar);
            menuWindow.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.bg));
            menuWindow.setPopupListener(listener);
            // Show the popup window at the bottom of the content view
            menuWindow.showAtLocation((View) BaseAppCompatActivity.this
                            .findViewById(android.R.id.content),
                    Gravity.BOTTOM, 0, 0);
            if (outTouchClose) {
                // Touching outside the popup content dismisses the window
                ((ViewGroup) menuWindow.getContentView()).getChildAt(0)
                        .setClickable(true);
                menuWindow.getContentView().setOnClickListener(
                        new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								menuWindow.dismiss();
							}
						});
			}
			return menuWindow;
		} catch (RuntimeException e) {
		}
		return null;
	}

    /**
     * Shows an already built window at the bottom of the content view; any RuntimeException while
     * showing is swallowed.
     */
    protected void popupViewFromBottom(PopupWindow pw) {
        try {
            pw.showAtLocation((View) BaseAppCompatActivity.this.findViewById(android.R.id.content),
                    Gravity.BOTTOM, 0, 0);
        } catch (RuntimeException e) {
        }
    }

    /**
     * Builds a full-screen window from resId but does not show it; the caller must show it, for
     * example through popupViewFromBottom(PopupWindow). When outTouchClose is true, resId's root
     * must be a ViewGroup whose first child is the visible content.
     */
    public PopupWindow createPopupWindow(int resId, boolean outTouchClose) {
        try {
            if (!isLiving()) return null;
            View view = LayoutInflater.from(this).inflate(resId, null);
            final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            popupWindow.getContentView().measure(0, 0);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg));
            if (outTouchClose) {
                ((ViewGroup) popupWindow.getContentView()).getChildAt(0).setClickable(true);
                popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
            return popupWindow;
        } catch (RuntimeException e) {
        }
        return null;
    }

    /**
     * Shows a prompt with a title, message and OK button.
     *
     * @param title
     * @param msg
     * @param okLabel
     * @param listener
     */
    public void showPop(String title, String msg, String okLabel, View.OnClickListener listener) {
        // Goes through pop, so if the shared window already exists, these texts and this listener
        // are ignored and the earlier window is shown again.
        pop(0, title, msg, okLabel, null, listener, null);
    }

    /**
     * Shows a prompt with only a message and OK button.
     *
     * @param pureMsg
     * @param okLabel
     * @param listener
     */
    public void showPop(String pureMsg, String okLabel, View.OnClickListener listener) {
        pop(0, null, pureMsg, okLabel, null, listener, null);
    }

    /**
     * Same reuse rule; the icon only takes effect when the shared window is built by this call.
     */
    public void showPop(int iconId, String pureMsg, String okLabel, View.OnClickListener listener) {
        pop(iconId, null, pureMsg, okLabel, null, listener, null);
    }

    public void showPop(int iconId, String pureMsg, String okLabel, View.OnClickListener listener, PopupWindow.OnDismissListener dismissListener) {
        // The dismiss listener goes on the shared window after pop, even when that window was
        // built by an earlier call with other content.
        pop(iconId, null, pureMsg, okLabel, null, listener, null);
        if (popupWindow != null && isLiving())
            popupWindow.setOnDismissListener(dismissListener);
    }


    /**
     * Prompt box with OK and Cancel buttons
     */
    public void showPopAlert(String title, String msg, String okLabel, String cancelLabel, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        // Same reuse rule as showPop, applied to the two-button prompt.
        pop(0, title, msg, okLabel, cancelLabel, okListener, cancelListener);
    }

    /**
     * Creates and shows a prompt view
     *
     * @param title
     * @param msg
     * @param okLabel
     * @param listener
     */
    public PopupWindow createPop(int iconId, String title, CharSequence msg, String okLabel, View.OnClickListener listener, boolean showCloseIcon) {
        // Each createPop call builds and shows a new window that is not stored in popupWindow, so
        // closePop cannot close it; keep the returned window to dismiss it.
        return createPop(iconId, title, msg, okLabel, null, listener, null, true, showCloseIcon);
    }

    public PopupWindow createPop(String title, CharSequence msg, String okLabel, View.OnClickListener listener) {
        return createPop(0, title, msg, okLabel, null, listener, null, true, false);
    }

    public PopupWindow createPop(CharSequence pureMsg, String okLabel, View.OnClickListener listener) {
        return createPop(0, null, pureMsg, okLabel, null, listener, null, true, false);
    }

    public PopupWindow createPop(int iconId, CharSequence pureMsg, String okLabel, View.OnClickListener listener) {
        return createPop(iconId, null, pureMsg, okLabel, null, listener, null, true, false);
    }

    /**
     * The dismiss listener is attached after the window is already showing.
     */
    public PopupWindow createPop(int iconId, CharSequence pureMsg, String okLabel, View.OnClickListener listener, PopupWindow.OnDismissListener dismissListener) {
        PopupWindow pw = createPop(iconId, null, pureMsg, okLabel, null, listener, null, true, false);
        if (pw != null && isLiving())
            pw.setOnDismissListener(dismissListener);
        return pw;
    }

    public PopupWindow createPop(int iconId, String title, String pureMsg, String okLabel, String cancelLabel, View.OnClickListener okListener,
                                 View.OnClickListener cancelListener, PopupWindow.OnDismissListener dismissListener, boolean showCloseIcon) {
        PopupWindow pw = createPop(iconId, title, pureMsg, okLabel, cancelLabel, okListener, cancelListener, true, showCloseIcon);
        if (pw != null && isLiving())
            pw.setOnDismissListener(dismissListener);
        return pw;
    }

    /**
     * Creates and shows a prompt view
     *
     * @param title
     * @param msg
     * @param okLabel
     * @param cancelLabel
     * @param okListener
     * @param cancelListener
     * @param outTouchClose
     */
    public PopupWindow createPopAlert(String title, CharSequence msg, String okLabel, String cancelLabel, View.OnClickListener okListener, View.OnClickListener cancelListener, boolean outTouchClose) {
        // No icon, no close icon; outTouchClose controls only outside-tap dismissal.
        return createPop(0, title, msg, okLabel, cancelLabel, okListener, cancelListener, outTouchClose, false);
    }

    public PopupWindow createPopAlert(String title, String pureMsg, String okLabel, String cancelLabel, View.OnClickListener okListener, View.OnClickListener cancelListener, boolean outTouchClose) {
        // Adds the tip icon, and uses outTouchClose for both outside-tap dismissal and the close
        // icon's visibility.
        return createPop(R.drawable.icon_tip_dl, title, pureMsg, okLabel, cancelLabel, okListener, cancelListener, outTouchClose, outTouchClose);
    }


    /**
     * Close the currently displayed prompts
     */
    public void closePop() {
        // Closes only the shared window and leaves the field set, so the next pop call shows that
        // same window again.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns null without showing when the activity is not living; otherwise the fragment gets
     * the title and listener and is shown under the tag "EncryptionKeyDialogFragment".
     */
    public EncryptionKeyDialogFragment createPopInputEncryptionKey(String title, View.OnClickListener listner) {
        View parent = findViewById(android.R.id.content);
        if (!isLiving()) return null;
        EncryptionKeyDialogFragment popF = new EncryptionKeyDialogFragment();
        popF.setTitle(title);
        popF.setClickListener(listner);
        if (isLiving()) {
            popF.show(getSupportFragmentManager(), "EncryptionKeyDialogFragment");
        } else
            return null;
        return popF;
    }

    /**
     * Builds the region-switch layout into the shared popupWindow only when it is null, so if
     * another prompt already holds the field, that prompt is shown instead. The close icon calls
     * closePop; OK uses listener directly and does not dismiss.
     */
    public void showRegionSwitch(String title, int iconId, String pureMsg, View.OnClickListener listener) {
        View parent = findViewById(android.R.id.content);
        if (!isLiving()) return;
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_region_switch_view, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            TextView txtTitle = (TextView) view.findViewById(R.id.txt_pop_title);
            TextView txtMsg = (TextView) view.findViewById(R.id.txt_pop_msg);
            Button btnOk = (Button) view.findViewById(R.id.btn_pop_ok);
            ImageView img_pop_icon = (ImageView) view.findViewById(R.id.img_region_pop_icon);
            ImageView img_pop_region_close = (ImageView) view
                    .findViewById(R.id.img_pop_region_close);

            img_pop_region_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePop();
                }
            });

            txtTitle.setText(title);
            img_pop_icon.setImageResource(iconId);
            txtMsg.setText(pureMsg);
            btnOk.setOnClickListener(listener);
            popupWindow.getContentView().measure(0, 0);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg));
            ((ViewGroup) popupWindow.getContentView()).getChildAt(0).setClickable(true);
            popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        // Checked again because inflating and setting up the window may take time after the first
        // isLiving check.
        if (isLiving() && popupWindow != null) {
            popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 0, 0);
        }
    }

    /**
     * Fills the shared field through createPop, which already shows the window; later calls only
     * show it again. Returns null when the activity is no longer living.
     */
    private PopupWindow pop(int iconId, String title, String msg, String okLabel, String cancelLabel, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        if (popupWindow == null) {
            popupWindow = createPop(iconId, title, msg, okLabel, cancelLabel, okListener, cancelListener, true, false);
        } else {
            View parent = findViewById(android.R.id.content);
            if (!isLiving()) return null;
            popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 0, 0);
        }
        return popupWindow;
    }

    /**
     * Central builder for pop_view prompts, anchored full-screen at the top-left of the content
     * view. Icon shows only for a positive id; title, OK and cancel are hidden when null or empty,
     * while the message is hidden only when null. OK without a listener does nothing, and cancel
     * without one dismisses the window.
     */
    public PopupWindow createPop(int iconId, String title, CharSequence pureMsg, String okLabel, String cancelLabel, View.OnClickListener okListener, View.OnClickListener cancelListener,
                                 boolean outTouchClose, boolean showCloseIcon) {
        View parent = findViewById(android.R.id.content);
        if (!isLiving()) return null;
        View view = LayoutInflater.from(this).inflate(R.layout.pop_view, null);
        final PopupWindow createPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        createPopWindow.setTouchable(true);
        createPopWindow.setOutsideTouchable(true);
        createPopWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        ImageView img_pop_icon = (ImageView) view.findViewById(R.id.img_pop_icon);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_pop_title);
        TextView txtMsg = (TextView) view.findViewById(R.id.txt_pop_msg);
        Button btnOk = (Button) view.findViewById(R.id.btn_pop_ok);
        Button btnCancel = (Button) view.findViewById(R.id.btn_pop_cancle);
        // Only makes the close icon visible; no click handler for it is set here.
        if (showCloseIcon)
            view.findViewById(R.id.img_pop_region_close).setVisibility(View.VISIBLE);
        if (iconId > 0) {
            img_pop_icon.setImageResource(iconId);
            img_pop_icon.setVisibility(View.VISIBLE);
        } else {
            img_pop_icon.setVisibility(View.GONE);
        }
        if (title != null && !title.isEmpty()) {
            txtTitle.setText(title);
            txtTitle.setVisibility(View.VISIBLE);
        } else {
            txtTitle.setVisibility(View.GONE);
        }
        if (pureMsg != null) {
            txtMsg.setText(pureMsg);
            txtMsg.setVisibility(View.VISIBLE);
        } else {
            txtMsg.setVisibility(View.GONE);
        }
        if (okLabel != null && !okLabel.isEmpty()) {
            btnOk.setText(okLabel);
            btnOk.setVisibility(View.VISIBLE);
            if (okListener != null)
                btnOk.setOnClickListener(okListener);
        } else {
            btnOk.setVisibility(View.GONE);
        }
        if (cancelLabel != null && !cancelLabel.isEmpty()) {
            btnCancel.setText(cancelLabel);
            btnCancel.setVisibility(View.VISIBLE);
            if (cancelListener != null)
                btnCancel.setOnClickListener(cancelListener);
            else
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createPopWindow.dismiss();
                    }
                });
        } else {
            btnCancel.setVisibility(View.GONE);
        }
        createPopWindow.getContentView().measure(0, 0);

        // As in the other builders, the card's first child is made clickable when outTouchClose is
        // set, so only taps around the card dismiss.
        createPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg));
        if (outTouchClose) {
            ((ViewGroup) createPopWindow.getContentView()).getChildAt(0).setClickable(true);
            createPopWindow.getContentView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    createPopWindow.dismiss();
                }
            });
            if (!isLiving()) return null;
        }
        createPopWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 0, 0);
        return createPopWindow;
    }

    /**
     * Dismisses and forgets the shared window, so the next showPop, showAlertWindow or
     * showRegionSwitch call builds a fresh one from its own arguments.
     */
    public void clearShowPop() {
        if (popupWindow != null)
            popupWindow.dismiss();
        popupWindow = null;
    }

    /**
     * Keeps only the low 16 bits when any of the high 16 are set. Example: 0x00010005 (65541)
     * becomes 5, 42 stays 42 and -1 stays -1; -2 (0xfffffffe) becomes 65534.
     */
    protected int getRequestCode(int requestCode) {
        int mark = 0xffff0000;
        if (requestCode != -1 && (mark & requestCode) != 0)
            return requestCode & 0xffff;
        return requestCode;
    }

    /**
     * Main-thread subscriber that does nothing here; subclasses override it to react to BaseEvent
     * posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent baseEvent) {
    }

    /**
     * Sign-out cleanup: clears the web token, the account and cloud snapshots in the database, and
     * the in-memory camera list. It re-enables the sync tip, removes stored login, key and
     * lock-screen entries, sets isLogOut, refreshes camera list items, clears per-camera settings
     * and unbinds the push token. It neither finishes the activity nor navigates.
     */
    public void logOutClearData() {
        WebBrowserActivity.clearToken();
        DatabaseManager dbManager = new DatabaseManager(this);
        dbManager.removeAccount();
        dbManager.clearCloudCameraSnapshot();
        TwsDataValue.setCameraListNull();
        // commit() writes synchronously on the calling thread before the next steps run.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isShowTipSyncDialog", true).commit();

        SPUtils.getInstance().remove("IOTEX_ANTENNA_KEY");
        SPUtils.getInstance().remove("IS_LOGIN_BY_IOPAY");
        SPUtils.getInstance().remove("IS_ADD_CAMERA");
        SPUtils.getInstance().remove("IS_LOGIN_BY_IMPORT_KEY");
        SPUtils.getInstance().remove("IOPAY_TOKEN");
        SPUtils.getInstance().remove("SET_EMAIL_CONTENT");
        SPUtils.getInstance().remove("HAVE_BACK_UP_PRIVATE_KEY");
        SPUtils.getInstance().remove("IOPAY_MASTER_KEY");
        SPUtils.getInstance().remove("IS_FORM_HOME_BACK_UP");
        SPUtils.getInstance().remove("sp_show_iopay_login");
        SPUtils.getInstance().remove("IS_OPEN_LOCK_PIN");
        SPUtils.getInstance().remove("lockPassword");
        SPUtils.getInstance().remove("pass_lock_screen");
        SPUtils.getInstance().put("isLogOut",true);
        SyncServerDataUtils.refreshCameraFragmentItems();
        CameraSettingDataManager.getInstance().clearAllCameraSetting();
        TwsDataValue.unBindPushToken();
    }

    /**
     * Callback run after each loading-dialog dismissal, set through
     * setOnLoadingProgressDismissListener.
     */
    public interface MyDismiss {
        void OnDismiss();
    }


}
