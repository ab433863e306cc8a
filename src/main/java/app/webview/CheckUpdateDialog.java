/*
 * A dialog with a transparent window background that shows a message plus cancel and confirm text
 * buttons, configured through chained setters that return the dialog. setupDialog must run first:
 * it inflates the layout and looks up the three views, and each text, gravity and visibility
 * setter does nothing while those views are null. Button clicks go through onClick to optional
 * listeners, and touches beyond the window bounds reach an optional outside-touch listener. show
 * and dismiss are dropped while the owning activity is finishing.
 */
package app.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.common.DensityUtil;
import app.common.PrefStore;

import com.welmenix.insurance.bean.CheckUpInfo;
import com.lanritro.boc.insurance.R;

public class CheckUpdateDialog extends Dialog implements View.OnClickListener {
    /**
     * This is the default layout, and it stays in use when setupDialog is passed 0.
     */
    public int layoutRes = R.layout.dialog_check_version_update;
    public TextView cancelButton;
    public TextView confirmButton;
    public TextView contentView;
    public OnCancelClickListener cancelListener;
    public OnConfirmClickListener confirmListener;
    public OnOutsideTouchListener outsideTouchListener;

    public CheckUpdateDialog(@NonNull Context context) {
        // With only a context, the dialog uses the R.style.dialog theme.
        super(context, R.style.dialog);
        initWindow();
    }

    public CheckUpdateDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        initWindow();
    }

    private void initWindow() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public CheckUpdateDialog setupDialog(int layoutRes, int width, int height, int gravity,
                                         boolean cancelableTouchOutside) {
        // A layoutRes of 0 keeps the current layout rather than replacing it.
        if (layoutRes != 0) {
            this.layoutRes = layoutRes;
        }
        Context context = getContext();
        View layout = View.inflate(context, this.layoutRes, null);
        setContentView(layout);

        // Each lookup gives null when the inflated layout lacks that id, which is why every later
        // setter checks for null.
        cancelButton = (TextView) layout.findViewById(R.id.tvCancel);

        confirmButton = (TextView) layout.findViewById(R.id.tvConform);

        contentView = (TextView) layout.findViewById(R.id.tvContent);

        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener(this);
        }

        Window win = getWindow();
        if (win != null) {
            // A fixed size applies only when both values are non-zero, and they are converted from
            // dp. For example, 280 by 0 falls back to match-parent width and wrap-content height.
            if (width != 0 && height != 0) {
                int w = DensityUtil.dipToPx(context, width);
                int h = DensityUtil.dipToPx(context, height);
                win.setLayout(w, h);
            } else {
                win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // A gravity of 0 keeps the window's default gravity.
            if (gravity != 0) {
                win.setGravity(gravity);
            }
        }

        // One flag sets both back-key cancel and outside-touch cancel. setOutsideCancelable can
        // later change the outside-touch part alone.
        setCancelable(cancelableTouchOutside);
        setCanceledOnTouchOutside(cancelableTouchOutside);
        return this;
    }

    public CheckUpdateDialog setContentTextRes(int resId) {
        if (contentView != null) {
            contentView.setText(resId);
        }
        return this;
    }

    public CheckUpdateDialog setContentGravity(int gravity) {
        if (contentView != null) {
            contentView.setGravity(gravity);
        }
        return this;
    }

    public CheckUpdateDialog setCancelText(String cancelText) {
        if (cancelButton != null) {
            cancelButton.setText(cancelText);
        }
        return this;
    }

    public CheckUpdateDialog setCancelTextRes(int resId) {
        if (cancelButton != null) {
            cancelButton.setText(resId);
        }
        return this;
    }

    public CheckUpdateDialog setConfirmText(String confirmText) {
        if (confirmButton != null) {
            confirmButton.setText(confirmText);
        }
        return this;
    }

    public CheckUpdateDialog setConfirmTextRes(int resId) {
        if (confirmButton != null) {
            confirmButton.setText(resId);
        }
        return this;
    }

    public CheckUpdateDialog setCancelListener(OnCancelClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public CheckUpdateDialog setOutsideCancelable(boolean isOutsideCancelable) {
        setCanceledOnTouchOutside(isOutsideCancelable);
        return this;
    }

    public CheckUpdateDialog setConfirmListener(OnConfirmClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public CheckUpdateDialog hideCancelButton() {
        if (cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
        }
        return this;
    }

    public CheckUpdateDialog setOutsideTouchListener(OnOutsideTouchListener l) {
        outsideTouchListener = l;
        return this;
    }

    /**
     * For CheckUpInfo, the stored "localLanguage" value picks the notes: "CN" and "TW" select
     * their own fields, and any other value selects the English one. A String is shown as is.
     * Content of any other type is ignored.
     */
    public CheckUpdateDialog setContent(Object content) {
        if (contentView != null) {
            if (content instanceof CheckUpInfo) {
                String transLang =
                        PrefStore.get("localLanguage", String.class);
                CheckUpInfo info = (CheckUpInfo) content;
                switch (transLang) {
                    case "CN":
                        contentView.setText(info.getWhatsnewsc());
                        break;
                    case "TW":
                        contentView.setText(info.getWhatsnewtc());
                        break;
                    default:
                        contentView.setText(info.getWhatsnewen());
                        break;
                }
            } else if (content instanceof String) {
                contentView.setText(content.toString());
            }
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        // Cancel dismisses and then notifies its listener. Confirm only notifies, so the dialog
        // stays showing unless the confirm listener closes it.
        switch (view.getId()) {
            case R.id.tvCancel:
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                break;
            case R.id.tvConform:
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This runs for touches the dialog's views did not consume. The listener is told first,
        // then super applies the cancel-on-touch-outside rule.
        boolean isOutSide = isTouchOutside(getContext(), event);
        if (isOutSide) {
            if (outsideTouchListener != null) {
                outsideTouchListener.onTouchOutside();
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean isTouchOutside(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Coordinates are relative to the window. A point counts as outside only beyond the decor
        // view edges by more than the scaled window touch slop; with a slop of 16, x = -10 still
        // counts as inside.
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    @Override
    public void show() {
        Context context = getContext();
        // The check applies only when the context is an Activity. Any other context always shows.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        super.show();
    }

    @Override
    public void dismiss() {
        Context context = getContext();
        if (context instanceof Activity) {
            // Cancel clicks pass through here as well, so when the activity is finishing the
            // dialog stays but the cancel listener still runs.
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        super.dismiss();
    }

    public interface OnCancelClickListener {
        void onCancel();
    }

    public interface OnConfirmClickListener {
        void onConfirm();
    }

    public interface OnOutsideTouchListener {
        void onTouchOutside();
    }
}
