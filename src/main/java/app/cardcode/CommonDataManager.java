/*
 * Keeps one shared string-to-string table in memory and mirrors it into SharedPreferences. The
 * single instance is reached through getInstance. get reads from the table, and put stores a pair
 * and then rewrites the whole stored set at once through save. Reads and writes lock on the
 * instance, the same lock DispatchTask's loading job holds while it fills the table from prefs
 * before setting loaded. Until prefs is assigned, saving writes nothing and values live only in
 * memory.
 */
package app.cardcode;

import android.content.SharedPreferences;
import android.util.Base64;

import java.util.Enumeration;
import java.util.Hashtable;

import app.json.UserInfo;

public final class CommonDataManager
{
    public android.content.SharedPreferences prefs;
    /**
     * Hashtable rejects null keys and values, so calling put with either one null throws
     * NullPointerException.
     */
    public Hashtable cache;
    public boolean loaded;
    public boolean sessionReady;
    public int pendingTabIndex;
    public boolean pendingBindDialog;

    public UserInfo userInfo = null;

    public static CommonDataManager instance = null;

    public CommonDataManager()
    {
        this.prefs = null;
        this.cache = new Hashtable();
        this.loaded = false;
        this.sessionReady = false;
        this.pendingTabIndex = -1;
        this.pendingBindDialog = true;
        this.userInfo = null;
    }

    public static CommonDataManager getInstance()
    {
        if (instance == null) {
            instance = new CommonDataManager();
        }
        return instance;
    }

    public static boolean isInitialized()
    {
        return instance != null;
    }

    public final String get(String paramString)
    {
        String str0 = "";
        synchronized (this)
        {
            // A missing key yields the empty string, never null, so callers can test the result
            // with isEmpty alone.
            if (this.cache.containsKey(paramString)) {
                str0 = (String)this.cache.get(paramString);
            }
            return str0;
        }
    }

    // Rewrites all preferences with Base64-encoded keys and values.
    public final void save()
    {
        // With no preferences attached, the method returns without writing, and the pair stays
        // only in the cache.
        if (this.prefs == null) {}
        else {
            android.content.SharedPreferences.Editor e = this.prefs.edit();

            // Clearing first makes the stored set match the cache exactly, so keys no longer held
            // in the cache are dropped.
            e.clear();

            synchronized (this)
            {
                Enumeration en = this.cache.keys();

                while (en.hasMoreElements()) {
                    String str = (String) en.nextElement();
                    Object localObject = "";
                    try
                    {
                        String str0 =  Base64.encodeToString(str.getBytes("UTF-8"),  Base64.DEFAULT);
                        localObject = str0;
                    }
                    catch (Exception unused)
                    {
                        unused.printStackTrace();
                    }
                    str = (String)this.cache.get(str);
                    String str0 = "";
                    try
                    {
                        str = Base64.encodeToString(str.getBytes("UTF-8"), Base64.DEFAULT);
                        str0 = str;
                    }
                    catch (Exception e1)
                    {
                        e1.printStackTrace();
                    }
                    e.putString((String)localObject, (String)str0);
                }
            }
            // apply writes the edit in the background rather than blocking as commit does.
            e.apply();
        }
    }

    public final void put(String paramString1, String paramString2)
    {
        synchronized (this)
        {
            this.cache.put(paramString1, paramString2);
            save();
            return;
        }
    }
}
