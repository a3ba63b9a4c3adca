// Stand-in for Realm: an object store per configuration, kept in memory and in
// one JSON file per configuration in the app's files dir: {version, classes:{SimpleName:[beans]}}.
package io.realm;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.realm.annotations.RealmModule;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Realm {
    /** Transaction body. */
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess { void onSuccess(); }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, Store> STORES = new HashMap<>();
    private static Context context;

    private final Store s;

    private Realm(Store s) { this.s = s; }

    public static void init(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    /** Instances of one configuration share one store. */
    public static Realm getInstance(RealmConfiguration config) {
        Context app = ActivityThread.currentApplication();
        if (app == null) app = context;
        if (app == null) throw new IllegalStateException("Call Realm.init(Context) first");
        File file = new File(app.getFilesDir(), config.name);
        synchronized (STORES) {
            Store st = STORES.get(file.getAbsolutePath());
            if (st == null) STORES.put(file.getAbsolutePath(), st = new Store(file, config));
            return new Realm(st);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) { return new RealmQuery<>(this, type); }

    /**
     * Real Realm throws IllegalStateException when a write transaction is already open; this stub
     * allows nesting and only counts the depth.
     */
    public void beginTransaction() { synchronized (s) { s.depth++; s.generation++; } }

    /** Persists the store. */
    public void commitTransaction() {
        synchronized (s) {
            // Committing with no transaction open makes real Realm throw IllegalStateException;
            // here that is ignored and the store is still written.
            if (s.depth > 0) s.depth--;
            s.generation++;
            s.save();
        }
    }

    /** close: an instance holds no handle of its own, so the shared store stays open. */
    public void close() {}

    public void executeTransaction(Transaction body) {
        beginTransaction();
        try { body.execute(this); } finally { commitTransaction(); }
    }

    /** Runs the body now, then posts onSuccess to the main looper. */
    public void executeTransactionAsync(Transaction body, Transaction.OnSuccess onSuccess) {
        // Real Realm runs an async transaction on a background thread; this stub runs the body on
        // the calling thread before returning, so only onSuccess is deferred.
        executeTransaction(body);
        if (onSuccess != null) new Handler(Looper.getMainLooper()).post(onSuccess::onSuccess);
    }

    /** A new bean, stored. */
    public <E extends RealmObject> E createObject(Class<E> type) {
        E bean;
        try {
            bean = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        // Real Realm throws IllegalStateException when an object is created outside a write
        // transaction; this stub has no such check, and outside one the store is saved at once.
        synchronized (s) { s.rows(type).add(bean); s.changed(); }
        return bean;
    }

    /** Stores copies of the beans. */
    public void insert(Collection<? extends RealmObject> beans) {
        synchronized (s) {
            // As with createObject, real Realm needs an open write transaction for insert; this
            // stub accepts the call without one.
            for (RealmObject bean : beans) s.rows(bean.getClass()).add(copy(bean));
            s.changed();
        }
    }

    /** delete all objects of a class */
    public void delete(Class<? extends RealmObject> type) { synchronized (s) { s.rows(type).clear(); s.changed(); } }

    /** A detached copy. */
    public <E extends RealmObject> E copyFromRealm(E bean) { return copy(bean); }

    /** Detached copies in a new list. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> beans) {
        List<E> out = new ArrayList<>();
        for (E bean : beans) out.add(copy(bean));
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E bean) { return (E) GSON.fromJson(GSON.toJsonTree(bean), bean.getClass()); }

    /** The stored objects of a class, as a snapshot list (used by RealmQuery). */
    public List<Object> all(Class<?> type) { synchronized (s) { return new ArrayList<>(s.rows(type)); } }

    /** Changes whenever the store may have changed; -1 while a transaction is open. */
    long generation() { synchronized (s) { return s.depth > 0 ? -1 : s.generation; } }

    void remove(Collection<?> beans) {
        synchronized (s) {
            Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
            gone.addAll(beans);
            for (List<Object> l : s.data.values()) l.removeIf(gone::contains);
            s.changed();
        }
    }

    private static final class Store {
        final File file;
        long version;
        JsonObject raw = new JsonObject(); // rows as read from the file, turned into beans on first use
        final Map<String, List<Object>> data = new HashMap<>();
        int depth;
        long generation;

        Store(File file, RealmConfiguration config) {
            this.file = file;
            version = config.version;
            if (!file.exists()) return;
            try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
                version = root.get("version").getAsLong();
                if (root.has("classes")) raw = root.getAsJsonObject("classes");
            } catch (IOException | RuntimeException e) {
                version = config.version;
                raw = new JsonObject();
                return;
            }
            if (version < config.version && config.migration != null) config.migration.migrate(new DynamicRealm(raw), version, config.version);
            // As Realm does on open: every stored row of a class of the module has each field of the model.
            RealmModule module = config.module == null ? null : config.module.getClass().getAnnotation(RealmModule.class);
            for (Class<?> type : module == null ? new Class<?>[0] : module.classes()) {
                JsonArray a = raw.has(type.getSimpleName()) ? raw.getAsJsonArray(type.getSimpleName()) : new JsonArray();
                for (JsonElement row : a) for (Field f : type.getFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && !row.getAsJsonObject().has(f.getName()))
                        throw new IllegalStateException("Migration is required: " + type.getSimpleName() + "." + f.getName() + " is not in " + file);
                }
            }
            if (version < config.version) {
                version = config.version;
                save();
            }
        }

        List<Object> rows(Class<?> type) {
            String name = type.getSimpleName();
            List<Object> l = data.get(name);
            if (l == null) {
                data.put(name, l = new ArrayList<>());
                JsonArray a = raw.has(name) ? raw.getAsJsonArray(name) : null;
                if (a != null) for (int i = 0; i < a.size(); i++) l.add(GSON.fromJson(a.get(i), type));
            }
            return l;
        }

        void changed() {
            generation++;
            if (depth == 0) save();
        }

        void save() {
            JsonObject classes = new JsonObject();
            for (String k : raw.keySet()) classes.add(k, raw.get(k));
            for (Map.Entry<String, List<Object>> e : data.entrySet()) classes.add(e.getKey(), GSON.toJsonTree(e.getValue()));
            JsonObject root = new JsonObject();
            root.addProperty("version", version);
            root.add("classes", classes);
            File tmp = new File(file.getPath() + ".tmp");
            file.getParentFile().mkdirs();
            try (Writer w = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
                GSON.toJson(root, w);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write " + file, e);
            }
            if (!tmp.renameTo(file)) throw new IllegalStateException("Cannot write " + file);
        }
    }
}
