/*
 * Runs a swipeable flashcard quiz over one card group or over the user's collected cards, in a
 * Chinese or an English mode chosen by the launching intent. initViews reads the intent, loads
 * matching CardCategory rows from the group Realm into a detached list that the adapter shares,
 * and sets up a snapping, scaled carousel with a page counter. The adapter calls back into
 * onLearnedToggled and onAnswerToggled. Marking a card learned writes the flag to the Realm record
 * and to the local copy, plays a bundled sound, then works out again whether the whole group is
 * studied, in the separate card Realm. The filter button swaps the shared list in place between
 * all cards and only the unstudied ones.
 */
package com.elrinor.cdn.b6g;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.leochuan.ScaleLayoutManager;
import com.elrinor.cdn.b6g.adapter.ExaminationAdapter;
import com.elrinor.cdn.b6g.bean.CardCategory;
import com.elrinor.cdn.b6g.bean.CardDatabase;

import app.main.support.AppUtils;
import app.main.support.MediaPlayerController;
import app.main.support.RealmManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;

public class ExaminationActivity extends BaseActivity implements TextToSpeech.OnInitListener, ExaminationAdapter.ActionListener, MediaPlayer.OnPreparedListener {
    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;
    @BindView(R.id.ivOnlyWatch)
    public ImageView ivOnlyWatch;
    @BindView(R.id.rvContent)
    public RecyclerView rvContent;

    public ScaleLayoutManager layoutManager;
    /**
     * Holds detached copies of the shown cards. The adapter keeps this same list, so it is
     * refilled with clear and addAll rather than reassigned.
     */
    public List<CardCategory> categories;

    public ExaminationAdapter adapter;

    /**
     * "zh" selects the Chinese study flag, name and artwork; any other value selects the English
     * ones. A null extra ends the activity in initViews.
     */
    public String examinationType;
    /**
     * True while the list is filtered to unstudied cards. It flips only after a filter change gets
     * through its empty-result checks.
     */
    public boolean onlyWatch;

    /**
     * cardRealm holds CardDatabase group records and opens at construction, so onDestroy closes it
     * with no null check. realm holds CardCategory rows and opens only after the mode check
     * passes.
     */
    public Realm cardRealm;
    public Realm realm;
    public RealmResults<CardCategory> categoryResults;
    public MediaPlayerController speaker;
    /**
     * Plays the bundled learned sound. Its playing state also decides whether scrolling is pinned
     * to the current card.
     */
    public MediaPlayer mediaPlayer;
    public CardDatabase cardDatabase;

    /**
     * In collect mode, queries select collected cards of cardType instead of the group described
     * by cardDatabase.
     */
    public boolean collectMode;
    public int cardType;

