/*
 * Generic two-button dialog. The constructor fixes the texts, optional setters add a title image
 * and a listener, and onCreate builds the views from them. Both setters must be called before the
 * dialog is first shown, since onCreate reads the fields only then. Clicks are routed by button id
 * to the listener.
 */
package com.quateren.logotest.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quateren.logotest.R;

/**
 * The game's dialog: a title image, a title, a message, and positive and negative buttons. An empty
 * title or button text hides that part. With no listener set, a button just dismisses.
 */
public class ApplicationDialog extends Dialog implements View.OnClickListener {

    public interface ApplicationDialogListener {
        void onPositiveClicked(ApplicationDialog dialog);

        void onNegativeClicked(ApplicationDialog dialog);
    }

    private final String mTitle;
    private final String mMessage;
    private final String mPositive;
    private final String mNegative;
    private ApplicationDialogListener mListener;
    /**
     * Drawable resource for the title image. 0, the default, hides the image.
     */
    private int mTitleImageRes;

    public ApplicationDialog(Context context, String title, String message, String positive, String negative) {
        super(context);
        mTitle = title;
        mMessage = message;
        mPositive = positive;
        mNegative = negative;
    }

    public void setOnClickListener(ApplicationDialogListener listener) {
        mListener = listener;
    }

    public void setTitleImageRes(int titleImageRes) {
        mTitleImageRes = titleImageRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_application);
        ImageView titleImage = findViewById(R.id.iv_title_image);
        titleImage.setImageResource(mTitleImageRes);
        titleImage.setVisibility(mTitleImageRes == 0 ? View.GONE : View.VISIBLE);
        bind(R.id.tv_title, mTitle);
        bind(R.id.tv_message, mMessage);
        // bind returns the view, so the listener is attached whether or not the button is shown.
        bind(R.id.btn_positive, mPositive).setOnClickListener(this);
        bind(R.id.btn_negative, mNegative).setOnClickListener(this);
    }

    private TextView bind(int id, String text) {
        TextView view = findViewById(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void onClick(View v) {
        // With a listener set, the dialog stays open after a click unless the listener dismisses
        // it.
        if (mListener == null) {
            dismiss();
        } else if (v.getId() == R.id.btn_positive) {
            mListener.onPositiveClicked(this);
        } else {
            mListener.onNegativeClicked(this);
        }
    }
}
