/*
 * Copies card groups from a JSON value, read from BFYConfig under the key card_json, into two
 * local Realm databases. Each group becomes one row in the card realm, and each item becomes one
 * row in the category realm. On Android 8.0 and later, onCreate puts the service in the
 * foreground; a worker thread then opens both realms, runs syncCardData, closes the realms and
 * stops the service. syncCardData inserts unknown groups through insertCardDatabase, refreshes
 * known ones through updateGroup and deletes groups no longer listed, with categories written
 * through insertCategory or updateCategory. The realm fields and the two name lists are shared
 * between these methods and are used only on that worker thread.
 */
package com.elrinor.cdn.b6g.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrinor.cdn.b6g.MainActivity;
import com.elrinor.cdn.b6g.bean.CardCategory;
import com.elrinor.cdn.b6g.bean.CardDatabase;
import com.elrinor.cdn.b6g.bean.CardResult;

import app.main.support.RealmManager;

import io.realm.RealmResults;
import io.realm.OrderedRealmCollection;
import io.realm.Realm;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求数据并写入数据库
 */
public class RequestService extends Service {

    /**
     * Used as the foreground notification id; it is the id of the process the service runs in,
     * captured when the class is loaded.
     */
    public static final int processId = android.os.Process.myPid();
    public Realm databaseRealm;
    public Realm categoryRealm;
    /**
     * Title of every parsed group, in list order and with duplicates kept; syncCardData uses it
     * afterwards to pick stored groups for deletion.
     */
    public List<String> groupTitles = new ArrayList<>();
    /**
     * Item names of the group being updated, cleared at the start of each update.
     */
    public List<String> categoryNames = new ArrayList<>();

    /**
     * Returns null, so the service cannot be bound and is used only through start requests.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Tapping the notification opens MainActivity. FLAG_IMMUTABLE is required for pending intents
     * on Android 12 and later, and FLAG_CANCEL_CURRENT replaces any earlier pending intent with
     * the same request code.
     */
    public final Notification createForegroundNotification() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String CHANNEL_ID = "CHANNEL_ID";
            String CHANNEL_NAME = "CHANNEL_NAME";

