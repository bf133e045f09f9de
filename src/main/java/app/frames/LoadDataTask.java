/*
 * Runs the start-up network work for SplashActivity on an AsyncTask. onPreExecute, on the UI
 * thread, stores the activity's private SharedPreferences in AppConstant. doInBackground then
 * downloads JSON from AppConstant.appsUrl, inserts each entry of its apps array as a row of the
 * app table, and posts a form of app and device details to AppConstant.viewUrl. sendView reads the
 * preferences stored in onPreExecute, so that step must come first. Failures along the way go to
 * ErrorReportTask, and onPostExecute does nothing with the Boolean result.
 */
package app.frames;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.ixritro.mobileprojectorphotoframe.SplashActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoadDataTask extends AsyncTask<String, Integer, Boolean> {
    public final SplashActivity activity;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        SharedPreferences sp =activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sp, "activity.getSharedPrefer\u2026ame,Context.MODE_PRIVATE)");
        AppConstant.setPrefs(sp);
    }

    @Override
    public void onPostExecute(Boolean result)
    {
        super.onPostExecute(result);
    }

    public LoadDataTask(SplashActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
    }

    /**
     * Download and parse errors are reported and do not stop the view report. FALSE comes back
     * only if that report itself throws or something escapes sendView; otherwise the result is
     * TRUE.
     */
    @Override
    public Boolean doInBackground(String[] strings) {
        Intrinsics.checkParameterIsNotNull(strings, "params");
        try {
            String json = fetchJson();

            // fetchJson returns an empty string on I/O failure, and isEmpty then skips parsing.
            if (!TextUtils.isEmpty(json)) {
                parseJsonData(json);
              }
        } catch (Exception e) {
            try {
                new ErrorReportTask().execute("LoadData - parseData",e.getLocalizedMessage());
            } catch (Exception unused) {
                return Boolean.FALSE;
            }
        }
        try {
            sendView();
    } catch (Exception unused) {
        return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }



    /**
     * Opens one writable database for all rows and closes the helper in finally, including when a
     * JSONException or another exception leaves the loop.
     */
    public final void parseJsonData(String json) {
        DatabaseHelper databaseHelper = null;
        try {
            // Expects a top-level object with an apps array:
            // {"apps":[{"appname":"A","appurl":"u","iconurl":"i","datetime":"d"}]} yields one row,
            // and a missing apps key throws JSONException.
            JSONArray jSONArray = new JSONObject(json).getJSONArray("apps");
            if (jSONArray == null) {
                return;
            }
            Context context = this.activity;
            Intrinsics.checkParameterIsNotNull(context, "context");
            databaseHelper = new DatabaseHelper(context);
            Intrinsics.checkNotNull(databaseHelper);
            SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
            int length = jSONArray.length();
            int i2 = 0;
            while (i2 < length) {
                JSONObject jSONObject = jSONArray.getJSONObject(i2);
                // getString throws when a key is missing, which abandons the remaining entries;
                // the helper is closed below on that path too.
                String string = jSONObject.getString("appname");
                Intrinsics.checkExpressionValueIsNotNull(string, "jSONObject.getString(\"appname\")");
                String string2 = jSONObject.getString("appurl");
                Intrinsics.checkExpressionValueIsNotNull(string2, "jSONObject.getString(\"appurl\")");
                String string3 = jSONObject.getString("iconurl");
                Intrinsics.checkExpressionValueIsNotNull(string3, "jSONObject.getString(\"iconurl\")");
                String string4 = jSONObject.getString("datetime");
                Intrinsics.checkExpressionValueIsNotNull(string4, "jSONObject.getString(\"datetime\")");
                Intrinsics.checkParameterIsNotNull(string, "appname");
                Intrinsics.checkParameterIsNotNull(string2, "appurl");
                Intrinsics.checkParameterIsNotNull(string3, "iconurl");
                Intrinsics.checkParameterIsNotNull(string4, "datetime");
                // A failed insert is reported and the loop moves on, so one bad row does not stop
                // the rest. Rows are written one by one with no transaction and no check for
                // existing ones, so rows already inserted stay if parsing later fails.
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("appname", string);
                    contentValues.put("appurl", string2);
                    contentValues.put("iconurl", string3);
                    contentValues.put("datetime", string4);
                    Intrinsics.checkNotNull(writableDatabase);
                    writableDatabase.insert("app", null, contentValues);
                } catch (Exception exc) {
                    new ErrorReportTask().execute("DBManager-insertApp", exc.getLocalizedMessage());
                }
                i2++;
            }
        } catch (JSONException e3) {
            new ErrorReportTask().execute("LoadData-parsingJsonData()", e3.getLocalizedMessage());
        } finally {
            if (databaseHelper != null) {
                databaseHelper.close();
            }
        }
    }

    /**
     * Reads the whole response into memory and decodes it as UTF-8, regardless of any charset the
     * server declares.
     */
    public final String fetchJson() throws IllegalAccessException, InvocationTargetException {
        String str;
        try {
            byte[] byteArray = TextStreamsKt.readBytes(new URL(AppConstant.appsUrl));
            Charset defaultCharset = StandardCharsets.UTF_8;
            Intrinsics.checkExpressionValueIsNotNull(defaultCharset, "StandardCharsets.UTF_8");
            str = new String(byteArray, defaultCharset);
        } catch (IOException e2) {
            // On IOException the error is reported and an empty string is returned, which the
            // caller treats as nothing to parse.
            new ErrorReportTask().execute("LoadData-loadJSONFromUrl()", e2.getLocalizedMessage());
            str = "";
        }
        return str;
    }

    /**
     * Builds an application/x-www-form-urlencoded body and writes it to the connection; exceptions
     * are caught and reported, not thrown.
     */
    public final void sendView() {
        try {
            String urlParameters = URLEncoder.encode("appname", "UTF-8");
            // Example: prefs appname Demo and version 1.0 give appname=Demo+%281.0%29, since
            // URLEncoder turns spaces into + and parentheses into %28 and %29; missing prefs
            // default to empty strings.
            urlParameters = urlParameters + "=" + URLEncoder.encode(AppConstant.getPrefs().getString("appname", "") + " ("
                    + AppConstant.getPrefs().getString("version", "") + ")", "UTF-8");
            urlParameters = urlParameters + "&" + URLEncoder.encode("packagename", "UTF-8") + "="
                    + URLEncoder.encode(AppConstant.getPrefs().getString("package", ""), "UTF-8");
            urlParameters = urlParameters + "&" + URLEncoder.encode("brand", "UTF-8") + "=" + URLEncoder.encode(Build.BRAND, "UTF-8");
            urlParameters = urlParameters + "&" + URLEncoder.encode("model", "UTF-8") + "=" + URLEncoder.encode(Build.MODEL, "UTF-8");
            urlParameters = urlParameters + "&" + URLEncoder.encode("apilevel", "UTF-8") + "="
                    + URLEncoder.encode(String.valueOf(Build.VERSION.SDK_INT), "UTF-8");
            URLConnection conn = new URL(AppConstant.viewUrl).openConnection();
            Intrinsics.checkExpressionValueIsNotNull(conn, "conn");
            // Enables a request body; for an HTTP URL this makes the request a POST.
            conn.setDoOutput(true);
            try (OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream())) {
                writer.write(urlParameters);
                writer.flush();
            }
            // Opening the response stream completes the request.
            new BufferedReader(new InputStreamReader(conn.getInputStream())).close();
        } catch (Exception e2) {
            new ErrorReportTask().execute("LoadData - SendView", e2.getLocalizedMessage());
        }
    }
}
