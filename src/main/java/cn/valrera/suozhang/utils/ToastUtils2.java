/*
 * Shows toasts in two ways. The overloads without a Context hand off to the blankj ToastUtils,
 * whose default maker the static block sets once to dark mode and centered gravity. The Context
 * overloads inflate a custom layout with a translucent black background and white text. A weak
 * reference to the last custom toast lets cancel() dismiss it along with any blankj toast, and
 * showShort(Context, …) cancels first, so only one custom toast is tracked at a time.
 */
package cn.valrera.suozhang.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;

import java.lang.ref.WeakReference;

import cn.valrera.suozhang.R;

public class ToastUtils2 {
    /**
     * Held weakly so the tracked toast can still be collected; cancel() copes with a cleared
     * reference and resets the field to null.
     */
    private static WeakReference<Toast> sWeakToast;

    static {
        ToastUtils.getDefaultMaker().setMode("dark").setGravity(Gravity.CENTER, 0, 0);
    }

    public static void showShort(@StringRes int resId) {
        ToastUtils.showShort(resId);
    }

    public static void showShort(CharSequence text) {
        ToastUtils.showShort(text);
    }

    public static void showLong(@StringRes int resId) {
        ToastUtils.showLong(resId);
    }

    public static void showLong(CharSequence text) {
        ToastUtils.showLong(text);
    }

    public static void cancel() {
        ToastUtils.cancel();
        if (sWeakToast != null) {
            final Toast toast = sWeakToast.get();
            if (toast != null) toast.cancel();
            sWeakToast = null;
        }
    }

    public static void showShort(Context context, CharSequence msg) {
        cancel();
        Toast toast = new Toast(context);
        View view = ViewUtils.layoutId2View(R.layout.transient_notification);
        TextView tv = view.findViewById(android.R.id.message);
        // mutate() gives this view its own drawable state, so the color change does not carry over
        // to other views built from the same background resource.
        GradientDrawable drawable = ((GradientDrawable)view.getBackground().mutate());
        drawable.setColor(Color.parseColor("#BB000000"));
        tv.setTextColor(Color.WHITE);
        tv.setText(msg);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
        sWeakToast = new WeakReference<>(toast);
    }

    public static void showShort(Context context, @StringRes int resId) {
        showShort(context, context.getResources().getString(resId));
    }

}
