/*
 * Stand-in for the Realm database, whose library needs Android-only native code: an in-memory
 * store, from Realm.init for as long as the process, with only the members the game calls. A
 * transaction that throws is rolled back.
 */
package io.realm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static Map<Class<?>, List<RealmObject>> sTables = new HashMap<>();

    public static void init(Context context) {
        // Each call empties the store, while the library keeps its data on disk across calls and
        // launches.
        sTables = new HashMap<>();
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    @Override
    public void close() {
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> List<E> table(Class<E> clazz) {
        return (List<E>) sTables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(table(clazz));
    }

    /**
     * A nested call runs here, though the library throws when a write transaction is already open.
     * Writes outside a transaction are not refused either.
     */
    public void executeTransaction(Transaction transaction) {
        Map<Class<?>, List<RealmObject>> before = new HashMap<>();
        sTables.forEach((clazz, objects) -> before.put(clazz, copyFromRealm(objects)));
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            sTables = before;
            throw e;
        }
    }

    /**
     * Adds an object for each element of a JSON array, whose keys name the fields.
     */
    public <E extends RealmObject> void createAllFromJson(Class<E> clazz, InputStream json) {
        try (Scanner scanner = new Scanner(json, "UTF-8")) {
            JSONArray array = new JSONArray(scanner.useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject values = array.getJSONObject(i);
                E object = clazz.getDeclaredConstructor().newInstance();
                for (String key : (Iterable<String>) values::keys) {
                    field(clazz, key).set(object, values.get(key));
                }
                table(clazz).add(object);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad JSON for " + clazz.getSimpleName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            try {
                E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
                for (Field field : object.getClass().getDeclaredFields()) {
                    field.setAccessible(true);
                    field.set(copy, field.get(object));
                }
                copies.add(copy);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return copies;
    }

    static Field field(Class<?> clazz, String name) throws NoSuchFieldException {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
