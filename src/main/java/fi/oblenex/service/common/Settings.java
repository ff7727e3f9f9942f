/*
 * Singleton key/value store backed by a Properties file named settings.conf in the app's private
 * files directory. The file is read once, when the instance is created, and set rewrites the whole
 * file whenever a value actually changes. A failed load or save is only logged, so callers see
 * empty or unsaved settings rather than an exception.
 */
package fi.oblenex.service.common;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class Settings {

    private static Settings instance;
    private Context context = null;
    private Properties properties = null;

    private Settings(Context context) {
        load(context);
    }

    public static Settings getInstance() {
        // Relies on Util's context having already been set.
        return getInstance(Util.getContext());
    }

    private void load(Context context) {
        this.context = context;
        properties = new Properties();
        try (FileInputStream in = this.context.openFileInput("settings.conf")) {
            properties.load(in);
        } catch (Exception e) {
            Util.log("Settings", "Warning: Failed to load properties from settings.conf");
        }
    }

    /**
     * Updates Util's context on every call, but only the first call creates the instance and reads
     * the file, so later contexts never reload the settings.
     */
    public static Settings getInstance(Context context) {
        Util.setContext(context.getApplicationContext());
        if (instance == null) {
            Util.setContext(context.getApplicationContext());
            instance = new Settings(context);
        }
        return instance;
    }

    private boolean save() {
        // MODE_PRIVATE replaces the file's contents, so every save writes the full property set.
        try (FileOutputStream out = context.openFileOutput("settings.conf", Context.MODE_PRIVATE)) {
            properties.store(out, "# Example KeyApp settings");
        } catch (Exception e) {
            Util.log("Settings", "Warning: Failed store properties to settings.conf");
            return false;
        }
        return true;
    }

    @SuppressWarnings("UnusedReturnValue")
    public Settings set(String key, String value) {
        String oldValue = properties.getProperty(key);
        if (value == null) {
            properties.remove(key);
        } else if (value.equals(oldValue)) {
            return this;
        }

        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }

        // The boolean result of save is ignored here, so a failed write leaves the change in
        // memory only.
        save();
        return this;
    }

    /**
     * Only the exact string "true" counts; a missing key, "TRUE" or "1" all give false.
     */
    public boolean getBoolean(String key) {
        if ("true".equals(get(key))) {
            return true;
        } else {
            return false;
        }
    }

    public String get(String key) {
        return properties.getProperty(key);
    }
}
