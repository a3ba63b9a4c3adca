/*
 * Drives the app through Robolectric from the main screen. startToMain brings up MainActivity,
 * rows in its lists are clicked, and the activity each click queues is read from the shadow and,
 * where needed, started to test card detail pages. Results are checked against the views and
 * against two Realm stores, opened by the static helpers: one holds CardDatabase group rows and
 * the other holds CardCategory card rows. Speech is checked by comparing the data source last set
 * on the detail page's media player with an expected URL. Every test starts its own main screen,
 * and a media info provider is set before each test.
 */
package com.elrinor.cdn.b6g;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.lang.String.format;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SPUtils;
import com.elrinor.cdn.b6g.adapter.CardDetailAdapter;
import com.elrinor.cdn.b6g.bean.CardCategory;
import com.elrinor.cdn.b6g.bean.CardDatabase;
import com.elrinor.cdn.b6g.bean.ProVipEvent;
import com.elrinor.cdn.b6g.fragment.CollectionFragment;
import com.leochuan.ScaleLayoutManager;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.nio.file.Files;
import java.util.TimerTask;

import app.main.support.AppUtils;
import app.main.support.RealmManager;
import io.realm.Realm;

public class MainAndCardsTest extends AppTest {
    /**
     * Speech URL template for Chinese text; format fills %s with the text to read, so format(ZH,
     * "A") is the source expected when card A is read in Chinese. Chinese characters go into it
     * URL-encoded, as the collection test shows.
     */
    static final String ZH = "https://ss0.baidu.com/6KAZsjip0QIZ8tyhnq/text2audio?tex=%s&cuid=dict&lan=ZH&ctp=1&pdt=30&vol=100&spd=4";

    /**
     * Opens the Realm built from getCardConfig; the tests query CardDatabase group rows through
     * it, 8 after the first load.
     */
    static Realm cards() { return Realm.getInstance(RealmManager.getInstance().getCardConfig()); }

    /**
     * Opens the Realm built from getGroupConfig; the tests query CardCategory card rows through
     * it, 38 after the first load.
     */
    static Realm groups() { return Realm.getInstance(RealmManager.getInstance().getGroupConfig()); }

    /**
     * RecyclerView returns null for a position that is not laid out, so callers pass only
     * positions already on screen or settled after idling.
     */
    static CardDetailAdapter.ViewHolder card(DetailActivity page, int position) {
        return (CardDetailAdapter.ViewHolder) page.rvContent.findViewHolderForAdapterPosition(position);
    }

    /**
     * Passes only when the last source handed to the speaker's player equals the URL, with both
     * compared as Robolectric DataSource values.
     */
    static void assertSpoken(DetailActivity page, String url) {
        assertEquals(DataSource.toDataSource(url), shadowOf(page.speaker.player).getDataSource());
    }

    /**
     * Takes the next started activity from the main screen's queue, so each call uses up one
     * launch, and returns the group title of the CardDatabase sent as cardData.
     */
    static String opened(MainActivity main) {
        return ((CardDatabase) shadowOf(main).getNextStartedActivity().getParcelableExtra("cardData")).groupTitle;
    }

