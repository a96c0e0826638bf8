/*
 * Builds and configures a CookieView, a sliding message banner, from a CookieConfig, or dismisses
 * an existing banner when the config is null. The constructor inflates a custom or default layout
 * and looks up the container, title, message, icon and action views. It then applies theme
 * colours, sizes and padding, chooses slide animations by gravity, and posts a timed
 * CookieDismissRunnable. The constructor never adds the banner to a view hierarchy.
 */
package app.cookie;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import app.editor.ShowMessageAction;

import thug.life.photo.sticker.maker.R;

public final class CookieBuilder {

    public CookieView cookieView;


    /**
     * A null config is the dismiss path: no view is created and cookieView stays null.
     */
    public CookieBuilder(Activity activity, CookieConfig config) {
        if (config == null) {
            ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
            ViewGroup contentView = (ViewGroup) rootView.findViewById(android.R.id.content);
            // Both the decor view and its content frame are searched, because a banner may sit in
            // either; each search dismisses at most the first banner it finds.
            dismissCookieIn(rootView);
            dismissCookieIn(contentView);
            return;
        }
        CookieView cookie = new CookieView(activity);
        this.cookieView = cookie;
        // A nonzero layoutRes selects a custom layout. Zero selects the default layout, which is
        // also validated and themed below.
        if (config.layoutRes != 0) {
            View.inflate(cookie.getContext(), config.layoutRes, cookie);
            // The action is cast to ShowMessageAction, so any other implementation throws
            // ClassCastException. Its icon URL is loaded with Glide into iv_icon, stretched to
            // fit, and an empty URL leaves the icon untouched.
            if (config.action != null) {
                View it = cookie.getChildAt(0);
                CookieActionListener actionListener = config.action;
                ShowMessageAction showMessage = (ShowMessageAction) actionListener;
                String iconUrl = showMessage.iconUrl;
                Activity host = showMessage.activity;
                Intrinsics.checkNotNullParameter(iconUrl, "$iconUrl");
                Intrinsics.checkNotNullParameter(host, "$this_showMessage");
                ImageView icon = (ImageView) it.findViewById(R.id.iv_icon);
                icon.setScaleType(ImageView.ScaleType.FIT_XY);
                if (iconUrl.length() > 0) {
                    Glide.with(host).load(iconUrl).dontAnimate().into(icon);
                }
            }

        } else {
            View.inflate(cookie.getContext(), R.layout.layout_cookie, cookie);
        }
        // 80 is Gravity.BOTTOM, so a root with LinearLayout params is pinned to the bottom of the
        // cookie view; other params are left unchanged.
        if (cookie.getChildAt(0).getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) cookie.getChildAt(0).getLayoutParams();
            linearParams.gravity = 80;
        }
        cookie.container = (ViewGroup) cookie.findViewById(R.id.cookie);

        cookie.titleView = (TextView) cookie.findViewById(R.id.tv_title);

        cookie.messageView = (TextView) cookie.findViewById(R.id.tv_message);

        cookie.iconView = (ImageView) cookie.findViewById(R.id.iv_icon);

        cookie.actionView = (TextView) cookie.findViewById(R.id.btn_action);

        // Only the default layout must contain all five views, or a RuntimeException is thrown.
        // Text colours fall back to -1, which is opaque white, and the background falls back to
        // default_bg_color when the theme omits them.
        if (config.layoutRes == 0) {
            if (!(cookie.container == null || cookie.titleView == null || cookie.messageView == null || cookie.iconView == null || cookie.actionView == null)) {
                Context context = cookie.getContext();
                int titleColor = ThemeUtils.getThemeColor(context, R.attr.cookieTitleColor, -1);
                int messageColor = ThemeUtils.getThemeColor(context, R.attr.cookieMessageColor, -1);
                int actionColor = ThemeUtils.getThemeColor(context, R.attr.cookieActionColor, -1);
                int backgroundColor = ThemeUtils.getThemeColor(context, R.attr.cookieBackgroundColor, ContextCompat.getColor(context, R.color.default_bg_color));
                cookie.titleView.setTextColor(titleColor);
                cookie.messageView.setTextColor(messageColor);
                cookie.actionView.setTextColor(actionColor);
                cookie.container.setBackgroundColor(backgroundColor);
            } else {
                throw new RuntimeException("Your custom cookie view is missing one of the default required views");
            }
        }
        cookie.container.setOnTouchListener(cookie);
        // Config defaults are 2000 ms and 48, which is Gravity.TOP.
        cookie.durationMillis = config.durationMillis;
        cookie.gravity = config.gravity;
        cookie.slideInTopRes = R.anim.slide_in_from_top;
        cookie.slideInBottomRes = R.anim.slide_in_from_bottom;
        cookie.slideOutTopRes = R.anim.slide_out_to_top;
        cookie.slideOutBottomRes = R.anim.slide_out_to_bottom;
        cookie.touchEnabled = true;
        cookie.autoDismiss = true;
        cookie.dismissCallback = null;



