/*
 * Wraps one private SharedPreferences file, named after the app_name string, behind a single
 * shared instance. getInstance binds that file and must be called before any other method, since
 * every method reads the sharedPreferences field. Setters write with commit, so the value is on
 * disk before they return. Getters return a default (null, 0 or false) when the key is missing or
 * reading throws. setObject stores a JSON string that getObject parses back into a Gson
 * JsonObject.
 */
package com.example.appfillip;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class AppPreferences {
    private static final String TAG = AppPreferences.class.getSimpleName();

    /**
     * Created eagerly, so every caller shares this object and its sharedPreferences field.
     */
    private static AppPreferences instance = new AppPreferences();
    private SharedPreferences sharedPreferences = null;

    public static AppPreferences getInstance(Context context) {
        // Each call rebinds the same file, so later callers simply overwrite the field with an
        // equal store.
        instance.sharedPreferences = context.getSharedPreferences(
                context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return instance;
    }

    public int setString(final String token,final String value) {
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(token, value);
            // commit blocks until the write completes; its boolean result is not checked.
            editor.commit();
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
        // Returns 0 on success and on failure alike.
        return 0;
    }

    public String getString(String token) {
        try {
            // A missing key yields null, the same value the catch branch returns.
            return sharedPreferences.getString(token, null);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
            return null;
        }
    }


    public void setLong(final String token,final long value) {
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(token, value);
            editor.commit();
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }

    public long getLong(String token) {
        try {
            // A stored 0 and a missing key both read as 0.
            return sharedPreferences.getLong(token, 0);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
            return 0;
        }
    }


    public void clearSharedPref() {
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Removes every key in the file, including the "login" flag MainActivity checks.
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }

    public void setBoolean(final String token,final Boolean bool) {
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(token, bool);
            editor.commit();
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }

    public Boolean getBoolean(String token) {
        try {
            // A missing key reads as false, so an unset flag and a stored false look the same.
            return sharedPreferences.getBoolean(token, false);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * The value comes first and the key second, the reverse of the other setters.
     */
    public void setObject(String object, String token) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(token, object);
        editor.commit();
    }

    public JsonObject getObject(String token) {
        try {
            // Returns null without calling Gson when the key is absent.
            if(sharedPreferences.getString(token, null) != null)
                return new Gson().fromJson(sharedPreferences.getString(token, null), JsonObject.class);
            else return null;
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
            return null;
        }
    }

}