    @Before
    public void speechSourcesPlay() {
        // Gives every data source a default MediaInfo, so the shadow player accepts whatever
        // speech URL a page sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void mainScreenLoadsOnceSwitchesTabsAndExitsOnSecondBack() throws Exception {
        // Params JSON read through the bfy.params.file property, here with the ad turned on; the
        // property is set only around startToMain, so the later start in this test sees no file.
        byte[] params = "{\"showAd\":\"true\",\"update_version\":\"9\"}".getBytes();
        System.setProperty("bfy.params.file", Files.write(Files.createTempFile("params", ".json"), params).toString());
        MainActivity main = startToMain();
        System.clearProperty("bfy.params.file");
        // The first start loads card.json into both stores and records that it did: 8 groups and
        // 38 cards.
        assertTrue(PreferenceUtil.getBoolean("initRealmData", false));
        assertEquals(8, cards().where(CardDatabase.class).findAll().size());
        assertEquals(38, groups().where(CardCategory.class).findAll().size());
        assertEquals(VISIBLE, main.wordCardFragment.viewTag.getVisibility());
        // The four arrays share one index, the click order: photo, report, collection, word.
        int[] tabs = {R.id.lnPhotoCard, R.id.lnStudyReport, R.id.lnCollection, R.id.lnWordCard};
        TextView[] labels = {main.tvPhotoCart, main.tvStudyReport, main.tvCollection, main.tvWordCart};
        ImageView[] icons = {main.ivPhotoCard, main.ivStudyReport, main.ivCollection, main.ivWordCard};
        int[] selected = {R.mipmap.ic_pic_s, R.mipmap.ic_report_s, R.mipmap.ic_collect_s, R.mipmap.ic_word_s};
        for (int i = 0; i < 4; i++) {
            click(main.lnBottomTab, tabs[i]);
            // Pager pages are word 0, photo 1, report 2, collection 3, so click i lands on (i + 1)
            // % 4; for example, i = 0 clicks the photo tab and expects page 1.
            assertEquals((i + 1) % 4, main.viewPager.getCurrentItem());
            // The tapped tab's label turns orange, and the label of the next tab in click order
            // reads grey.
            assertEquals(0xFFFF8839, labels[i].getCurrentTextColor());
            assertEquals(0xFFB2B2B2, labels[(i + 1) % 4].getCurrentTextColor());
            assertEquals(selected[i], shadowOf(icons[i].getDrawable()).getCreatedFromResId());
            // Only the collection tab (i = 2) paints the root white; each other tab paints it
            // yellow.
            assertEquals(i == 2 ? 0xFFFFFFFF : 0xFFFFBF0C, ((ColorDrawable) main.clRootView.getBackground()).getColor());
        }
        // Views that came back from the pager still hear of a purchase.
        EventBus.getDefault().post(new ProVipEvent(true));
        assertEquals(GONE, main.wordCardFragment.ivOpenPro.getVisibility());
        assertEquals(GONE, main.photoCardFragment.ivOpenPro.getVisibility());
        // The purchase event hides the open-Pro buttons but leaves the ad banner up; only the
        // banner's own close button hides it.
        assertEquals(VISIBLE, main.clAdView.getVisibility());
        click(main.clAdView, R.id.ivClose);
        assertEquals(GONE, main.clAdView.getVisibility());
        // The loop ended on the word tab, so its selected icon is still shown after the banner
        // closes.
        assertEquals(R.mipmap.ic_word_s, shadowOf(main.ivWordCard.getDrawable()).getCreatedFromResId());
        // A second main screen does not load card.json again: a collected card stays collected.
        groups().executeTransaction(r -> r.where(CardCategory.class).findFirst().realmSet$isCollect(true));
        start(new Intent(main, MainActivity.class));
        assertEquals(1, groups().where(CardCategory.class).equalTo("isCollect", true).findAll().size());
        // The first back only shows the exit hint and keeps the activity; a second back finishes
        // it.
        main.onBackPressed();
        assertEquals("再按一次退出应用", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void listsOpenFreeGroupsAndOfferProOnLockedOnes() throws Exception {
        MainActivity main = startToMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RecyclerView words = main.wordCardFragment.rvContent, photos = main.photoCardFragment.rvContent;
        String[] titles = {"Letters", "Fruits", "Animals", "Vehicles", "Vegetables", "Body Parts"};
        // The first three groups sit in the word list and the next three in the photo list, and in
        // each list only row 2 carries the Pro badge; for example, i = 5 is Body Parts, photo row
        // 2, with its badge visible.
        for (int i = 0; i < 6; i++) {
            View group = (i < 3 ? words : photos).getChildAt(i % 3);
            assertEquals(titles[i], text(group, R.id.tvEnglish));
            assertEquals(i % 3 == 2 ? VISIBLE : GONE, group.findViewById(R.id.ivPro).getVisibility());
        }
        assertEquals(GONE, main.wordCardFragment.viewTag.getVisibility());
        // Opening a free group launches the detail page with its CardDatabase and stamps the
        // group's updateTime in the store.
        words.getChildAt(1).performClick();
        idle();
        assertEquals("水果", opened(main));
        assertTrue(cards().where(CardDatabase.class).equalTo("groupTitle", "水果").findFirst().updateTime > 0);
        // A locked group opens no page but a dialog whose banner previews its 5 cards, starting
        // with 猫.
        words.getChildAt(2).performClick();
        idle();
        Banner<?, ?> banner = dialog().findViewById(R.id.banner);
        assertEquals(5, banner.getAdapter().getRealCount());
        assertEquals("猫", ((CardCategory) banner.getAdapter().getData(0)).name_ch);
        click(dialog(), R.id.tvUpdatePro);
        assertTrue(main.vipTipDialog.isShow());
        main.vipTipDialog.dismiss();
        // The fragment's own open-Pro button hides itself and shows the same VIP tip dialog.
        click(main.wordCardFragment.rootView, R.id.tvOpenPro);
        assertEquals(GONE, main.wordCardFragment.tvOpenPro.getVisibility());
        assertTrue(main.vipTipDialog.isShow());
        int[] tabs = {R.id.lnWordCard, R.id.lnPhotoCard, R.id.lnStudyReport};
        // Fragments 0 to 2 are word, photo and report; each settings button sends its 1-based page
        // number as pageValue, and the class name and number are compared as one string.
        for (int page = 1; page <= 3; page++) {
            click(main.lnBottomTab, tabs[page - 1]);
            click(main.fragments.get(page - 1).getView(), R.id.ivSetting);
            Intent settings = shadowOf(main).getNextStartedActivity();
            assertEquals(SettingActivity.class.getName() + page,
                    settings.getComponent().getClassName() + settings.getIntExtra("pageValue", 0));
        }
    }

    @Test
    public void cardPagesSpeakSwitchCollectShareAndQuiz() throws Exception {
        MainActivity main = startToMain();
        // Row 0 of the word list is the Letters group.
        main.wordCardFragment.rvContent.getChildAt(0).performClick();
        idle();
        DetailActivity page = follow(main);
        StringBuilder letters = new StringBuilder();
        for (CardCategory c : page.categories) letters.append(c.name_ch);
        assertEquals("ABCDEF", letters.toString()); // stored C A F B E D; G to Z missing
        assertEquals("1 / 6", card(page, 0).tvIndicator.getText().toString());
        // The first card is read 300 ms after the page opens; after a scroll, the card that
        // settles is read, here B once 2 s have passed.
        idleFor(300);
        assertSpoken(page, format(ZH, "A"));
        page.rvContent.smoothScrollToPosition(1);
        idleFor(2000);
        assertSpoken(page, format(ZH, "B"));
        // Tapping a card reads it again at once, with no idle needed.
        card(page, 0).cardView.performClick();
        assertSpoken(page, format(ZH, "A"));
        // The language button switches speech to the English URL form, and the switch holds for
        // every card: both bound cards now show the English side.
        card(page, 1).ivLanguage.performClick();
        idle();
        assertSpoken(page, "http://dict.youdao.com/dictvoice?audio=B");
        for (int i = 0; i < 2; i++) {
            assertEquals(VISIBLE, card(page, i).clEnglish.getVisibility());
            assertEquals(GONE, card(page, i).lnChinese.getVisibility());
        }
        // Collect toggles. The first tap stores isCollect true on the CardCategory row and the
        // second clears it, each with its own toast.
        card(page, 1).ivCollection.performClick();
        assertEquals("收藏成功", toast());
        assertTrue(groups().where(CardCategory.class).equalTo("name_en", "B").findFirst().isCollect);
        card(page, 1).ivCollection.performClick();
        assertEquals("已取消收藏", toast());
        assertFalse(groups().where(CardCategory.class).equalTo("name_en", "B").findFirst().isCollect);
        // Share passes the tapped card to ShareActivity; the class name and English name are
        // checked as one string.
        card(page, 1).ivShareCard.performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName() + "B", share.getComponent().getClassName()
                + ((CardCategory) share.getParcelableExtra("cardCategory")).name_en);
        // In the quiz choice dialog the Chinese button starts ExaminationActivity with type zh,
        // and the quiz covers the same 6 cards.
        click(page.findViewById(android.R.id.content), R.id.ivExamination);
        click(dialog(), R.id.ivChineseExamination);
        Intent quiz = shadowOf(page).getNextStartedActivity();
        assertEquals("zh", quiz.getStringExtra("examination_type"));
        assertEquals("1 / 6", ((ExaminationActivity) start(quiz)).tvPageTitle.getText().toString());

        // The player in use is kept before the tap. Once the English source for A is set to throw
        // IOException, tapping card 0, still in English mode, must leave that player in the END
        // state that release puts it in.
        MediaPlayer failed = page.speaker.player;
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://dict.youdao.com/dictvoice?audio=A"), new IOException());
        card(page, 0).cardView.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(failed).getState());
        // After destroy the speaker's java.util.Timer is cancelled, and a cancelled Timer refuses
        // new tasks with IllegalStateException.
        new Instrumentation().callActivityOnDestroy(page);
        assertThrows(IllegalStateException.class, () -> page.speaker.timer.schedule(new TimerTask() {
            public void run() {}
        }, 0));
    }

