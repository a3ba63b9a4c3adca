/*
 * Covers buying and restoring Pro, rewarded ads and the settings page by driving MainActivity and
 * its dialogs in Robolectric. Price and ad switch come from a temporary JSON file named by the
 * bfy.params.file property, which startWith sets only while the main screen starts. Ad outcomes
 * are fixed with BFYAdMethod.setRewardForTest, and setPaidForTest is called before a pay or
 * restore button, each before the click that triggers it. Results are read from the isVip
 * preference, from badge and banner visibility, and from whether the locked third group of the
 * word list still answers with the watch-ad dialog.
 */
package com.elrinor.cdn.b6g;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.elrinor.cdn.b6g.adapter.WordCardAdapter;
import com.elrinor.cdn.b6g.bean.CardDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;

import g.a.a.b.p0;

/** Jobs 9 (Pro purchase/restore), 10 (reward ads) and 13 (settings), and the rules they rest on. */
public class ProAdsSettingsTest extends AppTest {
    /**
     * Params with the ad switch on and no price.
     */
    static final String SHOW_AD = "{\"showAd\":\"true\"}";

    /**
     * The property is cleared in finally, so a failed start does not leave the file in force for
     * later starts; the temp file itself is not deleted.
     */
    static MainActivity startWith(String params) throws Exception {
        File file = File.createTempFile("params", ".json");
        Files.write(file.toPath(), params.getBytes("UTF-8"));
        System.setProperty("bfy.params.file", file.getPath());
        try {
            return startToMain();
        } finally {
            System.clearProperty("bfy.params.file");
        }
    }

