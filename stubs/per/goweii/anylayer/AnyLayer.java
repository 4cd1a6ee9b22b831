// Stand-in for the AnyLayer dialog library (not available); this file is written here from the app's calls.
package per.goweii.anylayer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen android.app.Dialog
 * whose background colour fills the screen around the centred content view.
 */
public class AnyLayer {
    private final Context context;
    private int contentLayout;
    private int backgroundColor = Color.TRANSPARENT;
    private float blurPercent;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private final List<Integer> clickIds = new ArrayList<>();
    private final List<LayerManager.OnLayerClickListener> clickListeners = new ArrayList<>();
    private final List<Boolean> clickDismisses = new ArrayList<>();
    private final List<LayerManager.IDataBinder> binders = new ArrayList<>();
    private Dialog dialog;
    private FrameLayout root;

    private AnyLayer(Context context) {
        this.context = context;
    }

    public static AnyLayer with(Context context) {
        return new AnyLayer(context);
    }

    public AnyLayer contentView(int layoutRes) {
        contentLayout = layoutRes;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    /** Blurs what lies behind the layer (Android 12 and later), by a share of 100 px. */
    public AnyLayer backgroundBlurPercent(float percent) {
        blurPercent = percent;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    /** Runs listener when the view with this id is tapped; the layer stays. */
    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        return addClick(viewId, listener, false);
    }

    /** Runs listener when the view with this id is tapped, then dismisses the layer. */
    public AnyLayer onClickToDismiss(int viewId, LayerManager.OnLayerClickListener listener) {
        return addClick(viewId, listener, true);
    }

    private AnyLayer addClick(int viewId, LayerManager.OnLayerClickListener listener, boolean dismiss) {
        clickIds.add(viewId);
        clickListeners.add(listener);
        clickDismisses.add(dismiss);
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        binders.add(binder);
        return this;
    }

    /** A view of the content, once show() has inflated it; null before. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return root == null ? null : (V) root.findViewById(viewId);
    }

    public void show() {
        // Shows the layer in its own Dialog window, unlike AnyLayer, which adds its layer view to
        // the activity's decor view without a Dialog.
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        root = new FrameLayout(context);
        root.setBackgroundColor(backgroundColor);
        View content = LayoutInflater.from(context).inflate(contentLayout, root, false);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        if (lp.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            lp.gravity = Gravity.CENTER;
        }
        // The content takes its own taps, so only a tap on the background counts as outside.
        content.setClickable(true);
        root.addView(content, lp);
        root.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        for (int i = 0; i < clickIds.size(); i++) {
            View view = root.findViewById(clickIds.get(i));
            if (view == null) {
                continue;
            }
            LayerManager.OnLayerClickListener listener = clickListeners.get(i);
            boolean dismiss = clickDismisses.get(i);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(this, v);
                }
                if (dismiss) {
                    dismiss();
                }
            });
        }
        for (LayerManager.IDataBinder binder : binders) {
            binder.bind(this);
        }
        dialog.setCancelable(cancelableOnClickKeyBack);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Blurs only on Android 12 and later, using the window's blur-behind flag; on older
            // versions no blur is applied at all. AnyLayer instead blurs a snapshot of the content
            // behind the layer with RenderScript, so it also blurs on older versions.
            if (blurPercent > 0 && Build.VERSION.SDK_INT >= 31) {
                window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                window.getAttributes().setBlurBehindRadius(Math.round(blurPercent * 100));
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
