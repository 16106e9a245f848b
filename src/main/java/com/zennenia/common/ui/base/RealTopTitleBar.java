/*
 * Builds the bar in code from three TextViews, each 48 dp high. The back and right views are 64 dp
 * wide, and the title takes the rest through weight 1. A back tap runs the stored callback if
 * there is one; otherwise it finishes the hosting Activity. The other setters adjust the title,
 * text colours, background, top padding and the right button.
 */
package com.zennenia.common.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.zennenia.common.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The title bar of every screen: back button, centred title and an optional right button.
 */
public class RealTopTitleBar extends LinearLayout {
    public final TextView tvBack;
    public final TextView tvTitle;
    public final TextView tvRight;
    /**
     * Null means a back tap finishes the hosting Activity.
     */
    private Function0<Unit> backCallback;

    public RealTopTitleBar(Context context) {
        this(context, null);
    }

    public RealTopTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        tvBack = addText("\u2039", 30, dp(64));
        tvTitle = addText("", 17, 0);
        // INVISIBLE keeps the 64 dp slot, so the title stays centred between two equal-width
        // sides.
        tvRight = addText("", 14, dp(64));
        tvRight.setVisibility(View.INVISIBLE);
        ((LayoutParams) tvTitle.getLayoutParams()).weight = 1;
        // If the context is a wrapper rather than an Activity and no callback is set, the tap does
        // nothing.
        tvBack.setOnClickListener(v -> {
            if (backCallback != null) {
                backCallback.invoke();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        // Starts with the dark text colours.
        setBackModel(0);
    }

    private TextView addText(String text, int sp, int width) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        addView(view, new LayoutParams(width, dp(48)));
        return view;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. For example, 3 dp at density 1.5 is 4.5, and adding 0.5
        // makes it 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public String getTitle() {
        return tvTitle.getText().toString();
    }

    /** Pads the bar by the status bar height, for screens drawn under the status bar. */
    public void setStatusBarHeight(boolean pad) {
        // getIdentifier returns 0 when the dimension is not found, and the padding then stays 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Sets all four paddings, so left, right and bottom become 0. Passing false removes an
        // earlier top padding.
        setPadding(0, pad && id > 0 ? getResources().getDimensionPixelSize(id) : 0, 0, 0);
    }

    /** 0: dark back arrow and texts, 1: white ones (dark screens). */
    public void setBackModel(int model) {
        // Any model other than 1 falls back to the textColor resource.
        int color = model == 1 ? Color.WHITE : getResources().getColor(R.color.textColor);
        tvBack.setTextColor(color);
        tvTitle.setTextColor(color);
        tvRight.setTextColor(color);
    }

    /** 0: white bar, otherwise transparent. */
    public void setHeadBackgroundMode(int mode) {
        setBackgroundColor(mode == 0 ? Color.WHITE : Color.TRANSPARENT);
    }

    /**
     * Covers only the bar's back button, not the system back.
     */
    public void setBackCallback(Function0<Unit> callback) {
        backCallback = callback;
    }

    /** The callback also answers the activity's system back. */
    public void setBackCallback(Activity activity, Function0<Unit> callback) {
        backCallback = callback;
        // For other Activity types only the bar's button gets the callback.
        if (activity instanceof ComponentActivity) {
            ComponentActivity owner = (ComponentActivity) activity;
            // The dispatcher callback captures the callback parameter, so a later one-argument
            // setBackCallback changes the button but not the system back. It is tied to the
            // owner's lifecycle. Each call adds another callback, and the dispatcher runs the most
            // recently added enabled one.
            owner.getOnBackPressedDispatcher().addCallback(owner, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    callback.invoke();
                }
            });
        }
    }

    public void setSaveVisibility(boolean visible) {
        // Switches between visible and invisible, never gone, so the title stays centred.
        tvRight.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setRightButton(String text, Function0<Unit> action) {
        tvRight.setText(text);
        // Makes the button visible, overriding an earlier setSaveVisibility(false).
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(v -> action.invoke());
    }
}
