/*
 * Keeps the signed-in customer in a SQLite file as a single row holding the bean written to JSON
 * by fastjson. Two per-customer caches of server answers, for the home and found tabs, live in
 * tables made on first use. loadCustomer copies every field of the saved bean into the caller's
 * holder, and updateCustomer and saveGuide read, change and rewrite that row. Cache rows are keyed
 * by the session's current customer id, so they follow whoever the session holds when they are
 * read or written.
 */
package app.zalletix.a15817.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import app.zalletix.a15817.model.javabean.login.CustomerBean;
import app.zalletix.a15817.model.javabean.login.GuideBean;

/** SQLite store of the signed-in customer (one row, the bean as JSON). */
public class CustomerDbHelper extends SQLiteOpenHelper {
    /**
     * The shared helper; getInstance replaces it when a different application context is passed.
     */
    private static CustomerDbHelper instance;

    private final Context context;

    private CustomerDbHelper(Context context) {
        super(context, "customer.db", null, 1);
        this.context = context;
    }

    /**
     * Always stores the application context, never the caller's Activity, so the helper can
     * outlive any screen. It is synchronized so two threads cannot build two helpers at once.
     */
    public static synchronized CustomerDbHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new CustomerDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the customer table is made here; homeCacheDb and foundCacheDb create the cache
        // tables on demand.
        db.execSQL("CREATE TABLE customer (id INTEGER PRIMARY KEY, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Saves the customer as the only signed-in one. */
    public void saveCustomer(CustomerBean customer) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting every row first keeps the table at one customer at most, so the LIMIT 1 read in
        // loadCustomer gets this one.
        db.delete("customer", null, null);
        ContentValues values = new ContentValues();
        values.put("id", customer.getCustomerId());
        values.put("json", JSON.toJSONString(customer));
        db.insert("customer", null, values);
    }

    /** Updates the saved customer with the fields the server answered, keeping the others. */
    public void updateCustomer(CustomerBean customer) {
        CustomerBean saved = new CustomerBean();
        loadCustomer(saved);
        // With skipEmpty true, null fields and Integer zeros in the answer leave the saved value
        // in place, so a partial answer does not wipe known fields; any other value overwrites.
        copy(customer, saved, true);
        saveCustomer(saved);
    }

    /** Loads the saved customer into the given holder (a blank customer when none is saved). */
    public void loadCustomer(CustomerBean into) {
        CustomerBean saved = new CustomerBean();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT json FROM customer LIMIT 1", null);
        try {
            if (cursor.moveToFirst()) {
                saved = JSON.parseObject(cursor.getString(0), CustomerBean.class);
            }
        } finally {
            cursor.close();
        }
        // With skipEmpty false every field is copied, nulls included, so when nothing is saved the
        // holder is reset to a blank customer instead of keeping old values.
        copy(saved, into, false);
    }

    /** Saves the guide of the signed-in customer. */
    public void saveGuide(GuideBean guide) {
        CustomerBean saved = new CustomerBean();
        loadCustomer(saved);
        // Only the guide changes; the other fields survive because the whole bean was reloaded
        // first.
        saved.setGuideBean(guide);
        saveCustomer(saved);
    }

    private SQLiteDatabase homeCacheDb() {
        SQLiteDatabase db = getWritableDatabase();
        // Runs on every access with IF NOT EXISTS, so the table appears on first use without a
        // version change; the key allows one row per customer and part.
        db.execSQL("CREATE TABLE IF NOT EXISTS home_cache (customerId INTEGER, part INTEGER, json TEXT,"
                + " PRIMARY KEY (customerId, part))");
        return db;
    }

    /** Saves the signed-in customer's old-layout home: the header answer (part 0) and the content answer (part 1). */
    public void saveHomeCache(JSONObject header, JSONObject content) {
        SQLiteDatabase db = homeCacheDb();
        JSONObject[] parts = {header, content};
        for (int part = 0; part < parts.length; part++) {
            // A null part is skipped, so the earlier saved copy of that part stays. For example,
            // saveHomeCache(h, null) for customer 7 rewrites row (7, 0) and leaves (7, 1).
            if (parts[part] != null) {
                db.execSQL("INSERT OR REPLACE INTO home_cache (customerId, part, json) VALUES (?, ?, ?)",
                        new Object[]{AppGlobals.getCustomerId(), part, parts[part].toString()});
            }
        }
    }

    /** The saved home parts of the signed-in customer, by part (0 header, 1 content); missing parts are absent. */
    public SparseArray<JSONObject> getHomeCache() {
        SparseArray<JSONObject> parts = new SparseArray<JSONObject>();
        Cursor cursor = homeCacheDb().rawQuery("SELECT part, json FROM home_cache WHERE customerId = ?",
                new String[]{String.valueOf(AppGlobals.getCustomerId())});
        try {
            while (cursor.moveToNext()) {
                parts.put(cursor.getInt(0), new JSONObject(cursor.getString(1)));
            }
        } catch (JSONException e) {
            // A stored row that is not valid JSON surfaces as an unchecked exception; finally
            // still closes the cursor.
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return parts;
    }

    // ---- found ----

    private SQLiteDatabase foundCacheDb() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS found_cache (customerId INTEGER, allStore INTEGER, json TEXT,"
                + " PRIMARY KEY (customerId, allStore))");
        return db;
    }

    /** Saves the found tab's last answer for the signed-in customer: the all-stores one (allStore) or the nearby-stores one. */
    public void saveFoundCache(JSONObject json, boolean allStore) {
        ContentValues values = new ContentValues();
        values.put("customerId", AppGlobals.getCustomerId());
        values.put("allStore", allStore ? 1 : 0);
        values.put("json", json.toString());
        // replace inserts or overwrites on the (customerId, allStore) key, so each customer keeps
        // only the newest answer of each kind.
        foundCacheDb().replace("found_cache", null, values);
    }

    /** The found tab's saved answers of the signed-in customer: true the all-stores one, false the nearby-stores one. */
    public Map<Boolean, JSONObject> getFoundCache() {
        Map<Boolean, JSONObject> cache = new HashMap<>();
        Cursor cursor = foundCacheDb().rawQuery("SELECT allStore, json FROM found_cache WHERE customerId = ?",
                new String[]{String.valueOf(AppGlobals.getCustomerId())});
        try {
            while (cursor.moveToNext()) {
                // A stored 1 reads back as true (all stores) and any other value as false. A kind
                // never saved is absent, so get returns null for it.
                cache.put(cursor.getInt(0) == 1, new JSONObject(cursor.getString(1)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return cache;
    }

    /**
     * Copies instance fields one by one through reflection, private ones included, and skips
     * static fields. With skipEmpty, only null and Integer zero count as empty.
     */
    private static void copy(CustomerBean from, CustomerBean to, boolean skipEmpty) {
        try {
            for (Field field : CustomerBean.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(from);
                if (skipEmpty && (value == null || Integer.valueOf(0).equals(value))) {
                    continue;
                }
                field.set(to, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
