// Stand-in for BasePopup 1.9.4 (razerdp.basepopup.BasePopupWindow), not served; built on android.widget.PopupWindow.
package razerdp.basepopup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;

/**
 * A screen-filling popup over an activity. The subclass gives its view, the part of it that is
 * animated, the show/exit animations and the view whose click closes it; back closes it too.
 */
public abstract class BasePopupWindow {
    /** The part of the popup view that the show and exit animations move. */
    protected View mAnimaView;

    private final Activity context;
    private final View popupView;
    private final PopupWindow popupWindow;
    private final Animation showAnimation;
    private final Animator showAnimator;
    private final Animator exitAnimator;

    public BasePopupWindow(Activity context) {
        this.context = context;
        popupView = onCreatePopupView();
        mAnimaView = initAnimaView();
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background lets the back key close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showAnimation = initShowAnimation();
        showAnimator = initShowAnimator();
        exitAnimator = initExitAnimator();
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /** The popup's whole view, usually from {@link #createPopupById(int)}. */
    public abstract View onCreatePopupView();

    /** The part of the popup view to animate, or null. */
    public abstract View initAnimaView();

    /** The view whose click closes the popup, or null. */
    public abstract View getClickToDismissView();

    /** Played on {@link #mAnimaView} when shown, or null. */
    protected abstract Animation initShowAnimation();

    /** Started when shown, or null. */
    protected Animator initShowAnimator() {
        return null;
    }

    /** Played before the popup closes, or null. */
    protected Animator initExitAnimator() {
        return null;
    }

    public void showPopupWindow() {
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        if (showAnimation != null && mAnimaView != null) {
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(showAnimation);
        }
        if (showAnimator != null) {
            showAnimator.start();
        }
    }

    public void dismiss() {
        if (exitAnimator == null || !popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        if (exitAnimator.isRunning()) return;
        exitAnimator.removeAllListeners();
        exitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                popupWindow.dismiss();
            }
        });
        exitAnimator.start();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /** Lets the popup cover the status bar too. */
    public void setPopupWindowFullScreen(boolean fullScreen) {
        popupWindow.setClippingEnabled(!fullScreen);
    }

    public Activity getContext() {
        return context;
    }

    public View getPopupWindowView() {
        return popupView;
    }

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    protected View findViewById(int id) {
        return popupView == null ? null : popupView.findViewById(id);
    }

    /** Fade-in, for {@link #initShowAnimation()}. */
    protected Animation getDefaultAlphaAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }
}
