/*
 * Tests the card store: syncing groups from the "card_json" remote param, a relaunch, and
 * migration of old store files. params writes that param to a temp file whose path goes into the
 * bfy.params.file system property, and startAgainWithSync launches the splash, runs the
 * RequestService it started, waits for its threads and follows on to MainActivity. cardNames lists
 * every stored card as a sorted "group:chinese/english" string with "*" for collected ones, and
 * titles reads the groups a list shows.
 */
package com.elrinor.cdn.b6g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinor.cdn.b6g.adapter.WordCardAdapter;
import com.elrinor.cdn.b6g.bean.CardCategory;
import com.elrinor.cdn.b6g.bean.CardDatabase;
import com.elrinor.cdn.b6g.service.RequestService;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import app.main.support.RealmManager;
import io.realm.Realm;

public class CardSyncAndDatabaseTest extends AppTest {

    /**
     * FRUIT matches a default group but sends its apple as "red apple" and omits its other cards;
     * NEW is a group the defaults lack.
     */
    static final String FRUIT = "{\"groupTitle\":\"水果\",\"groupTitle_en\":\"fresh fruit\",\"LiteracyCardType\":0,\"backCardIndex\":2,"
            + "\"items\":[{\"name_ch\":\"苹果\",\"name_en\":\"red apple\"},{\"name_ch\":\"梨\",\"name_en\":\"pear\"}]}";
    static final String NEW = "{\"groupTitle\":\"数字\",\"groupTitle_en\":\"numbers\",\"LiteracyCardType\":0,\"backCardIndex\":1,"
            + "\"items\":[{\"name_ch\":\"一\",\"name_en\":\"one\"}]}";

    @After
    public void clearParams() {
        // Cleared after each test so later tests run without a params file.
        System.clearProperty("bfy.params.file");
    }

    static void params(String cardJson) throws Exception {
        JsonObject params = new JsonObject();
        // card_json holds the JSON array as a string, not as a nested object.
        params.addProperty("card_json", cardJson);
        File file = File.createTempFile("params", ".json");
        Files.write(file.toPath(), params.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("bfy.params.file", file.getPath());
    }

    /** A later start: the system runs the RequestService the splash asked for, then the splash goes on. */
    static MainActivity startAgainWithSync() throws Exception {
        Activity splash = launch();
        Intent intent;
        // Each call pops one started service, so others are skipped until RequestService appears.
        do intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!intent.getComponent().getClassName().equals(RequestService.class.getName()));
        // Only threads that did not exist before the service started are joined, each for up to 10
        // s; idleFor then delivers what they posted.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        Robolectric.buildService(RequestService.class, intent).create().startCommand(0, 1);
        for (Thread t : Thread.getAllStackTraces().keySet()) if (!before.contains(t)) t.join(10_000);
        idleFor(10_000);
        return follow(splash);
    }

    static String cardNames() {
        Set<String> names = new TreeSet<>();
        for (CardCategory c : Realm.getInstance(RealmManager.getInstance().getGroupConfig()).where(CardCategory.class).findAll()) {
            // The TreeSet sorts rows so the result does not depend on store order.
            names.add(c.groupTitle + ":" + c.name_ch + "/" + c.name_en + (c.isCollect ? "*" : ""));
        }
        return names.toString();
    }

    static String titles(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (CardDatabase group : ((WordCardAdapter) list.getAdapter()).cards) out.append(group.groupTitle).append(';');
        return out.toString();
    }

    @Test
    public void syncInsertsNewGroupsUpdatesSentOnesAndDeletesTheRest() throws Exception {
        // NEW comes first in the JSON, yet the expected list shows 水果 before it.
        params("[" + NEW + "," + FRUIT + "]");
        startToMain();
        // The first start seeds the default groups and the second one applies the sync.
        MainActivity main = startAgainWithSync();

        assertEquals("水果;数字;", titles(main.wordCardFragment.rvContent));
        assertEquals("", titles(main.photoCardFragment.rvContent));
        // Apple takes its new English name, NEW's card is inserted and every default card not sent
        // is deleted.
        assertEquals("[数字:一/one, 水果:梨/pear, 水果:苹果/red apple]", cardNames());
    }

