/*
 * Checks the card quiz and the card share page, reached the way a user would: main screen, tab,
 * second group of the list, then the quiz or share button on the detail page. Quiz tests tap each
 * card's learned button and read back the studied flags and studyState through the Realm instances
 * the quiz holds. Share tests check the card's text, the image saved to the public Pictures
 * folder, the send intent and the storage-permission dialogs.
 */
package com.elrinor.cdn.b6g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinor.cdn.b6g.bean.CardCategory;
import com.elrinor.cdn.b6g.bean.CardDatabase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

public class QuizShareTest extends AppTest {

    /**
     * Each source gets 500 ms of duration and no prepare delay, so the learned sound is still
     * playing right after the tap.
     */
    @Before
    public void mediaPlays() {
        // Robolectric's player needs media info for every source (speech URLs, learned.mp3).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Main screen -> tab -> second group of the list (水果 words, 蔬菜 photos). */
    static DetailActivity openGroup(int tab) throws Exception {
        MainActivity main = startToMain();
        click(main.getWindow().getDecorView(), tab);
        // Any tab other than the word tab reads the photo list.
        RecyclerView list = tab == R.id.lnWordCard ? main.wordCardFragment.rvContent : main.photoCardFragment.rvContent;
        list.getChildAt(1).performClick();
        idle();
        return follow(main);
    }

    /**
     * Opens the quiz choice dialog, taps the given language button and follows into the quiz it
     * starts.
     */
    static ExaminationActivity quiz(DetailActivity detail, int language) throws Exception {
        click(detail.getWindow().getDecorView(), R.id.ivExamination);
        click(dialog(), language);
        return follow(detail);
    }

    /**
     * Scrolling and idling first binds the card, so the holder lookup does not return null for a
     * card that was off screen.
     */
    static View card(ExaminationActivity quiz, int position) {
        quiz.rvContent.scrollToPosition(position);
        idle();
        return quiz.rvContent.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps learned on every card in list order. Tapping a card already learned unmarks it, so this
     * expects a quiz with no learned cards.
     */
    static void learnAll(ExaminationActivity quiz) {
        for (int i = 0; i < quiz.categories.size(); i++) click(card(quiz, i), R.id.tvLearned);
    }

    /**
     * Reads the group row through the quiz's own card Realm, so it sees what the quiz wrote.
     */
    static CardDatabase group(ExaminationActivity quiz, String title) {
        return quiz.cardRealm.where(CardDatabase.class).equalTo("groupTitle", title).findFirst();
    }

    @Test
    public void quizPagesShowsAnswersAndStoresLearnedCard() throws Exception {
        // The Fruits group has 5 cards.
        ExaminationActivity quiz = quiz(openGroup(R.id.lnWordCard), R.id.ivChineseExamination);
        assertEquals("1 / 5", quiz.tvPageTitle.getText().toString());

        RecyclerView pager = quiz.rvContent;
        // Swipe left: down at x 250, five moves of 40 px each to x 50 over 50 ms, and up at t +
        // 60. The 2 s idle lets the pager settle on the next card, 2 / 5.
        long t = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, y, 0));
        for (int i = 1; i <= 5; i++)
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 250 - i * 40, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, y, 0));
        idleFor(2000);
        assertEquals("2 / 5", quiz.tvPageTitle.getText().toString());

        View banana = card(quiz, 1);
        // Watch answer shows the picture and relabels itself 隐藏答案; a second tap hides the picture
        // again.
        click(banana, R.id.tvWatchAnswer);
        assertEquals(View.VISIBLE, banana.findViewById(R.id.ivCategory).getVisibility());
        assertEquals("隐藏答案", text(banana, R.id.tvWatchAnswer));
        click(banana, R.id.tvWatchAnswer);
        assertEquals(View.GONE, banana.findViewById(R.id.ivCategory).getVisibility());

        // Learned starts the sound before any idle and marks the card studied only for the quiz
        // language, Chinese here; the button then reads 忘记了.
        banana.findViewById(R.id.tvLearned).performClick();
        assertTrue(quiz.mediaPlayer.isPlaying());
        idle();
        assertEquals("忘记了", text(banana, R.id.tvLearned));
        CardCategory row = quiz.realm.where(CardCategory.class).equalTo("name_ch", "香蕉").findFirst();
        assertTrue(row.realmGet$isStudiedChinese());
        assertFalse(row.realmGet$isStudiedEnglish());
    }

    @Test
    public void groupIsStudiedPerLanguageAndReachesStateThreeWithBoth() throws Exception {
        DetailActivity detail = openGroup(R.id.lnWordCard);
        ExaminationActivity zh = quiz(detail, R.id.ivChineseExamination);
        // A group counts as studied in Chinese only while every card is. Unmarking one card clears
        // the flag, and marking it again restores it with studyState 2.
        learnAll(zh);
        assertTrue(group(zh, "水果").realmGet$isStudiedChinese());
        click(card(zh, 0), R.id.tvLearned);
        assertFalse(group(zh, "水果").realmGet$isStudiedChinese());
        click(card(zh, 0), R.id.tvLearned);
        assertEquals(2, group(zh, "水果").studyState);

        // Once the English quiz is also complete, both flags are set and studyState is 3.
        ExaminationActivity en = quiz(detail, R.id.ivEnglishExamination);
        learnAll(en);
        CardDatabase fruits = group(en, "水果");
        assertTrue(fruits.realmGet$isStudiedChinese() && fruits.realmGet$isStudiedEnglish());
        assertEquals(3, fruits.studyState);
    }

    @Test
    public void unstudiedFilterTogglesAndReportsWhenNothingIsLeft() throws Exception {
        // The second photo group, 蔬菜, has 4 cards; the first is learned before filtering.
        ExaminationActivity quiz = quiz(openGroup(R.id.lnPhotoCard), R.id.ivEnglishExamination);
        View first = card(quiz, 0);
        click(first, R.id.tvWatchAnswer);
        assertEquals(View.VISIBLE, first.findViewById(R.id.clEnglish).getVisibility());
        click(first, R.id.tvLearned);
        int dialogs = ShadowDialog.getShownDialogs().size();

        // The unstudied filter shows the 3 cards left, and turning it off shows all 4 again
        // without opening a dialog.
        click(quiz.getWindow().getDecorView(), R.id.ivOnlyWatch);
        assertEquals("1 / 3", quiz.tvPageTitle.getText().toString());
        click(quiz.getWindow().getDecorView(), R.id.ivOnlyWatch);
        assertEquals("1 / 4", quiz.tvPageTitle.getText().toString());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // With all 4 learned, turning the filter on finds nothing: a dialog names the group, and
        // the quiz keeps its 4 cards with the filter off.
        for (int i = 1; i < 4; i++) click(card(quiz, i), R.id.tvLearned);
        click(quiz.getWindow().getDecorView(), R.id.ivOnlyWatch);
        assertEquals("蔬菜", text(dialog().getWindow().getDecorView(), R.id.tvCardType));
        assertEquals(4, quiz.categories.size());
        assertFalse(quiz.onlyWatch);

        // A quiz started on collected cards names 我的收藏 in that same dialog.
        Intent collected = new Intent(quiz, ExaminationActivity.class).putExtra("examination_type", "zh").putExtra("isCollect", true);
        ExaminationActivity collection = (ExaminationActivity) start(collected);
        click(collection.getWindow().getDecorView(), R.id.ivOnlyWatch);
        assertEquals("我的收藏", text(dialog().getWindow().getDecorView(), R.id.tvCardType));
    }

    @Test
    public void quizAndShareCloseWithoutTheirExtras() throws Exception {
        // A quiz finishes at once with no examination_type, or with en alone; ShareActivity
        // finishes at once without a card.
        Intent noType = new Intent(RuntimeEnvironment.getApplication(), ExaminationActivity.class);
        assertTrue(start(noType).isFinishing());
        assertTrue(start(new Intent(noType).putExtra("examination_type", "en")).isFinishing());
        assertTrue(start(new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)).isFinishing());
    }

    static ShareActivity shareFirstCard() throws Exception {
        // Shares card 0 of Fruits, which is Apple.
        DetailActivity detail = openGroup(R.id.lnWordCard);
        click(detail.rvContent.findViewHolderForAdapterPosition(0).itemView, R.id.ivShareCard);
        return follow(detail);
    }

    @Test
    public void shareShowsTheCardSavesItAndSendsTheImage() throws Exception {
        ShareActivity share = shareFirstCard();
        assertEquals("水果", share.tvCardType.getText().toString());
        assertEquals("Apple", share.tvEnglish.getText().toString());
        assertEquals("/ˈæpl/", share.tvEnglishPhonetic.getText().toString());
        // The two Chinese characters give two child views; the second holds 果 with the spelling
        // guǒ.
        assertEquals(2, share.lnChinese.getChildCount());
        assertEquals("guǒ", text(share.lnChinese.getChildAt(1), R.id.tvChineseSpell));
        assertEquals("果", text(share.lnChinese.getChildAt(1), R.id.tvChineseWord));

        // With the page's permissions granted, saving writes apple.jpg to the public Pictures
        // folder, toasts, and starts no activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(share.permissions);
        View root = share.getWindow().getDecorView();
        click(root, R.id.tvSaveLocal);
        File image = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "apple.jpg");
        assertTrue(image.length() > 0);
        assertEquals("保存成功", toast());
        assertNull(shadowOf(share).getNextStartedActivity());

        // Share sends that same file as EXTRA_STREAM in an ACTION_SEND intent.
        click(root, R.id.tvShare);
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/Pictures/apple.jpg"));
        assertEquals(View.VISIBLE, share.tvShare.getVisibility());
        assertEquals(View.INVISIBLE, share.ivShareLogo.getVisibility());
    }

    @Test
    public void withoutStorageEachButtonExplainsOnceThenPointsToSettings() throws Exception {
        ShareActivity share = shareFirstCard();
        View root = share.getWindow().getDecorView();
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The first save shows an explanation, and Allow requests with code 1. As nothing is
        // granted, the next save toasts the way to settings instead of explaining again.
        click(root, R.id.tvSaveLocal);
        click(dialog(), R.id.tvAllow);
        assertEquals(1, shadowOf(share).getLastRequestedPermission().requestCode);
        click(root, R.id.tvSaveLocal);
        assertEquals("请到设置-应用-权限管理中开启存储权限", toast());

        // Share has its own explanation, so the dialog count grows by 2 in all, one for save and
        // one for share. After Deny, another share adds none, and no image was written.
        click(root, R.id.tvShare);
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
        click(dialog(), R.id.tvDeny);
        click(root, R.id.tvShare);
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "apple.jpg").exists());
    }
}