    @Test
    public void proGroupsOpenForVipOrTryTodayAndPagesGateCollectAndQuiz() throws Exception {
        MainActivity main = startToMain();
        // Animals, row 2, is locked, so the click starts no activity.
        main.wordCardFragment.rvContent.getChildAt(2).performClick();
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        // Setting the group row's try date to today unlocks it on a new main screen: the badge is
        // gone and the click opens the page.
        cards().executeTransaction(r -> r.where(CardDatabase.class).equalTo("groupTitle", "动物").findFirst().realmSet$tryUseDate(AppUtils.getCurrentDate()));
        MainActivity again = (MainActivity) start(new Intent(main, MainActivity.class));
        View animals = again.wordCardFragment.rvContent.getChildAt(2);
        assertEquals(GONE, animals.findViewById(R.id.ivPro).getVisibility());
        animals.performClick();
        idle();
        DetailActivity page = (DetailActivity) start(shadowOf(again).getNextStartedActivity());
        // On a tried group without VIP, collecting shows the upgrade dialog and leaves 猫
        // uncollected, and the quiz button shows a tip titled 卡片测验 instead of the language choice.
        card(page, 0).ivCollection.performClick();
        idle();
        assertNotNull(dialog().findViewById(R.id.tvUpgradeNow));
        assertFalse(groups().where(CardCategory.class).equalTo("name_ch", "猫").findFirst().isCollect);
        click(page.findViewById(android.R.id.content), R.id.ivExamination);
        assertEquals("卡片测验", text(dialog().getWindow().getDecorView(), R.id.tvTipTitle));
        // With isVip stored, the same button offers the language choice.
        SPUtils.getInstance().put("isVip", true);
        click(page.findViewById(android.R.id.content), R.id.ivExamination);
        assertNotNull(dialog().findViewById(R.id.ivEnglishExamination));
        page.finish();
        // Reloading the photo list after VIP is set removes the badge from Body Parts, which was
        // never tried; the 100 ms idle lets the load finish, and the click then opens 身体.
        again.photoCardFragment.loadCards();
        idleFor(100);
        View bodyParts = again.photoCardFragment.rvContent.getChildAt(2);
        assertEquals(GONE, bodyParts.findViewById(R.id.ivPro).getVisibility());
        bodyParts.performClick();
        idle();
        assertEquals("身体", opened(again));
    }

