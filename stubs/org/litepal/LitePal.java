// Stand-in for LitePal (org.litepal, served by no registry): opens the database named in assets/litepal.xml.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase database;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        database = null;
    }

    /** The open database; a new one after initialize() or when the old one was closed. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            if (context == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
            // Only opens the file; LitePal itself also creates the tables for the classes listed
            // in litepal.xml.
            database = context.openOrCreateDatabase(dbName(), Context.MODE_PRIVATE, null);
        }
        return database;
    }

    private static String dbName() {
        try (InputStream in = context.getAssets().open("litepal.xml"); Scanner s = new Scanner(in, "UTF-8")) {
            Matcher m = Pattern.compile("<dbname\\s+value\\s*=\\s*\"([^\"]+)\"").matcher(s.useDelimiter("\\A").next());
            if (!m.find()) throw new IllegalStateException("litepal.xml names no dbname");
            String name = m.group(1);
            return name.endsWith(".db") ? name : name + ".db";
        } catch (IOException e) {
            throw new IllegalStateException("assets/litepal.xml is missing", e);
        }
    }
}
