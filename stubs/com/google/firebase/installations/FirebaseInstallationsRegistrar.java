// Stand-in for Firebase Installations' registrar: gives this installation's id, made once and kept in the app's
// preferences (the installations server is not reachable).
package com.google.firebase.installations;

import android.content.Context;
import android.content.SharedPreferences;

import components.ComponentContainer;

import java.util.UUID;

public class FirebaseInstallationsRegistrar {
    public static synchronized Object a(ComponentContainer container) {
        Context context = (Context) container.b(Context.class);
        SharedPreferences prefs = context.getSharedPreferences("firebase_installations", Context.MODE_PRIVATE);
        String id = prefs.getString("fid", null);
        if (id == null) {
            // A UUID string, though Firebase installation ids are 22-character base64 values.
            id = UUID.randomUUID().toString();
            prefs.edit().putString("fid", id).apply();
        }
        return id;
    }
}
