/*
 * Three scenarios on usage tracking and the study report, checked against the app's SPUtils
 * values. They cover foreground time and its 20- and 40-minute reminders, counting each new use
 * day once with its milestone dialog, and the report's per-group studied counts, order toggle and
 * pro purchase. Expected milliseconds follow from the idleFor times between steps.
 */
package com.elrinor.cdn.b6g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.elrinor.cdn.b6g.app.MyApplication;
import com.elrinor.cdn.b6g.bean.CardCategory;
import com.elrinor.cdn.b6g.fragment.StudyReportFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.main.support.RealmManager;
import g.a.a.b.p0;
import io.realm.RealmResults;
import io.realm.Realm;

public class StudyReportAndUsageTest extends AppTest {
    final SPUtils sp = SPUtils.getInstance();

    /**
     * Milliseconds used today as stored; SPUtils gives -1 when the key is missing.
     */
    long today() {
        return sp.getLong("todayUseTimeApp");
    }

    @Test
    public void timerCountsForegroundSecondsAndRemindsOnceAt20And40Minutes() throws Exception {
        MainActivity main = startToMain();
        assertSame(main, timerService.context);
        idleFor(3000);
        MyApplication.getInstance().inBackground = true;
        idleFor(3000);
        MyApplication.getInstance().inBackground = false;
        idleFor(2000);
        // Only foreground time counts: 3000 + 2000 = 5000 ms, while the 3000 ms with inBackground
        // set add nothing.
        assertEquals(5000, today());
        main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idleFor(3000);
        main.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idleFor(1000);
        // Screen off pauses counting until the user-present broadcast, so of the next 4000 ms only
        // the last 1000 count, giving 6000.
        assertEquals(6000, today());

        int shown = ShadowDialog.getShownDialogs().size();
        idleFor(20 * 60_000);
        // After 6 s + 20 min the 20-minute reminder is the showing dialog; 25 minutes more take
        // the total past 40 minutes.
        assertEquals("20", text(dialog().getWindow().getDecorView(), R.id.tvTime));
        idleFor(25 * 60_000);
        assertEquals("40", text(dialog().getWindow().getDecorView(), R.id.tvTime));
        assertFalse(timerService.dialog20.isShow());
        // The 20-minute dialog is closed by then and exactly two dialogs were added, so each
        // reminder shows once.
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());

        new Instrumentation().callActivityOnDestroy(main);
        // Destroying the activity unbinds the timer service, leaving one unbound connection.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void aNewDayCountsOnceAndItsMilestoneDialogShowsOnce() throws Exception {
        // Seeds a last-use day in the past, two counted days and 99 s used, so this start is a new
        // day.
        sp.put("use_day", "2000-01-01");
        sp.put("use_total_day_card", 2);
        sp.put("todayUseTimeApp", 99_000L);
        MainActivity main = startToMain();
        assertEquals(3, sp.getInt("use_total_day_card"));
        // The new day is counted once (2 to 3) and today's time restarts from 0.
        assertEquals(0, today());
        assertEquals("你已经坚持学习3天啦", text(dialog().getWindow().getDecorView(), R.id.tvUseDuration));
        idleFor(2000);
        new Instrumentation().callActivityOnDestroy(main);
        timerService.onDestroy(); // the system ends the unbound service

        int shown = ShadowDialog.getShownDialogs().size();
        Activity splash = launch();
        idleFor(10_000);
        follow(splash);
        idleFor(1000);
        assertEquals(3, sp.getInt("use_total_day_card"));
        // Same day on relaunch, so there is no recount and no dialog. 3000 is the 2000 ms of the
        // first session plus 1000 ms after this one reaches the main screen; the 10 s on the
        // splash add nothing.
        assertEquals(3000, today());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        sp.put("use_day", "2000-01-01");
        // Setting use_day back while the app runs acts as a date change. Within a second today's
        // time resets to 0, and afterwards it counts 1000 ms again.
        idleFor(1000);
        assertEquals(0, today());
        assertEquals(4, sp.getInt("use_total_day_card")); // past midnight the new day counts too
        idleFor(1000);
        assertEquals(1000, today());
    }

    @Test
    public void reportShowsUsageAndGroupsByLastUseWithStudiedCounts() throws Exception {
        MainActivity main = startToMain();
        main.wordCardFragment.rvContent.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        Realm store = Realm.getInstance(RealmManager.getInstance().getGroupConfig());
        RealmResults<CardCategory> fruits = store.where(CardCategory.class).equalTo("groupTitle", "水果").findAll();
        // Marks three cards of the 水果 group as studied directly in the group store: two in
        // Chinese, one in English.
        store.executeTransaction(r -> {
            fruits.get(0).realmSet$isStudiedChinese(true);
            fruits.get(1).realmSet$isStudiedChinese(true);
            fruits.get(2).realmSet$isStudiedEnglish(true);
        });

        click(main.getWindow().getDecorView(), R.id.lnStudyReport);
        StudyReportFragment report = main.studyReportFragment;
        assertEquals("1 1", report.tvUseDay.getText() + " " + report.tvTotalUseTime.getText());
        RecyclerView list = report.rvContent;
        View row = list.getChildAt(0);
        assertEquals("水果 2 /5 1 /5", text(row, R.id.tvCardType) + " " + text(row, R.id.tvChineseCurrent)
                + text(row, R.id.tvChineseCount) + " " + text(row, R.id.tvEnglishCurrent) + text(row, R.id.tvEnglishCount));
        // Progress is studied over total in percent: 2 of 5 gives 40, 1 of 5 gives 20.
        assertEquals(40, ((ProgressBar) row.findViewById(R.id.chProgressBar)).getProgress());
        assertEquals(20, ((ProgressBar) row.findViewById(R.id.enProgressBar)).getProgress());
        assertEquals("字母 动物", text(list.getChildAt(1), R.id.tvCardType) + " " + text(list.getChildAt(2), R.id.tvCardType));

        // tvReadPhoto switches the list order, putting 交通工具 first. After 300 ms the ivViewBg
        // highlight sits 50 px along x.
        click(report.rootView, R.id.tvReadPhoto);
        idleFor(300);
        assertEquals("交通工具", text(list.getChildAt(0), R.id.tvCardType));
        assertEquals(50f, report.ivViewBg.getTranslationX(), 0.1f);

        // The p0 hook makes purchase and restore call success at once. The phone-state permission
        // is granted before the buy button is pressed.
        p0.setPaidForTest(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        click(report.rootView, R.id.ivOpenPro);
        click(dialog(), R.id.tvOpenPro);
        assertEquals(View.GONE, report.ivOpenPro.getVisibility());
    }
}