    @Test
    public void emptyCardJsonChangesNothingAndAnUpdateKeepsTheStoredCard() throws Exception {
        startToMain();
        Realm groups = Realm.getInstance(RealmManager.getInstance().getGroupConfig());
        // Apple is marked collected before syncing, to check that the flag survives an update.
        groups.executeTransaction(r -> r.where(CardCategory.class).equalTo("name_ch", "苹果").findFirst().realmSet$isCollect(true));
        String before = cardNames();

        // An empty card_json must leave the rows and all four default groups as they were.
        params("");
        MainActivity main = startAgainWithSync();
        assertEquals(before, cardNames());
        assertEquals("字母;水果;动物;颜色;", titles(main.wordCardFragment.rvContent));

        params("[" + FRUIT + "]");
        main = startAgainWithSync();
        assertEquals("水果;", titles(main.wordCardFragment.rvContent));
        // The "*" shows the collected flag kept while the English name was updated.
        assertEquals("[水果:梨/pear, 水果:苹果/red apple*]", cardNames());
    }

    @Test
    public void aRelaunchShowsTheStoredGroups() throws Exception {
        startToMain();
        Activity splash = launch();
        // No RequestService runs here; the list comes only from what the first start stored.
        idleFor(10_000);
        MainActivity main = follow(splash);
        assertEquals("字母;水果;动物;颜色;", titles(main.wordCardFragment.rvContent));
    }

    /**
     * Writes a store file under the app's files dir holding a schema version and rows keyed by
     * class name.
     */
    static void store(String name, long version, String className, String rows) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        file.getParentFile().mkdirs();
        String json = "{\"version\":" + version + ",\"classes\":{\"" + className + "\":[" + rows + "]}}";
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void storesOfVersion0And1AreMigratedWhenOpened() throws Exception {
        String group = "{\"isPro\":%d,\"cardType\":0,\"groupTitle\":\"%s\",\"groupTitle_en\":\"%s\",\"backCardIndex\":1,\"group_img\":\"\","
                + "\"childResult\":\"[]\",\"studyState\":3,\"isStudiedChinese\":true,\"isStudiedEnglish\":false,\"updateTime\":5}";
        // The version-0 card store lists the pro group first, yet the list below expects 旧一 before
        // 旧二.
        store("default.realm", 0, "CardDatabase", String.format(group, 1, "旧二", "old pro") + "," + String.format(group, 0, "旧一", "old free"));
        store("group_child.realm", 1, "CardCategory", "{\"isStudiedChinese\":true,\"isStudiedEnglish\":false,\"back_color_type\":\"1\",\"img\":\"\","
                + "\"name_ch\":\"旧\",\"name_en\":\"old\",\"spell_ep\":\"\",\"spell_ap\":\"\",\"spell_ch\":\"\",\"groupTitle\":\"旧一\",\"cardType\":0,"
                + "\"groupTitle_en\":\"old free\",\"isCollect\":true,\"type\":\"zh\"}");
        // With initRealmData already true, no default groups are seeded, so only the stored groups
        // appear.
        RuntimeEnvironment.getApplication().getSharedPreferences("bfy_prefs", 0).edit().putBoolean("initRealmData", true).commit();

        MainActivity main = startToMain();
        assertEquals("旧一;旧二;", titles(main.wordCardFragment.rvContent));
        CardDatabase pro = Realm.getInstance(RealmManager.getInstance().getCardConfig()).where(CardDatabase.class).equalTo("groupTitle", "旧二").findFirst();
        // Fields added by the migration get "" and 0 on the old rows.
        assertEquals("", pro.tryUseDate);
        assertEquals(0L, pro.cardUnlockTime);
        // The version-1 card keeps its collected flag through migration.
        assertEquals("[旧一:旧/old*]", cardNames());
    }
}
