/*
 * Builds two Realm configurations once and shares them through static fields. One is for the
 * default file and one for group_child.realm, both at schema version 2 with RealmDataModule and
 * RealmMigrationHandler. Each is created under a lock on the class with a second null check, so
 * concurrent first calls build it only once.
 */
package app.main.support;

import com.elrinor.cdn.b6g.util.RealmDataModule;

import io.realm.RealmConfiguration;

public class RealmManager {
    public static RealmConfiguration cardConfig;
    public static RealmConfiguration groupConfig;
    public static RealmManager instance;

    /**
     * Creates the shared instance on first call; its constructor fills both configurations, so the
     * getters return non-null afterwards.
     */
    public static RealmManager getInstance() {
        if (instance == null) {
            synchronized (RealmManager.class){
                if (instance == null) {
                    instance = new RealmManager();
                }
            }
        }
        return instance;
    }
    public RealmManager() {
        initRealms();
    }

    public RealmConfiguration getGroupConfig() { return groupConfig; }
    public RealmConfiguration getCardConfig() { return cardConfig; }

    public void initRealms() {
        // 数据库
        if (cardConfig == null) {
            synchronized (RealmManager.class){
                if (cardConfig == null) {
                    // No name is set, so this configuration uses Realm's default file name.
                    RealmConfiguration.Builder config = new RealmConfiguration.Builder();
                    // An existing file at a lower schema version is upgraded by
                    // RealmMigrationHandler when opened, and its steps must reach this number.
                    config.schemaVersion(2L);
                    config.modules(new RealmDataModule());
                    config.migration(new RealmMigrationHandler());
                    cardConfig = config.build();
                }
            }
        }
        if (groupConfig == null) {
            synchronized (RealmManager.class){
                if (groupConfig == null) {
                    RealmConfiguration.Builder config = new RealmConfiguration.Builder();
                    config.schemaVersion(2L);
                    config.name("group_child.realm");
                    config.modules(new RealmDataModule());
                    config.migration(new RealmMigrationHandler());
                    groupConfig = config.build();
                }
            }
        }
    }
}
