/*
 * Builds three AnyLayer dialogs through one shared instance, each inflating its own layout over
 * the update_bg background color. In every dialog the btn_know and btn_refuse views carry the
 * click handlers, and a caller's ConfirmCallback, which may be null, receives onConfirm or
 * onRefuse. The cam and permission dialogs dismiss after reporting either button. The permission
 * and retain dialogs disable outside-touch and back-key cancellation, so their buttons are the
 * only controls that close them.
 */
package app.common;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vr9.cv62.tvl.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

// 单例弹窗管理工具类
public class DialogManager {
    /**
     * Created eagerly at class load. getInstance returns this object, which holds no state of its
     * own.
     */
    public static DialogManager INSTANCE = new DialogManager();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * btn_know reports onConfirm and btn_refuse reports onRefuse, each followed by dismissal. The
     * bind step sets no data.
     */
    public void showCamDialog(Context context, ConfirmCallback callback) {
        AnyLayer.with(context)
                .contentView(R.layout.dialog_cam)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.update_bg))
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {

                    }
                })
                .onClick(R.id.btn_know, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        Log.e("fsafasf", "11");
                        // A null callback is tolerated, and the dialog still dismisses.
                        if (callback != null) {
                            callback.onConfirm();
                        }
                        anyLayer.dismiss();
                    }
                })
                .onClick(R.id.btn_refuse, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        Log.e("fsafasf", "11");
                        if (callback != null) {
                            callback.onRefuse();
                        }
                        anyLayer.dismiss();
                    }
                })
                .show();
    }

    /**
     * Uses the same button wiring as showCamDialog. It differs only in its layout and in blocking
     * outside-touch and back-key cancellation.
     */
    public void showPermissionDialog(Context context, ConfirmCallback callback) {
        AnyLayer.with(context)
                .contentView(R.layout.dialog_permission)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.update_bg))
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                    }
                })
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .onClick(R.id.btn_know, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        Log.e("fsafasf", "11");
                        if (callback != null) {
                            callback.onConfirm();
                        }
                        anyLayer.dismiss();
                    }
                })
                .onClick(R.id.btn_refuse, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        Log.e("fsafasf", "11");
                        if (callback != null) {
                            callback.onRefuse();
                        }

                        anyLayer.dismiss();
                    }
                })
                .show();
    }

    /**
     * btn_know only dismisses and calls no callback. btn_refuse calls onRefuse but leaves the
     * dialog on screen, so onRefuse decides what happens next.
     */
    public void showRetainDialog(Context context, ConfirmCallback callback) {
        AnyLayer.with(context)
                .contentView(R.layout.dialog_retain)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.update_bg))
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        stringBuilder.append("我们非常重视对您个人信息的保护，承诺严格按照");
                        stringBuilder.append("《用户协议》");
                        stringBuilder.append("和");
                        stringBuilder.append("《隐私政策》");
                        stringBuilder.append("保护及处理您的信息。如果您不同意该政策，很遗憾，我们将无法为您提供服务。");

                        TextView tvContent = anyLayer.getView(R.id.tvContent);
                        // LinkMovementMethod lets clickable spans in this TextView receive taps,
                        // and the transparent highlight hides their pressed color.
                        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                        tvContent.setHighlightColor(Color.TRANSPARENT);
                        tvContent.setText(stringBuilder);
                    }
                })
                .onClick(R.id.btn_know, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        Log.e("fsafasf", "11");
                        anyLayer.dismiss();
                    }
                })
                .onClick(R.id.btn_refuse, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        Log.e("fsafasf", "11");
                        if (callback != null) {
                            callback.onRefuse();
                        }
                    }
                })
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .show();
    }
}
