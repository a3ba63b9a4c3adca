package app.main.support;

import com.elrinor.cdn.b6g.util.RealmDataModule;

/**
 * Holds the two process-wide Realm configurations, which are built once and shared.
 */
public class RealmManager {
    public static h.b.u cardRealm;
    public static h.b.u groupRealm;
    public static RealmManager instance;

    /**
     * Double-checked lazy creation. The field is not volatile, so this relies on initRealms
     * tolerating a repeated call.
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

    public h.b.u getGroupRealm() { return groupRealm; }
    public h.b.u getCardRealm() { return cardRealm; }

    /**
     * Both configurations share schema version 2, the module and the migration handler. They
     * differ only in the file name, so bumping the version means bumping both.
     */
    public void initRealms() {
        // 数据库
        if (cardRealm == null) {
            synchronized (RealmManager.class){
                if (cardRealm == null) {
                    h.b.u.a config = new h.b.u.a();
                    config.h(2L);
                    config.f(new RealmDataModule());
                    config.e(new RealmMigrationHandler());
                    cardRealm = config.b();
                }
            }
        }
        if (groupRealm == null) {
            synchronized (RealmManager.class){
                if (groupRealm == null) {
                    h.b.u.a config = new h.b.u.a();
                    config.h(2L);
                    // Group data lives in its own file, separate from the card configuration,
                    // which sets no name.
                    config.g("group_child.realm");
                    config.f(new RealmDataModule());
                    config.e(new RealmMigrationHandler());
                    groupRealm = config.b();
                }
            }
        }
    }
}