    @Test
    public void collectedCardsListedByTypeOpenAtTheirPosition() throws Exception {
        MainActivity main = startToMain();
        // Collects card 0 of Vehicles from the photo list, then cards 0 and 1 of Fruits from the
        // word list.
        main.photoCardFragment.rvContent.getChildAt(0).performClick();
        idle();
        DetailActivity vehicles = follow(main);
        card(vehicles, 0).ivCollection.performClick();
        vehicles.finish();
        main.wordCardFragment.rvContent.getChildAt(1).performClick();
        idle();
        DetailActivity fruits = follow(main);
        card(fruits, 0).ivCollection.performClick();
        card(fruits, 1).ivCollection.performClick();
        fruits.finish();
        click(main.lnBottomTab, R.id.lnCollection);
        // The collection tab's word list holds only the 2 fruit cards, not the vehicle card
        // collected from the photo list.
        RecyclerView collected = ((CollectionFragment) main.fragments.get(3)).wordFragment.rvContent;
        assertEquals(2, collected.getAdapter().getItemCount());
        // Opening the second collected card starts a page titled 我的收藏 on that card: position 1 is
        // banana, the layout manager sits at 1, and after 300 ms the card is read in Chinese.
        collected.getChildAt(1).performClick();
        idle();
        DetailActivity page = follow(main);
        idleFor(300);
        assertEquals("我的收藏", page.tvPageTitle.getText().toString());
        assertEquals("banana", page.categories.get(1).name_en);
        assertEquals(1, ((ScaleLayoutManager) page.rvContent.getLayoutManager()).getCurrentPosition());
        assertSpoken(page, format(ZH, "%E9%A6%99%E8%95%89")); // 香蕉, URL-encoded
    }
}