    public ExaminationActivity() {
        cardRealm = Realm.getInstance(RealmManager.getInstance().getCardConfig());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_examination;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        examinationType = getIntent().getStringExtra("examination_type");
        cardDatabase = getIntent().getParcelableExtra("cardDatabase");
        collectMode = getIntent().getBooleanExtra("isCollect", false);
        cardType = getIntent().getIntExtra("cardType", 0);
        // Without a mode nothing can be queried. Finishing here leaves realm, speaker and
        // mediaPlayer null, and onDestroy allows for that.
        if (examinationType == null) {
            finish();
            return;
        }

        realm = Realm.getInstance(RealmManager.getInstance().getGroupConfig());
        // Collect mode needs only cardType. Group mode needs the parcelled CardDatabase, whose
        // type and both titles identify the group, so a missing one also ends the activity.
        if (collectMode) {
            categoryResults = realm.where(CardCategory.class).equalTo("cardType", cardType).equalTo("isCollect", true).findAll();
            // copyFromRealm detaches the rows, so edits to this list are not saved.
            // onLearnedToggled writes the managed record separately.
            categories = realm.copyFromRealm(categoryResults);
        } else {
            if (cardDatabase == null) {
                finish();
                return;
            }
            categoryResults = realm.where(CardCategory.class).equalTo("cardType", cardDatabase.realmGet$cardType()).equalTo("groupTitle", cardDatabase.realmGet$groupTitle()).equalTo("groupTitle_en", cardDatabase.realmGet$groupTitle_en()).findAll();
            categories = realm.copyFromRealm(categoryResults);
        }

        tvPageTitle.setText(String.format("%s / %s", 1, categories.size()));
        layoutManager = new ScaleLayoutManager(this, SizeUtils.dp2px(10f));
        rvContent.setLayoutManager(layoutManager);
        // The carousel loops only with three or more cards; for example, two cards stay finite, so
        // they are not shown repeating.
        layoutManager.setInfinite(categories.size() > 2);
        layoutManager.setItemSpace(-30);
        adapter = new ExaminationAdapter(this, categories, examinationType, this);
        rvContent.setAdapter(adapter);
        // Snapping settles each fling on a single card, so getCurrentPosition names one card for
        // the counter.
        new PagerSnapHelper().attachToRecyclerView(rvContent);
        speaker = new MediaPlayerController(null, null, this);

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // layoutManager.getCurrentPosition() is 0-based, so 1 is added to match the initial "1 / n"
                    // title.
                    tvPageTitle.setText(String.format("%s / %s", layoutManager.getCurrentPosition() + 1, categories.size()));
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keep the current card in place while the "learned" sound is playing
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    rvContent.scrollToPosition(layoutManager.getCurrentPosition());
                }
            }
        });


        // The sound is prepared up front so that start() in onLearnedToggled has a ready player.
        prepareMediaPlayer();
    }

    @OnClick({R.id.ivPageBack, R.id.ivOnlyWatch})
    public void onClick(View v) {
        AppUtils.animateButtonPress(v);
        switch (v.getId()) {
            case R.id.ivPageBack:
                finish();
                break;
            case R.id.ivOnlyWatch:
                // With the filter on, this branch brings back the full list; the else branch
                // narrows it to cards not yet studied in the current language.
                if (onlyWatch) {
                    if (collectMode) {
                        categoryResults = realm.where(CardCategory.class).equalTo("cardType", cardType).equalTo("isCollect", true).findAll();
                        // An empty collection shows the dialog and returns, so the list, the icon
                        // and onlyWatch stay as they were.
                        if (categoryResults.size() == 0) {
                            showLearnedAllDialog();
                            return;
                        }
                        categories.clear();
                        categories.addAll(realm.copyFromRealm(categoryResults));
                    } else {
                        categoryResults = realm.where(CardCategory.class).equalTo("cardType", cardDatabase.realmGet$cardType()).equalTo("groupTitle", cardDatabase.realmGet$groupTitle()).equalTo("groupTitle_en", cardDatabase.realmGet$groupTitle_en()).findAll();
                        // In group mode the dialog only informs the user when every card is
                        // already studied in this language; the full list is still restored and
                        // the filter still turns off.
                        if (examinationType.equals("zh")) {
                            if (realm.where(CardCategory.class).equalTo("cardType", cardDatabase.realmGet$cardType()).equalTo("groupTitle", cardDatabase.realmGet$groupTitle()).equalTo("isStudiedChinese", false).findAll().size() == 0) {
                                showLearnedAllDialog();
                            }
                        } else {
                            if (realm.where(CardCategory.class).equalTo("cardType", cardDatabase.realmGet$cardType()).equalTo("groupTitle", cardDatabase.realmGet$groupTitle()).equalTo("isStudiedEnglish", false).findAll().size() == 0) {
                                showLearnedAllDialog();
                            }
                        }

                        categories.clear();
                        categories.addAll(realm.copyFromRealm(categoryResults));
                    }
                    ivOnlyWatch.setImageResource(R.mipmap.ic_only_watch_study_n);
                } else {
                    if (collectMode) {
                        if (examinationType.equals("zh")) {
                            categoryResults = realm.where(CardCategory.class).equalTo("cardType", cardType).equalTo("isStudiedChinese", false).equalTo("isCollect", true).findAll();
                        } else {
                            categoryResults = realm.where(CardCategory.class).equalTo("cardType", cardType).equalTo("isStudiedEnglish", false).equalTo("isCollect", true).findAll();
                        }

                        // An empty result means nothing is left to study. Returning keeps the
                        // current list and leaves onlyWatch unchanged.
                        if (categoryResults.size() == 0) {
                            showLearnedAllDialog();
                            return;
                        }

                        categories.clear();
                        categories.addAll(realm.copyFromRealm(categoryResults));
                    } else {
                        if (examinationType.equals("zh")) {
                            categoryResults = realm.where(CardCategory.class).equalTo("cardType", cardDatabase.realmGet$cardType()).equalTo("groupTitle", cardDatabase.realmGet$groupTitle()).equalTo("groupTitle_en", cardDatabase.realmGet$groupTitle_en()).equalTo("isStudiedChinese", false).findAll();
                        } else {
                            categoryResults = realm.where(CardCategory.class).equalTo("cardType", cardDatabase.realmGet$cardType()).equalTo("groupTitle", cardDatabase.realmGet$groupTitle()).equalTo("groupTitle_en", cardDatabase.realmGet$groupTitle_en()).equalTo("isStudiedEnglish", false).findAll();
                        }
                        if (categoryResults.size() == 0) {
                            showLearnedAllDialog();
                            return;
                        }
                        categories.clear();
                        categories.addAll(realm.copyFromRealm(categoryResults));
                    }
                    ivOnlyWatch.setImageResource(R.mipmap.ic_only_watch_study_s);
                }
                // After any list change, the loop setting, the counter and the scroll position are
                // reset to fit the new size. onlyWatch flips last, and only on paths that reach
                // this point.
                layoutManager.setInfinite(categories.size() > 2);
                tvPageTitle.setText(String.format("%s / %s", 1, categories.size()));
                adapter.notifyDataSetChanged();
                rvContent.scrollToPosition(0);
                onlyWatch = !onlyWatch;
                break;
        }
    }

    /**
     * Shows a modal that the back key cannot close; only the tvKnow button dismisses it. The label
     * is the collection string in collect mode and the group title otherwise, and the background
     * uses the Chinese or English artwork according to examinationType.
     */
    public final void showLearnedAllDialog() {
        DialogLayer dialog = AnyLayer.dialog(this);
        dialog.contentView(R.layout.dialog_learned_all).cancelableOnClickKeyBack(false).backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000)).bindData(layer -> {
            TextView tvCardType = layer.getView(R.id.tvCardType);
            ImageView ivViewBg = layer.getView(R.id.ivViewBg);
            tvCardType.setText(collectMode ? getString(R.string.collection) : cardDatabase.realmGet$groupTitle());
            ivViewBg.setImageResource(examinationType.equals("zh") ? R.mipmap.ic_learned_all_zh : R.mipmap.ic_learned_all_en);
        }).onClickToDismiss(R.id.tvKnow, (layer, view) -> {
            AppUtils.animateButtonPress(view);
        }).show();
    }

    @Override
    public void onDestroy() {
        // Releases both players and closes both Realms. speaker, realm and mediaPlayer are
        // null-checked because initViews may finish before creating them, while cardRealm always
        // exists from the constructor.
        super.onDestroy();
        if (speaker != null) {
            speaker.release();
        }
        cardRealm.close();
        if (realm != null) {
            realm.close();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * This TextToSpeech callback does nothing; spoken names come from speaker playing a remote
     * audio URL in onAnswerToggled.
     */
    @Override
    public void onInit(int status) {

    }

    /**
     * Looks up the persisted card by type and both names, taking the first match, because the list
     * holds detached copies; with no match nothing changes. The new flag value is read from
     * category as the adapter set it.
     */
    @Override
    public void onLearnedToggled(ExaminationAdapter.ViewHolder holder, int position, CardCategory category) {
        CardCategory cardCategory = realm.where(CardCategory.class).equalTo("cardType", category.realmGet$cardType()).equalTo("name_ch", category.realmGet$name_ch()).equalTo("name_en", category.realmGet$name_en()).findFirst();
        if (cardCategory == null) {
            return;
        }
        // One write transaction gives the managed record and the list copy the same value, so the
        // list stays consistent without querying again.
        realm.executeTransaction(realm -> {
            if (examinationType.equals("zh")) {
                cardCategory.realmSet$isStudiedChinese(category.realmGet$isStudiedChinese());
                categories.get(position).realmSet$isStudiedChinese(category.realmGet$isStudiedChinese());
                // Sound and animation run only when a card becomes learned, not when it is
                // unmarked.
                if (category.realmGet$isStudiedChinese()) {
                    mediaPlayer.start();
                }
                if (category.realmGet$isStudiedChinese()) {
                    adapter.playLearnedAnimation(holder);
                }
            } else {
                cardCategory.realmSet$isStudiedEnglish(category.realmGet$isStudiedEnglish());
                categories.get(position).realmSet$isStudiedEnglish(category.realmGet$isStudiedEnglish());

                if (category.realmGet$isStudiedEnglish()) {
                    mediaPlayer.start();
                }
                if (category.realmGet$isStudiedEnglish()) {
                    adapter.playLearnedAnimation(holder);
                }
            }

            adapter.updateStudyState(holder, category);
        });

        // This runs after the transaction commits, so its unstudied count already includes this
        // change.
        updateStudyState(category);
    }

    @Override
    public void onAnswerToggled(ExaminationAdapter.ViewHolder holder, boolean isChecked, int position, CardCategory category) {
        String speakUri;
        if (!isChecked) {
            return;
        }

        adapter.playCategoryPulse(holder);
        adapter.playHornAnimation(holder);

        // Builds a remote speech URL from the card's Chinese name in zh mode, or from its English
        // name otherwise, and hands it to speaker.
        if (examinationType.equals("zh")) {
            // The card name is URL-encoded, so spaces or '&' in a name stay part of it.
            speakUri = "https://ss0.baidu.com/6KAZsjip0QIZ8tyhnq/text2audio?tex=" + Uri.encode(categories.get(position).realmGet$name_ch()) + "&cuid=dict&lan=ZH&ctp=1&pdt=30&vol=100&spd=4";
        } else {
            speakUri = "http://dict.youdao.com/dictvoice?audio=" + Uri.encode(categories.get(position).realmGet$name_en());
        }

        speaker.play(speakUri);
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        speaker.start();
    }

    /**
     * Loads the bundled learned.mp3 by its offset and length inside the asset file and prepares it
     * synchronously, so a later start() plays at once. The descriptor is closed once setDataSource
     * has it. On IOException the trace is printed and mediaPlayer stays non-null but unprepared.
     */
    public final void prepareMediaPlayer() {
        mediaPlayer = new MediaPlayer();

        try {
            AssetFileDescriptor descriptor = getAssets().openFd("learned.mp3");
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets one language flag of the group's CardDatabase record, true only when no card in the
     * group is left unstudied in that language. For example, a group of 5 cards with 4 learned in
     * Chinese leaves an unstudied size of 1, so isStudiedChinese becomes false; marking the fifth
     * gives 0 and true. If the group record is missing, nothing is written.
     */
    public final void updateStudyState(CardCategory category) {
        RealmResults<CardCategory> unstudied;
        if (examinationType.equals("zh")) {
            unstudied = realm.where(CardCategory.class)
                    .equalTo("cardType", category.realmGet$cardType())
                    .equalTo("groupTitle", category.realmGet$groupTitle())
                    .equalTo("groupTitle_en", category.realmGet$groupTitle_en())
                    .equalTo("isStudiedChinese", false)
                    .findAll();
        } else {
            unstudied = realm.where(CardCategory.class)
                    .equalTo("cardType", category.realmGet$cardType())
                    .equalTo("groupTitle", category.realmGet$groupTitle())
                    .equalTo("groupTitle_en", category.realmGet$groupTitle_en())
                    .equalTo("isStudiedEnglish", false)
                    .findAll();
        }

        CardDatabase cardDatabase = cardRealm.where(CardDatabase.class)
                .equalTo("cardType", category.realmGet$cardType())
                .equalTo("groupTitle", category.realmGet$groupTitle())
                .equalTo("groupTitle_en", category.realmGet$groupTitle_en())
                .findFirst();

        if (cardDatabase == null) {
            return;
        }

        cardRealm.executeTransaction(realm -> {
            if (examinationType.equals("zh")) {
                cardDatabase.realmSet$isStudiedChinese(unstudied.size() == 0);
            } else {
                cardDatabase.realmSet$isStudiedEnglish(unstudied.size() == 0);
            }
            // updateTime is stamped on every run, even when the flag keeps its value.
            cardDatabase.realmSet$updateTime(System.currentTimeMillis());
        });

        // Both languages studied: move the group to study state 3
        if (cardDatabase.realmGet$isStudiedEnglish() && cardDatabase.realmGet$isStudiedChinese()) {
            cardRealm.executeTransaction(realm -> {
                cardDatabase.realmSet$studyState(3);
                cardDatabase.realmSet$updateTime(System.currentTimeMillis());
            });
        }
    }
}
