/*
 * Two scenarios. In the first, the voice choice reached from settings marks the selected accent,
 * plays each accent's sample through the speaker's MediaPlayer and returns to the cards. In the
 * second, notifications are disabled: the start-up prompt opens the system notification settings
 * for this package, the app notification is posted anyway, and a later launch prompts no more.
 */
package com.elrinor.cdn.b6g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class VoiceAndNotificationTest extends AppTest {

    /**
     * Compares drawables by the resource id they were created from, so assertions can name
     * mipmaps.
     */
    static int shown(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingsOpenTheVoiceChoiceWhereAnAccentIsMarkedPlaysItsSampleAndOpensTheCards() throws Exception {
        String uk = "http://dict.youdao.com/dictvoice?audio=apple&type=1";
        String us = "http://dict.youdao.com/dictvoice?audio=apple&type=2";
        // ShadowMediaPlayer needs media info for each source it will play. Each sample is 500 ms
        // long with no preparation delay, so 100 ms after a tap it is still playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uk), new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(us), new ShadowMediaPlayer.MediaInfo(500, 0));
        MainActivity main = startToMain();
        click(main.wordCardFragment.rootView, R.id.ivSetting);
        SettingActivity settings = follow(main);
        click(settings.getWindow().getDecorView(), R.id.tvChooseVoice);
        ChooseVoiceActivity voice = follow(settings);
        // The UK accent starts out marked.
        assertEquals(R.mipmap.ic_english_voice_s, shown(voice.ivSelectUk));

        click(voice.getWindow().getDecorView(), R.id.ivEnglishEn);
        // Tapping the other accent swaps the marks: UK unselected, US selected.
        assertEquals(R.mipmap.ic_english_voice_n, shown(voice.ivSelectUk));
        assertEquals(R.mipmap.ic_english_voice_s, shown(voice.ivSelectEn));

        click(voice.getWindow().getDecorView(), R.id.ivPlayVoiceUk);
        idleFor(100);
        // Each play tap leaves speaker.player set to that accent's sample and playing.
        assertEquals(DataSource.toDataSource(uk), shadowOf(voice.speaker.player).getDataSource());
        assertTrue(voice.speaker.player.isPlaying());
        click(voice.getWindow().getDecorView(), R.id.ivPlayVoiceEn);
        idleFor(100);
        assertEquals(DataSource.toDataSource(us), shadowOf(voice.speaker.player).getDataSource());
        assertTrue(voice.speaker.player.isPlaying());

        click(voice.getWindow().getDecorView(), R.id.tvOpenCard);
        // Open-card starts MainActivity and finishes the voice screen.
        assertEquals(MainActivity.class.getName(), shadowOf(voice).getNextStartedActivity().getComponent().getClassName());
        assertTrue(voice.isFinishing());
    }

    @Test
    public void notificationsOffPromptOnceToOpenTheirSettingsAndTheAppNotificationIsPosted() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are off before start, so the start-up prompt appears.
        shadowOf(manager).setNotificationsEnabled(false);
        MainActivity main = startToMain();

        click(dialog(), R.id.tvOpenNow);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(main.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // The app still posts its notification with id 1 on channel "1", opening MainActivity when
        // tapped.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("1", notification.getChannelId());
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Baseline for the relaunch: no further prompt is shown while notifications stay off.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity splash = launch();
        idleFor(10_000);
        follow(splash);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
