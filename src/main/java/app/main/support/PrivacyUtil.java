/*
 * Shows the privacy consent dialogs and checks runtime permissions. The first dialog shows text
 * with two tappable links: agree dismisses it and calls the primary action, and refuse swaps it
 * for a second dialog, where agree calls the primary action and refuse calls the secondary one.
 * The links are ClickableLinkSpans that open the user agreement or privacy URL only when the
 * Context is a SplashActivity, with a 500 ms guard against repeat taps. Both dialogs cast the
 * Context to BaseActivity when binding, so callers must pass a BaseActivity.
 */
package app.main.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.elrinor.cdn.b6g.BaseActivity;
import com.elrinor.cdn.b6g.R;
import com.elrinor.cdn.b6g.SplashActivity;
import com.elrinor.cdn.b6g.app.MyApplication;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;
import per.goweii.anylayer.Layer;

public class PrivacyUtil {
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Returns false at the first permission that is not granted. An empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 构建可点击链接文本
     *
     * @param linkType 1-用户协议 2-隐私政策
     */
    @NonNull
    public static SpannableString buildLinkText(Context context, String text, int linkType) {
        SpannableString spannableString = new SpannableString(text);
        // The span covers the whole text. SPAN_EXCLUSIVE_EXCLUSIVE stops text appended next to it
        // in the builder from joining the link.
        spannableString.setSpan(new ClickableLinkSpan(context,
                        ContextCompat.getColor(context, R.color.cl_00A938), linkType),
                0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 显示隐私政策弹窗
     */
    public static void showPrivacyDialog(Context context, ActionCallback callback) {
        DialogLayer dialog = AnyLayer.dialog(context);
        dialog.contentView(R.layout.dialog_notice_2);
        dialog.backgroundColorInt(ContextCompat.getColor(context, R.color.cl_90000));
        // Touching outside and the back key are both disabled, so only the two buttons can close
        // the dialog.
        dialog.cancelableOnTouchOutside(false);
        dialog.cancelableOnClickKeyBack(false);

        dialog.onClick(R.id.tvKnow, new Layer.OnClickListener() {

            @Override
            public void onClick(DialogLayer holder, View view) {
                holder.dismiss();
                // Dismissing first means the callback runs after this dialog is already closing.
                callback.onPrimaryAction();
            }

        });
        dialog.onClick(R.id.tvRefuse, new Layer.OnClickListener() {

            @Override
            public void onClick(DialogLayer holder, View view) {
                holder.dismiss();
                // Both callbacks are forwarded, so the caller gets one primary or one secondary
                // call whichever dialog the user answers in.
                showAgreementDialog(context, new ActionCallback() {
                    @Override
                    public void onPrimaryAction() {
                        callback.onPrimaryAction();
                    }

                    @Override
                    public void onSecondaryAction() {
                        callback.onSecondaryAction();
                    }
                });

            }

        });
        // bindData runs when the layout is bound, so the views fetched here exist.
        dialog.bindData(holder -> {
            TextView tvKnow = holder.getView(R.id.tvKnow);
            TextView tvRefuse = holder.getView(R.id.tvRefuse);
            BaseActivity activity = (BaseActivity) context;
            activity.addScaleTouch(tvKnow);
            activity.addScaleTouch(tvRefuse);
            String appName = com.blankj.utilcode.util.AppUtils.getAppName();
            SpannableStringBuilder privacyText = new SpannableStringBuilder();
            privacyText.append("感谢您使用");
            privacyText.append(appName);
            privacyText.append("!\n为了更好的保护您的个人信息安全，希望您仔细阅读");
            privacyText.append(buildLinkText(context, "《用户协议》", 1));
            privacyText.append("和");
            privacyText.append(buildLinkText(context, "《隐私政策》", 2));
            privacyText.append("。如您同意隐私政策和用户服务协议，请点击\"同意并继续\"并开始使用我们的产品及服务。" +
                    "若点击\"不同意\"，则相关服务不可用。");

            TextView contentView = holder.getView(R.id.tvContent);
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
            // transparent highlight hides the press background on a link.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setHighlightColor(Color.TRANSPARENT);
            contentView.setText(privacyText);
            // When applyInitPermission is false, the three tip views are hidden.
            if (!MyApplication.getInstance().applyInitPermission) {
                // 隐藏一些文字视图
                holder.getView(R.id.tv_tips_1).setVisibility(View.GONE);
                holder.getView(R.id.tv_tips_2).setVisibility(View.GONE);
                holder.getView(R.id.tv_tips_3).setVisibility(View.GONE);
            }

        });
        dialog.show();
    }

    public static void showAgreementDialog(Context context, ActionCallback callback) {
        DialogLayer dialog = AnyLayer.dialog(context);
        dialog.contentView(R.layout.dialog_notice_two_2);
        dialog.cancelableOnTouchOutside(false);
        dialog.cancelableOnClickKeyBack(false);
        dialog.backgroundColorInt(ContextCompat.getColor(context, R.color.cl_90000));
        dialog.onClick(R.id.tvKnow, new Layer.OnClickListener() {

            @Override
            public void onClick(DialogLayer holder, View view) {
                holder.dismiss();
                callback.onPrimaryAction();
            }

        });
        dialog.onClick(R.id.tvRefuse, new Layer.OnClickListener() {

            @Override
            public void onClick(DialogLayer holder, View view) {
                // Unlike the other buttons, this one does not dismiss, so the dialog stays on
                // screen while the secondary action runs.
                callback.onSecondaryAction();
            }

        });
        dialog.bindData(holder -> {
            TextView tvKnow = holder.getView(R.id.tvKnow);
            TextView tvRefuse = holder.getView(R.id.tvRefuse);
            BaseActivity activity = (BaseActivity) context;
            activity.addScaleTouch(tvKnow);
            activity.addScaleTouch(tvRefuse);
            SpannableStringBuilder privacyText = new SpannableStringBuilder();
            privacyText.append("需同意");
            privacyText.append(buildLinkText(context, "《用户协议》", 1));
            privacyText.append("和");
            privacyText.append(buildLinkText(context, "《隐私政策》", 2));
            privacyText.append("后我们才能继续为您提供服务");

            TextView contentView = holder.getView(R.id.tvContent);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setHighlightColor(Color.TRANSPARENT);
            contentView.setText(privacyText);
        });

        dialog.show();
    }

    /**
     * 可点击链接
     */
    public static class ClickableLinkSpan extends ClickableSpan {
        /**
         * The color comes from the caller and is applied in updateDrawState. linkType selects the
         * URL in onClick.
         */
        public int textColor;
        public int linkType;
        public Context context;

        public ClickableLinkSpan(Context context, int textViewTextColor, int linkType) {
            this.context = context;
            this.textColor = textViewTextColor;
            this.linkType = linkType;
        }

        /**
         * Each span keeps its own timestamp, so the tap guard applies to each link on its own.
         */
        public long lastClickTime;

        @Override
        public void onClick(@NonNull View widget) {
            // A tap less than 500 ms after the last accepted tap is ignored. The first tap always
            // passes because lastClickTime starts at 0.
            if (System.currentTimeMillis() - lastClickTime < 500) return;
            lastClickTime = System.currentTimeMillis();
            // With any other Context, a tap does nothing.
            if (context instanceof SplashActivity) {
                // Any linkType other than 1 opens the privacy URL.
                if (linkType == 1) {
                    // 用户协议
                    BFYMethod.openUrl(((SplashActivity) context), UrlType.UrlTypeUserAgreement);
                } else {
                    // 隐私政策
                    BFYMethod.openUrl(((SplashActivity) context), UrlType.UrlTypePrivacy);
                }
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super applies the TextView's link color and underline, and the lines after it
            // override the color, make the text bold and remove any shadow.
            super.updateDrawState(ds);
            ds.setTypeface(Typeface.DEFAULT_BOLD);
            ds.setColor(textColor);
            // 显示下划线
            ds.setUnderlineText(true);
            ds.clearShadowLayer();
        }
    }
}
