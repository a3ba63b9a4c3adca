/*
 * Tests the collection tab. Cards collected on the detail page appear in the word list; manage
 * mode hides the bottom tabs, keeps the sub-page from switching and deletes the selected cards
 * after a confirm dialog, clearing their collected flag in the store. Other tests cover delete
 * with no selection, select-all toggling, and manage mode on a collection restored with a rebuilt
 * MainActivity.
 */
package com.elrinor.cdn.b6g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Instrumentation;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinor.cdn.b6g.bean.CardCategory;
import com.elrinor.cdn.b6g.fragment.CardCollectionFragment;
import com.elrinor.cdn.b6g.fragment.CollectionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.main.support.RealmManager;
import io.realm.RealmResults;
import io.realm.Realm;

public class CollectionTest extends AppTest {

    /**
     * getChildAt counts visible rows, so position equals adapter position only while the list is
     * scrolled to its top.
     */
    static void tap(RecyclerView list, int position) {
        list.getChildAt(position).findViewById(R.id.clRootView).performClick();
        idle();
    }

    static String english(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tvCardEnglish)).getText().toString();
    }

    @Test
    public void cardsCollectedOnTheCardPageAreListedOpenedAndDeleted() throws Exception {
        // Robolectric's media player needs info for each data source; this answers every source
        // with a default so the detail page can prepare audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MainActivity main = startToMain();
        // Position 1 opens the second default group.
        main.wordCardFragment.rvContent.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        DetailActivity detail = follow(main);
        RecyclerView cards = detail.findViewById(R.id.rvContent);
        // Collecting the first two cards gives the Apple and Banana expected below.
        click(cards.getChildAt(0), R.id.ivCollection);
        click(cards.getChildAt(1), R.id.ivCollection);
        detail.finish();

        View root = main.getWindow().getDecorView();
        click(root, R.id.lnCollection);
        // Index 3 is the collection tab.
        CollectionFragment collection = (CollectionFragment) main.fragments.get(3);
        CardCollectionFragment words = collection.wordFragment;
        RecyclerView list = words.rvContent;
        assertEquals("Apple Banana", english(list, 0) + " " + english(list, 1));
        assertEquals(View.VISIBLE, collection.tvManage.getVisibility());
        // The photo list is empty, so it shows its empty image and the manage button is hidden.
        click(collection.rootView, R.id.tvPhotoCart);
        assertEquals(View.VISIBLE, collection.photoFragment.ivEmpty.getVisibility());
        assertEquals(View.GONE, collection.tvManage.getVisibility());
        click(collection.rootView, R.id.tvWordCart);

        click(collection.rootView, R.id.tvManage);
        assertEquals(View.GONE, main.lnBottomTab.getVisibility());
        // While managing, the photo sub-tab must not switch pages, so the current item stays 0.
        click(collection.rootView, R.id.tvPhotoCart);
        assertEquals(0, collection.viewPage.getCurrentItem());
        tap(list, 0);
        click(words.rootView, R.id.ivDelete);
        // Confirming deletes the selected card, clears its flag in the store and leaves manage
        // mode, restoring the bottom tabs.
        click(dialog(), R.id.tvDelete);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Banana", english(list, 0));
        assertFalse(Realm.getInstance(RealmManager.getInstance().getGroupConfig()).where(CardCategory.class)
                .equalTo("name_en", "apple").findFirst().realmGet$isCollect());
        assertEquals(View.VISIBLE, main.lnBottomTab.getVisibility());
        assertEquals(View.GONE, words.flDelete.getVisibility());
    }

    @Test
    public void deleteNeedsASelectionAndSelectAllToggles() throws Exception {
        MainActivity main = startToMain();
        Realm store = Realm.getInstance(RealmManager.getInstance().getGroupConfig());
        RealmResults<CardCategory> fruits = store.where(CardCategory.class).equalTo("groupTitle", "水果").findAll();
        // Collects three fruit cards directly in the store, without the card page.
        store.executeTransaction(r -> {
            for (int i = 0; i < 3; i++) fruits.get(i).realmSet$isCollect(true);
        });
        click(main.getWindow().getDecorView(), R.id.lnCollection);
        CollectionFragment collection = (CollectionFragment) main.fragments.get(3);
        CardCollectionFragment words = collection.wordFragment;
        click(collection.rootView, R.id.tvManage);

        int dialogs = ShadowDialog.getShownDialogs().size();
        click(words.rootView, R.id.ivDelete);
        // With nothing selected, delete opens no dialog and only shows the select-card toast.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(main.getString(R.string.toast_select_card), ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(android.R.id.message)).getText().toString());

        click(words.rootView, R.id.lnSelectAll);
        assertEquals(3, words.selectedCards.size());
        click(words.rootView, R.id.lnSelectAll);
        assertEquals(0, words.selectedCards.size());

        // Selecting each card by hand flips the label to cancel_select_all, and the next press
        // clears both the fragment's and the adapter's selection.
        for (int i = 0; i < 3; i++) tap(words.rvContent, i);
        assertEquals(main.getString(R.string.cancel_select_all), words.tvSelectState.getText().toString());
        click(words.rootView, R.id.lnSelectAll);
        assertEquals(0, words.selectedCards.size());
        assertEquals(0, words.adapter.selectedItems.size());
    }

    @Test
    public void manageWorksOnTheCollectionRestoredWithItsScreen() throws Exception {
        MainActivity main = startToMain();
        click(main.getWindow().getDecorView(), R.id.lnCollection);
        Bundle state = new Bundle();
        // The rebuilt activity gets its fragments back from the saved state, so the test searches
        // the fragment manager instead of using main.fragments.
        new Instrumentation().callActivityOnSaveInstanceState(main, state);
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(state).get();
        idle();
        for (Fragment page : again.getSupportFragmentManager().getFragments()) {
            if (page instanceof CollectionFragment) {
                click(((CollectionFragment) page).rootView, R.id.tvManage);
                assertEquals(View.VISIBLE, ((CollectionFragment) page).wordFragment.flDelete.getVisibility());
                return;
            }
        }
        fail("no collection restored");
    }
}
