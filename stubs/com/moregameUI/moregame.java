// Small working replacement of the more-games library's screen: lists the apps of the "moreJson"
// entries (each a JSON array of {appName, package}) and opens the store page of the one tapped.
package com.moregameUI;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class moregame extends Activity {
    final List<String> names = new ArrayList<>(), packages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] entries = getIntent().getStringArrayExtra("moreJson");
        for (String entry : entries == null ? new String[0] : entries) {
            if (entry == null || entry.isEmpty()) continue;
            try {
                JSONArray apps = new JSONArray(entry);
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject app = apps.getJSONObject(i);
                    String name = app.getString("appName"), pack = app.getString("package");
                    names.add(name);
                    packages.add(pack);
                }
            } catch (JSONException e) {
                Log.w("moregame", "skipped entry: " + entry);
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packages.get(position)))));
        setContentView(list);
    }
}
