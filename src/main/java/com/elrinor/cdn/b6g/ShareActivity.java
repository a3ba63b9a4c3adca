/*
 * Renders one card category as a shareable page and captures that page as an image. initViews
 * reads the CardCategory parcel from the launching intent, title-cases its English name, loads its
 * picture with Glide and builds one pinyin-over-character cell per Chinese character. The save and
 * share buttons both end in saveScreenshot once storage permission is held. shareAction, set by
 * the click, tells saveScreenshot whether to pass the written file to the system share sheet
 * afterwards. Without permission, a one-time explanation dialog asks for it, and the permission
 * result callback resumes the capture.
 */
package com.elrinor.cdn.b6g;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.elrinor.cdn.b6g.bean.CardCategory;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import app.main.support.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;
import per.goweii.anylayer.Layer;

public class ShareActivity extends BaseActivity {
    @BindView(R.id.tvCardType)
    public TextView tvCardType;
    @BindView(R.id.ivCardPhoto)
    public ImageView ivCardPhoto;
    @BindView(R.id.tvEnglish)
    public TextView tvEnglish;
    @BindView(R.id.tvEnglishPhonetic)
    public TextView tvEnglishPhonetic;
    @BindView(R.id.clRootView)
    public ConstraintLayout clRootView;
    @BindView(R.id.lnChinese)
    public LinearLayout lnChinese;
    @BindView(R.id.ivShareLogo)
    public ImageView ivShareLogo;
    /**
     * Set in initViews from the intent extra and read by every later method, so initViews finishes
     * the activity when the extra is absent.
     */
    public CardCategory category;
    @BindView(R.id.ivPageBack)
    public ImageView ivPageBack;
    @BindView(R.id.tvSaveLocal)
    public TextView tvSaveLocal;
    @BindView(R.id.tvShare)
    public TextView tvShare;
    /**
     * Either "save" or "share", written by onClick before any capture; saveScreenshot compares it
     * with "share" to decide whether to open the share sheet after writing the file.
     */
    public String shareAction;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_share;
    }

    /**
     * Storage permissions checked by both buttons and requested with request code 1 from the
     * explanation dialog.
     */
    public String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    //通知图库更新
    public final void notifyMediaScanner(File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
    }

    @OnClick({R.id.ivPageBack, R.id.tvSaveLocal, R.id.tvShare})
    public void onClick(View view) {
        AppUtils.animateButtonPress(view);
        switch (view.getId()) {
            case R.id.ivPageBack:
                finish();
                break;
            case R.id.tvSaveLocal:
                shareAction = "save";
                if (AppUtils.hasPermissions(this, permissions)) {
                    // Before capturing, the logo is shown and the three controls are hidden, so
                    // the image contains the branding but no buttons; the finally block in
                    // saveScreenshot reverses this.
                    ivShareLogo.setVisibility(View.VISIBLE);
                    tvSaveLocal.setVisibility(View.GONE);
                    tvShare.setVisibility(View.GONE);
                    ivPageBack.setVisibility(View.GONE);
                    saveScreenshot();
                } else {
                    // isShowPermission1 is set as soon as the dialog for key 1 is shown, so after
                    // one dialog a later denied click only gets a long toast pointing to the
                    // system permission settings.
                    if (SPUtils.getInstance().getBoolean("isShowPermission1", false)) {
                        ToastUtils.showLong("请到设置-应用-权限管理中开启存储权限");
                    } else {
                        showStoragePermissionDialog(1);
                    }
                }
                break;
            case R.id.tvShare:
                shareAction = "share";
                if (AppUtils.hasPermissions(this, permissions)) {
                    ivShareLogo.setVisibility(View.VISIBLE);
                    tvSaveLocal.setVisibility(View.GONE);
                    tvShare.setVisibility(View.GONE);
                    ivPageBack.setVisibility(View.GONE);
                    saveScreenshot();
                } else {
                    // Same scheme with key 2, so the share button has its own one-time dialog,
                    // independent of the save button.
                    if (SPUtils.getInstance().getBoolean("isShowPermission2", false)) {
                        ToastUtils.showLong("请到设置-应用-权限管理中开启存储权限");
                    } else {
                        showStoragePermissionDialog(2);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted permission request delivers empty arrays, and nothing is done then.
        if (permissions.length <= 0 || grantResults.length <= 0) {
            return;
        }
        // The dialog always requests with code 1, whichever button opened it, so both paths arrive
        // here; shareAction from the earlier click still decides between saving and sharing.
        if (requestCode == 1) {
            // Only the first result is checked, which belongs to READ_EXTERNAL_STORAGE, the first
            // entry in permissions.
            boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;//存储权限
            if (granted) {
                ivShareLogo.setVisibility(View.VISIBLE);
                tvSaveLocal.setVisibility(View.GONE);
                tvShare.setVisibility(View.GONE);
                ivPageBack.setVisibility(View.GONE);
                // The capture is posted to clRootView's queue instead of being run inline, so it
                // happens on a later turn of the main thread after this callback has returned.
                clRootView.post(this::saveScreenshot);
            }
        }
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        category = getIntent().getParcelableExtra("cardCategory");
        String cardType = getIntent().getStringExtra("cardType");
        // Every other method reads category, so a missing extra closes the screen at once.
        if (category == null) {
            finish();
            return;
        }
        tvCardType.setText(cardType);
        // Capitalises the first letter of each space-separated word and keeps the rest unchanged.
        // For example, "new york" builds "New York " and the final substring drops the trailing
        // space. Each word needs at least one character because substring(0, 1) is taken.
        if (category.realmGet$name_en().contains(" ")) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : category.realmGet$name_en().split(" ")) {
                stringBuilder.append(s.substring(0, 1).toUpperCase());
                stringBuilder.append(s.substring(1));
                stringBuilder.append(" ");
            }
            tvEnglish.setText(stringBuilder.substring(0, stringBuilder.length() - 1));
        } else {
            // Single-word names only get their first letter upper-cased, e.g. "apple" becomes
            // "Apple".
            String sEn = category.realmGet$name_en().substring(0, 1).toUpperCase() + category.realmGet$name_en().substring(1);
            tvEnglish.setText(sEn);
        }
        tvEnglishPhonetic.setText(category.realmGet$spell_ep());

        Glide.with(this).load(category.realmGet$img()).into(ivCardPhoto);//设置图片
        fillChineseWords();
    }

    public final void fillChineseWords() {
        //中文拼音
        final String[] chineseSpell = category.realmGet$spell_ch().split(" ");
        //中文
        final String[] chinese = category.realmGet$name_ch().replace("", " ").trim().split(" ");
        // replace("", " ") above puts a space before every character and at the end, so "AB"
        // becomes " A B ", then "A B" after trim, and splits into one element per character. The
        // row width is estimated at 25dp per character and must fit in half of the screen width
        // minus 70dp, less a 50px margin.
        int chineseResNum = category.realmGet$name_ch().length() * SizeUtils.dp2px(25);
        int maxChineseWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(70)) / 2;
        float nowScale = 1;
        // Example at 1080px width and density 3: the limit is (1080 - 210) / 2 = 435. Six
        // characters need 6 × 75 = 450, which is at least 385, so nowScale = 385 / 450 ≈ 0.86 and
        // the text sizes become about 12 and 21.4 instead of 14 and 25.
        if (chineseResNum >= maxChineseWidth - 50) {
            nowScale = (maxChineseWidth - 50f) / chineseResNum;
        }

        // Cleared first so that a repeated call does not append a second set of cells.
        lnChinese.removeAllViews();
        // The loop runs over the pinyin tokens and indexes chinese with the same i, so spell_ch
        // must not have more space-separated tokens than name_ch has characters.
        for (int i = 0; i < chineseSpell.length; i++) {//添加中文
            View vChinese = LayoutInflater.from(this).inflate(R.layout.view_chinese, lnChinese, false);
            TextView tvChineseSpell = vChinese.findViewById(R.id.tvChineseSpell);
            TextView tvChineseWord = vChinese.findViewById(R.id.tvChineseWord);
            // For this one exact name the pinyin line is hidden, although its text is still set
            // below.
            if (category.realmGet$name_ch().equals("圣文森特和格林纳丁斯")) {
                tvChineseSpell.setVisibility(View.GONE);
            }
            tvChineseSpell.setText(chineseSpell[i]);
            tvChineseWord.setText(chinese[i]);
            // A row exactly at the limit leaves nowScale at 1, so the default sizes of 14 and 25
            // apply.
            if (nowScale < 1) {
                tvChineseSpell.setTextSize(nowScale * 14);
                tvChineseWord.setTextSize(nowScale * 25);
            } else {
                tvChineseSpell.setTextSize(14);
                tvChineseWord.setTextSize(25);
            }
            lnChinese.addView(vChinese);
        }
    }

    /**
     * 将Bitmap保存为本地文件
     */
    public final void saveScreenshot() {
        // Writes into the shared Pictures directory under the English name, so saving the same
        // category again overwrites the earlier file.
        File parentFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!parentFile.exists()) {
            parentFile.mkdir();
        }
        String fileName = category.realmGet$name_en() + ".jpg";
        final File file = new File(parentFile, fileName);
        //获取android内部绘制的view
        View view = getWindow().getDecorView();
        //将绘图缓存开启（能够把view绘制到一个bitmap上）
        view.setDrawingCacheEnabled(true);
        //创建预览图（将view绘制到bitmap上）
        view.buildDrawingCache();
        //获取预览图
        final Bitmap drawingCache = view.getDrawingCache();
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        final int[] location = new int[2];
        // Crops the decor-view cache to clRootView's on-screen position and size. createBitmap
        // throws IllegalArgumentException when that size is zero or the rectangle runs past the
        // cache, and the second catch logs this case.
        clRootView.getLocationOnScreen(location);
        try {
            Bitmap bitmap = Bitmap.createBitmap(drawingCache, location[0], location[1], clRootView.getWidth(), clRootView.getHeight());
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // The scan and the toast run only after the stream has been flushed and closed, so the
            // indexed file is complete.
            notifyMediaScanner(file);
            ToastUtils.showShort(R.string.toast_save_success);
            // Sharing happens only after a successful write; UriUtils.file2Uri turns the saved
            // file into the Uri attached to the share intent.
            if (shareAction.equals("share")) {
                Uri uri = UriUtils.file2Uri(file);
                shareImage(uri);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("15151", "生成预览图片失败：" + e);
        } catch (IllegalArgumentException e) {
            Log.e("15151", "width is <= 0, or height is <= 0");
        } catch (IOException e) {
            Log.e("15151", "IO异常：" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs after success and after every caught failure alike, so the buttons return and
            // the logo is hidden again; INVISIBLE keeps the logo's layout space.
            view.destroyDrawingCache();
            tvSaveLocal.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.VISIBLE);
            ivPageBack.setVisibility(View.VISIBLE);
            ivShareLogo.setVisibility(View.INVISIBLE);
        }
    }

    public final void shareImage(Uri imageUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The text includes the app name read at runtime and is sent together with the image.
        String shareText = "我正在使用" + com.blankj.utilcode.util.AppUtils.getAppName() + "，快来试试吧！https://m.example";

        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        // 设置分享内容的类型
        intent.setType("image/*");
        // 添加分享内容
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(intent);
    }

    /**
     * shouldShowDialogKey is 1 from the save button and 2 from the share button; it only selects
     * which isShowPermission flag is set.
     */
    public final void showStoragePermissionDialog(int shouldShowDialogKey) {
        DialogLayer dialog = AnyLayer.dialog(this);
        dialog.contentView(R.layout.dialog_permission_tip);
        // Neither the back key nor an outside tap closes the dialog, so the user must choose Allow
        // or Deny.
        dialog.cancelableOnClickKeyBack(false);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000));
        dialog.onVisibleChangeListener(new Layer.OnVisibleChangeListener() {
            @Override
            public void onShow(DialogLayer layer) {
                // Set when the dialog appears, not when a choice is made, so the dialog is shown
                // at most once per key; later denied clicks fall back to the toast in onClick.
                SPUtils.getInstance().put("isShowPermission" + shouldShowDialogKey, true);
            }

            @Override
            public void onDismiss(DialogLayer layer) {

            }
        });
        dialog.bindData(layer -> {
            TextView tv = layer.getView(R.id.tvContent);
            tv.setText("存储权限：用于保存图片。如您拒绝授权，将无法使用该功能，但不影响您使用其他功能。");
        });
        // Allow dismisses the dialog and requests both storage permissions with code 1, which
        // onRequestPermissionsResult handles; Deny only dismisses.
        dialog.onClickToDismiss(R.id.tvAllow, (layer, view) -> ActivityCompat.requestPermissions(this, permissions, 1));
        dialog.onClickToDismiss(R.id.tvDeny);
        dialog.show();
    }

}