            // From Android 8.0 a notification needs a channel, and creating a channel whose id
            // already exists does not add a second one.
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }

            notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            notification = new Notification.Builder(this).setContentIntent(pendingIntent).build();
        }
        return notification;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only from Android 8.0; earlier versions run the sync without a notification.
            startForeground(processId, createForegroundNotification());
        }

        // The realms are opened on this worker thread and used only from it, because a realm
        // instance belongs to the thread that opened it. They are closed there after the sync,
        // and the service then stops.
        new Thread(() -> {
            databaseRealm = Realm.getInstance(RealmManager.getInstance().getCardConfig());
            categoryRealm = Realm.getInstance(RealmManager.getInstance().getGroupConfig());
            syncCardData();
            databaseRealm.close();
            categoryRealm.close();
            stopSelf();
        }).start();


    }

    /**
     * 同步卡片数据
     */
    public final void syncCardData() {
        // With an empty default, a missing key ends the sync before anything is written or
        // deleted.
        String json = BFYConfig.getOtherParamsForKey("card_json", "");
        Log.i("requestCardData", json);

        if (TextUtils.isEmpty(json)) {
            return;
        }

        List<CardResult> cardResultList = new Gson().fromJson(json, new TypeToken<List<CardResult>>() {
        }.getType());
        for (CardResult cardResult : cardResultList) {
            Log.i("fawefawef", "groupTitle: " + cardResult.groupTitle + "   pro: " + cardResult.isPro);
            groupTitles.add(cardResult.groupTitle);
            // Groups are matched by groupTitle alone, so a renamed group is inserted as new. The
            // old row is removed by the deletion step below, since its title is no longer listed.
            RealmQuery<CardDatabase> query = databaseRealm.where(CardDatabase.class);
            query.equalTo("groupTitle", cardResult.groupTitle);
            CardDatabase cardData = query.findFirst();
            if (cardData == null) {
                insertCardDatabase(cardResult);
            } else {
                updateGroup(cardResult, cardData);
            }
        }

        // Counted after the inserts, so new groups are included. For example, with A, B and C
        // stored and A, B and D received, D is inserted, 4 stored rows differ from 3 received, and
        // C is deleted from both realms.
        OrderedRealmCollection databaseResult = databaseRealm.where(CardDatabase.class).findAll();
        // When the stored count differs from the count just received, every group whose groupTitle
        // is not in the received list is deleted, together with its cards.
        if (groupTitles.size() != databaseResult.size()) {
            String[] receivedTitles = groupTitles.toArray(new String[groupTitles.size()]);
            RealmQuery<CardDatabase> groupQuery = databaseRealm.where(CardDatabase.class);
            // not() negates the following in() condition, selecting titles outside the received
            // list.
            groupQuery.not();
            groupQuery.in("groupTitle", receivedTitles);
            RealmResults<CardDatabase> groupResults = groupQuery.findAll();
            databaseRealm.executeTransaction(realm -> groupResults.deleteAllFromRealm());
            RealmQuery<CardCategory> cardQuery = categoryRealm.where(CardCategory.class);
            cardQuery.not();
            cardQuery.in("groupTitle", receivedTitles);
            RealmResults<CardCategory> cardResults = cardQuery.findAll();
            categoryRealm.executeTransaction(realm -> cardResults.deleteAllFromRealm());
        }

    }

    /**
     * Inserts every category of the group; the caller (insertCardDatabase) has the card realm's
     * transaction open, and each insertCategory opens its own on the category realm, so this must
     * run on the sync thread.
     */
    public final synchronized void saveCategories(CardResult cardResult) {

        List<CardCategory> items = cardResult.items;

        for (CardCategory category : items) {
            if (cardResult.groupTitle.equals("字母")) {
                Log.i("f78940f", "updateDatabase: " + category.realmGet$name_ch());
            }
            insertCategory(cardResult, category);
        }

    }

    /**
     * Writes one new row in its own transaction, so it must not be called while categoryRealm
     * already has a transaction open; Realm rejects a nested beginTransaction on the same
     * instance. Item fields come from the parsed category, and type and titles come from the
     * group.
     */
    public final synchronized void insertCategory(CardResult cardResult, CardCategory category) {
        categoryRealm.beginTransaction();

        CardCategory cardCategoryItem = categoryRealm.createObject(CardCategory.class);
        cardCategoryItem.realmSet$back_color_type(category.realmGet$back_color_type());
        cardCategoryItem.realmSet$img(category.realmGet$img());
        cardCategoryItem.realmSet$name_ch(category.realmGet$name_ch());
        cardCategoryItem.realmSet$name_en(category.realmGet$name_en());
        cardCategoryItem.realmSet$spell_ep(category.realmGet$spell_ep());
        cardCategoryItem.realmSet$spell_ap(category.realmGet$spell_ap());
        cardCategoryItem.realmSet$spell_ch(category.realmGet$spell_ch());

        // 组名
        cardCategoryItem.realmSet$cardType(cardResult.LiteracyCardType);
        cardCategoryItem.realmSet$groupTitle(cardResult.groupTitle);
        cardCategoryItem.realmSet$groupTitle_en(cardResult.groupTitle_en);

        categoryRealm.commitTransaction();
    }

    public final synchronized void insertCardDatabase(CardResult cardResult) {
        databaseRealm.beginTransaction();

        // The items are also kept on the group row as JSON in childResult. New groups get
        // studyState 2, and existing groups keep theirs because updateGroup does not set it.
        CardDatabase databaseItem = databaseRealm.createObject(CardDatabase.class);
        databaseItem.realmSet$isPro(cardResult.isPro);
        databaseItem.realmSet$cardType(cardResult.LiteracyCardType);
        databaseItem.realmSet$childResult(new Gson().toJson(cardResult.items));
        databaseItem.realmSet$groupTitle(cardResult.groupTitle);
        databaseItem.realmSet$groupTitle_en(cardResult.groupTitle_en);
        databaseItem.realmSet$backCardIndex(cardResult.backCardIndex);
        databaseItem.realmSet$group_img(cardResult.group_img);
        databaseItem.realmSet$studyState(2);

        // saveCategories commits each category before this group row is committed.
        saveCategories(cardResult);
        databaseRealm.commitTransaction();
    }

    /**
     * Runs inside one card realm transaction, with category writes in separate category realm
     * transactions nested in it. Only the type, titles, back index and image of the stored group
     * change; isPro and childResult stay as they were.
     */
    public final synchronized void updateGroup(CardResult cardResult, CardDatabase database) {

        databaseRealm.executeTransaction(realm -> {
            database.realmSet$cardType(cardResult.LiteracyCardType);
            database.realmSet$groupTitle(cardResult.groupTitle);
            database.realmSet$groupTitle_en(cardResult.groupTitle_en);
            database.realmSet$backCardIndex(cardResult.backCardIndex);
            database.realmSet$group_img(cardResult.group_img);

            List<CardCategory> items = cardResult.items;
            // Only this group's names count toward the comparison below.
            categoryNames.clear();
            for (CardCategory category : items) {
                categoryNames.add(category.realmGet$name_ch());
                RealmQuery<CardCategory> categoryQuery = categoryRealm.where(CardCategory.class);
                // Items are matched by name_ch across the whole category realm, not only within
                // this group.
                categoryQuery.equalTo("name_ch", category.realmGet$name_ch());
                CardCategory categoryData = categoryQuery.findFirst();

                if (categoryData == null) {
                    if (cardResult.groupTitle.equals("字母")) {
                        Log.i("f78940f", "updateDatabase: " + category.realmGet$name_ch());
                    }
                    insertCategory(cardResult, category);
                } else {
                    updateCategory(cardResult, category, categoryData);
                }
            }

            RealmQuery<CardCategory> categoryQuery = categoryRealm.where(CardCategory.class);
            categoryQuery.equalTo("groupTitle", database.realmGet$groupTitle());
            OrderedRealmCollection categoryResult = categoryQuery.findAll();
            // When the counts differ, every category of this group whose name_ch is not in the
            // collected names is deleted.
            if (categoryNames.size() != categoryResult.size()) {
                String[] receivedNames = categoryNames.toArray(new String[categoryNames.size()]);
                RealmQuery<CardCategory> staleCategoryQuery = categoryRealm.where(CardCategory.class);
                staleCategoryQuery.equalTo("groupTitle", database.realmGet$groupTitle());
                staleCategoryQuery.not();
                staleCategoryQuery.in("name_ch", receivedNames);
                RealmResults<CardCategory> staleCategories = staleCategoryQuery.findAll();
                categoryRealm.executeTransaction(transactionRealm -> staleCategories.deleteAllFromRealm());
            }
        });

    }

    /**
     * Overwrites each item field of the stored row with the parsed values, and re-tags the row
     * with this group's type and titles, in one category realm transaction.
     */
    public final synchronized void updateCategory(CardResult cardResult, CardCategory latest, CardCategory old) {
        categoryRealm.executeTransaction(realm -> {
            old.realmSet$back_color_type(latest.realmGet$back_color_type());
            old.realmSet$img(latest.realmGet$img());
            old.realmSet$name_ch(latest.realmGet$name_ch());
            old.realmSet$name_en(latest.realmGet$name_en());
            old.realmSet$spell_ep(latest.realmGet$spell_ep());
            old.realmSet$spell_ap(latest.realmGet$spell_ap());
            old.realmSet$spell_ch(latest.realmGet$spell_ch());

            // 组名
            old.realmSet$cardType(cardResult.LiteracyCardType);
            old.realmSet$groupTitle(cardResult.groupTitle);
            old.realmSet$groupTitle_en(cardResult.groupTitle_en);
        });
    }


}