        // The title is shown only when non-empty, and its size is taken from cookieTitleSize only
        // if that is positive.
        if (cookie.titleView != null && !TextUtils.isEmpty(config.title)) {
            cookie.titleView.setVisibility(0);
            cookie.titleView.setText(config.title);
            cookie.applyTextSize(cookie.titleView, R.attr.cookieTitleSize);
        }
        if (cookie.messageView != null && !TextUtils.isEmpty(null)) {
            cookie.messageView.setVisibility(0);
            cookie.messageView.setText(null);
            if (config.messageColor != 0) {
                cookie.messageView.setTextColor(ContextCompat.getColor(cookie.getContext(), config.messageColor));
            }
            cookie.applyTextSize(cookie.messageView, R.attr.cookieMessageSize);
        }

        if (cookie.actionView != null && !TextUtils.isEmpty(null)) {

        }

        // Config colours are colour resource ids resolved through ContextCompat; zero keeps the
        // theme background.
        if (config.backgroundColor != 0) {
            cookie.container.setBackgroundColor(ContextCompat.getColor(cookie.getContext(), config.backgroundColor));
        }
        int dimen = cookie.getContext().getResources().getDimensionPixelSize(R.dimen.default_padding);
        // Padding comes from the cookiePadding theme attribute, falling back to default_padding,
        // and is applied only for bottom gravity.
        int padding = ThemeUtils.getThemeDimensionPixelSize(cookie.getContext(), R.attr.cookiePadding, dimen);
        if (cookie.gravity == 80) {
            cookie.container.setPadding(padding, padding, padding, padding);
        }
        // Bottom gravity (80) slides in from and out to the bottom; any other gravity value uses
        // the top animations.
        int resource = cookie.gravity == 80 ? cookie.slideInBottomRes : cookie.slideInTopRes;
        cookie.setAnimation(AnimationUtils.loadAnimation(cookie.getContext(), resource));
        int exitResource = cookie.gravity == 80 ? cookie.slideOutBottomRes : cookie.slideOutTopRes;
        cookie.exitAnimation = AnimationUtils.loadAnimation(cookie.getContext(), exitResource);
        // autoDismiss was just set to true, so dismissal is always posted, for example 2000 ms
        // later with the default config.
        if (cookie.autoDismiss) {
            cookie.handler.postDelayed(new CookieDismissRunnable(cookie), cookie.durationMillis);
        }

    }

    /**
     * Scans only direct children and dismisses the first CookieView found, without a callback,
     * then stops; nested banners are not reached.
     */
    public final void dismissCookieIn(ViewGroup viewGroup) {

        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof CookieView) {
                ((CookieView) child).dismiss(null);
                return;
            }
        }

    }

    /**
     * Settings read by the constructor; zero in messageColor, backgroundColor or layoutRes means
     * not set.
     */
    public static final class CookieConfig {

        public long durationMillis = 2000L;

        public int gravity = 48;

        public String title;
        public int messageColor;
        public int backgroundColor;
        public CookieActionListener action;
        public int layoutRes;

    }

    /**
     * Marker type for the config's action; the builder handles it only as a ShowMessageAction.
     */
    public interface CookieActionListener {

    }
}