    static void grantPhoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
    }

    /**
     * Clicks by adapter position rather than child index, then idles so posted work such as
     * dialogs runs. The row must be bound, or the holder lookup returns null.
     */
    static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * The reward outcome is set before the click, and the 1 s idle lets the ad end and its
     * callback run.
     */
    static void watch(Dialog dialog, int id, boolean toTheEnd) {
        BFYAdMethod.setRewardForTest(toTheEnd);
        click(dialog, id);
        idleFor(1000);
    }

    /**
     * Returns true only when tapping the row leaves a showing dialog that offers tvWatchAd; a tap
     * that opens the group returns false. Because it taps, it also does whatever the row does.
     */
    static boolean locked(RecyclerView list, int position) {
        tap(list, position);
        return dialog().isShowing() && dialog().findViewById(R.id.tvWatchAd) != null;
    }

    @Test
    public void buyingProForALockedGroupUnlocksTheListsAndOpensTheGroup() throws Exception {
        // A price of 19.9 in the params becomes the tip label ¥19.9 永久解锁全部卡片.
        MainActivity main = startWith("{\"money\":\"19.9\",\"showAd\":\"true\"}");
        RecyclerView list = main.wordCardFragment.rvContent;
        assertEquals(View.VISIBLE, main.clAdView.getVisibility());
        tap(list, 2);
        // Without READ_PHONE_STATE, upgrading closes the preview and requests it with code 34. The
        // tip dialog appears only after the grant is delivered to onRequestPermissionsResult.
        click(dialog(), R.id.tvUpdatePro);
        assertFalse(dialog().isShowing());
        assertEquals(34, shadowOf(main).getLastRequestedPermission().requestCode);
        grantPhoneState();
        main.onRequestPermissionsResult(34, new String[]{READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        Dialog tip = dialog();
        assertEquals("¥19.9 永久解锁全部卡片", text(tip.getWindow().getDecorView(), R.id.tvPrice));

        // A paid purchase closes the tip, stores isVip, hides the banner and row 2's badge, and
        // shows a success dialog whose start button opens the group that asked for Pro, 动物.
        p0.setPaidForTest(true);
        click(tip, R.id.tvOpenPro);
        assertFalse(tip.isShowing());
        assertTrue(SPUtils.getInstance().getBoolean("isVip"));
        assertEquals(View.GONE, main.clAdView.getVisibility());
        assertEquals(View.GONE, ((WordCardAdapter.ViewHolder) list.findViewHolderForAdapterPosition(2)).ivPro.getVisibility());
        click(dialog(), R.id.tvBeginUse);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("动物", ((CardDatabase) open.getParcelableExtra("cardData")).realmGet$groupTitle());
    }

    @Test
    public void watchedAdOpensTheGroupForTodayAndRestoreOnItsPageRunsTheCollect() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        grantPhoneState();
        MainActivity main = startToMain();
        RecyclerView list = main.wordCardFragment.rvContent;
        tap(list, 2);
        // A fully watched ad opens 动物 at once and leaves it unlocked afterwards.
        watch(dialog(), R.id.tvWatchAd, true);
        DetailActivity page = follow(main);
        assertEquals("动物", page.tvPageTitle.getText().toString());
        assertFalse(locked(list, 2));

        View card = page.rvContent.findViewHolderForAdapterPosition(1).itemView; // not the settled card
        // Collecting card 1 is blocked by the upgrade dialog. Restoring a paid purchase from there
        // stores isVip, and the start button completes the pending collect on that same card, not
        // on card 0.
        click(card, R.id.ivCollection);
        click(dialog(), R.id.tvUpgradeNow);
        p0.setPaidForTest(true);
        click(dialog(), R.id.tvRestore);
        assertTrue(SPUtils.getInstance().getBoolean("isVip"));
        click(dialog(), R.id.tvBeginUse);
        assertTrue(page.categories.get(1).realmGet$isCollect());
        assertFalse(page.categories.get(0).realmGet$isCollect());
        assertEquals("收藏成功", toast());
    }

    @Test
    public void bannerTaskChainGivesVipForTodayAndHidesTheBanner() throws Exception {
        MainActivity main = startWith(SHOW_AD);
        // The banner's task chain needs three fully watched ads: start task, then, after
        // dismissing, last task and second task. The chain hides the banner yet leaves isVip
        // false.
        main.clAdView.performClick();
        idle();
        watch(dialog(), R.id.flStartTask, true);
        click(dialog(), R.id.ivDismiss);
        watch(dialog(), R.id.flLastTask, true);
        watch(dialog(), R.id.flStartTwoTask, true);
        assertEquals(View.GONE, main.clAdView.getVisibility());
        assertFalse(SPUtils.getInstance().getBoolean("isVip"));
        // Start detect leads to the success dialog, and row 2 opens without the watch-ad dialog.
        click(dialog(), R.id.tvStartDetect);
        assertNotNull(dialog().findViewById(R.id.tvBeginUse));
        assertFalse(locked(main.wordCardFragment.rvContent, 2));
    }

    @Test
    public void settingsOpensTheLinksAndAPurchaseThereReturnsToTheListItCameFrom() throws Exception {
        grantPhoneState();
        MainActivity main = startToMain();
        // Settings is opened from the photo tab, whose pager page is 1.
        click(main.getWindow().getDecorView(), R.id.lnPhotoCard);
        click(main.photoCardFragment.rootView, R.id.ivSetting);
        SettingActivity settings = follow(main);
        View root = settings.getWindow().getDecorView();
        assertEquals("contact@mail.example", text(root, R.id.tvContact));
        assertEquals("Copyright © 2024 儿童识字卡 版权所有", text(root, R.id.tvCopyright));
        // The user agreement and privacy links each start an activity with its own data URL; only
        // that they differ is checked.
        click(root, R.id.tvUserAgreement);
        String agreement = shadowOf(settings).getNextStartedActivity().getDataString();
        click(root, R.id.tvPrivacy);
        assertNotEquals(agreement, shadowOf(settings).getNextStartedActivity().getDataString());

        // Buying from settings finishes the settings page and starts MainActivity.
        click(root, R.id.tvOpenPro);
        Dialog tip = dialog();
        p0.setPaidForTest(true);
        click(tip, R.id.tvOpenPro);
        assertTrue(settings.isFinishing());
        assertFalse(tip.isShowing());
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // MainActivity is singleTask: the system hands the intent to the running one.
        main.onNewIntent(back);
        // On the new intent the main screen shows the success dialog and returns to page 1, the
        // photo list that settings came from.
        idle();
        assertNotNull(dialog().findViewById(R.id.tvBeginUse));
        assertEquals(1, main.viewPager.getCurrentItem());
    }

    @Test
    public void unpaidPurchaseOrRestoreChangesNothing() throws Exception {
        grantPhoneState();
        MainActivity main = startToMain();
        // Without a paid outcome, purchase and restore both leave the tip open, isVip unset and
        // row 2 locked.
        click(main.wordCardFragment.rootView, R.id.ivOpenPro);
        Dialog tip = dialog();
        click(tip, R.id.tvOpenPro);
        click(tip, R.id.tvRestore);
        assertTrue(tip.isShowing());
        assertFalse(SPUtils.getInstance().getBoolean("isVip"));
        assertTrue(locked(main.wordCardFragment.rvContent, 2));

        click(main.getWindow().getDecorView(), R.id.lnStudyReport);
        click(main.studyReportFragment.rootView, R.id.ivSetting);
        SettingActivity settings = follow(main);
        View root = settings.getWindow().getDecorView();
        // In settings, restore and purchase start nothing and do not finish the page; only the
        // back button does.
        click(root, R.id.tvRestore);
        click(root, R.id.tvOpenPro);
        click(dialog(), R.id.tvOpenPro);
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertFalse(settings.isFinishing() || SPUtils.getInstance().getBoolean("isVip"));
        click(root, R.id.ivBack);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void vipForTodayEndsTheNextDay() throws Exception {
        // Yesterday is formatted as yyyy.MM.dd from now minus 86 400 000 ms, one day. A VIP date
        // stored for that day no longer counts: the banner shows and row 2 stays locked.
        String yesterday = TimeUtils.millis2String(System.currentTimeMillis() - 86_400_000L, "yyyy.MM.dd");
        SPUtils.getInstance().put("currentVipDate", yesterday);
        MainActivity main = startWith(SHOW_AD);
        assertEquals(View.VISIBLE, main.clAdView.getVisibility());
        assertTrue(locked(main.wordCardFragment.rvContent, 2));
    }

    @Test
    public void missingOrUnfinishedAdGivesNoReward() throws Exception {
        MainActivity main = startWith(SHOW_AD);
        RecyclerView list = main.wordCardFragment.rvContent;
        // When the ad does not load, the loading dialog is gone within the 6 s idle and a
        // load-failure toast shows.
        tap(list, 2);
        click(dialog(), R.id.tvWatchAd);
        Dialog loading = dialog();
        assertTrue(loading.isShowing());
        idleFor(6000);
        assertFalse(loading.isShowing());
        assertEquals("加载失败，请重试！", toast());

        tap(list, 2);
        // An ad closed before its end gives the unfinished toast, opens nothing and keeps row 2
        // locked.
        watch(dialog(), R.id.tvWatchAd, false);
        assertEquals("未看完，不能获取奖励！", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(locked(list, 2));

        main.clAdView.performClick();
        idle();
        Dialog task = dialog();
        // The same holds in the banner task: the task dialog stays open and the banner stays
        // visible.
        watch(task, R.id.flStartTask, false);
        assertEquals("未看完，不能获取奖励！", toast());
        assertTrue(task.isShowing());
        assertEquals(View.VISIBLE, main.clAdView.getVisibility());
    }
}
