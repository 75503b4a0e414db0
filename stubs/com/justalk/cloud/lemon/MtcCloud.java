// Stand-in for the call cloud's client library and its service (a sign-in and call service that
// can't be had): the service kept in memory (accounts with password, properties and bound
// relations; auth codes; the signed-in user; calls) and the local profile (log folder, device id,
// last sign-in). Each request is answered later, on the main thread, through the one notification
// entry the app registers with Mtc.Mtc_SetNotifyCallback, with the names and JSON keys the app
// compares against. Reason codes: 0 exists, 1 no such account, 2 wrong auth code, 3 auth code
// expired, 8 not found, 9 wrong password.
package com.justalk.cloud.lemon;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MtcCloud {

    static final int EXIST = 0, NOT_EXIST = 1, AUTHCODE_ERROR = 2, AUTHCODE_EXPIRED = 3,
            NOT_FOUND = 8, PASSWORD_ERROR = 9;
    /** Sign-in failures (MtcCliStatusCodeKey) and the reason of a logout the server forces. */
    static final int LOGIN_NO_APPKEY = 1, LOGIN_AUTH_FAILED = 2, LOGIN_NO_ACCOUNT = 3,
            LOGOUT_ACCOUNT_DELETED = 4;

    static final class User {
        final String name;
        final String uid;
        String password;
        final Map<String, String> properties = new HashMap<>();
        /** Bound accounts as [type, id]. */
        final List<String[]> relations = new ArrayList<>();

        User(String name, String password) {
            this.name = name;
            this.password = password;
            uid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
        }
    }

    static final class Call {
        final String peer;
        String recordPath;

        Call(String peer) {
            this.peer = peer;
        }
    }

    private static final Map<String, User> users = new HashMap<>();
    /** "type:account" to {code, deadline in ms}. */
    private static final Map<String, String[]> authCodes = new HashMap<>();
    static final Map<Integer, Call> calls = new HashMap<>();
    static final Map<String, Object> callDb = new HashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Random random = new Random();
    private static int nextCallId = 1;

    static Mtc.NotifyCallback callback;
    static boolean initialized;
    static User current;
    static File logDir;
    static String deviceId = "";
    static String appKey = "";
    static String serverAddress = "";
    static String appVersion = "";
    static boolean foreground = true;
    /** The profile's last sign-in. */
    static String dbUserName = "";
    static String dbPassword = "";
    static String dbAccountId = "";

    private MtcCloud() {
    }

    /** Answers later on the main thread, as the service would. */
    static void notify(String name, int cookie, JSONObject info) {
        String text = info.toString();
        main.post(() -> {
            if (callback != null) {
                callback.onNotify(name, cookie, text);
            }
        });
    }

    static JSONObject info(Object... keysAndValues) {
        JSONObject info = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                info.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return info;
    }

    /** Answers a request that is Ok when reason is null and fails with that reason otherwise. */
    static void answer(String request, int cookie, Integer reason, JSONObject okInfo) {
        if (reason == null) {
            notify("MtcUe" + request + "OkNotification", cookie, okInfo);
        } else {
            notify("MtcUe" + request + "DidFailNotification", cookie, info("MtcUeReasonKey", reason));
        }
    }

    static int init(String profileDir) {
        File profile = new File(profileDir);
        logDir = new File(profile, "log");
        File idFile = new File(profile, "device_id");
        try {
            Files.createDirectories(logDir.toPath());
            if (!idFile.exists()) {
                Files.write(idFile.toPath(), UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
            }
            deviceId = new String(Files.readAllBytes(idFile.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return Mtc.ZFAILED;
        }
        initialized = true;
        return Mtc.ZOK;
    }

    static void destroy() {
        initialized = false;
        current = null;
        calls.clear();
    }

    /** The user an account of the given type names: a user name, or a bound relation. */
    static User find(String type, String account) {
        if ("username".equals(type)) {
            return users.get(account);
        }
        for (User user : users.values()) {
            for (String[] relation : user.relations) {
                if (relation[0].equals(type) && relation[1].equals(account)) {
                    return user;
                }
            }
        }
        return null;
    }

    /** A guest sign-in (create) makes the user name's account on first use. */
    static int login(String type, String account, String password, boolean create) {
        if (!initialized || current != null) {
            return Mtc.ZFAILED;
        }
        User user = find(type, account);
        int reason = 0;
        if (appKey.isEmpty()) {
            reason = LOGIN_NO_APPKEY;
        } else if (password == null || password.isEmpty()) {
            reason = LOGIN_AUTH_FAILED;
        } else if (user == null && create && "username".equals(type) && !account.isEmpty()) {
            user = new User(account, password);
            users.put(account, user);
        } else if (user == null) {
            reason = LOGIN_NO_ACCOUNT;
        } else if (!user.password.equals(password)) {
            reason = LOGIN_AUTH_FAILED;
        }
        if (reason != 0) {
            notify("MtcCliServerLoginDidFailNotification", 0, info("MtcCliStatusCodeKey", reason));
            return Mtc.ZOK;
        }
        current = user;
        dbUserName = user.name;
        dbPassword = password;
        dbAccountId = MtcUser.Mtc_UserFormUriX(type, account);
        notify("MtcCliServerLoginOkNotification", 0, info("MtcCliUserKey", user.name));
        return Mtc.ZOK;
    }

    static int logout(int reason) {
        if (current == null) {
            return Mtc.ZFAILED;
        }
        current = null;
        calls.clear();
        notify("MtcCliServerDidLogoutNotification", 0, info("MtcCliStatusCodeKey", reason));
        return Mtc.ZOK;
    }

    static int requestAuthCode(int cookie, String type, String account, int expireSeconds) {
        if (find(type, account) == null) {
            answer("RequestClientAuthCode", cookie, NOT_EXIST, null);
            return Mtc.ZOK;
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        authCodes.put(type + ":" + account,
                new String[]{code, String.valueOf(System.currentTimeMillis() + expireSeconds * 1000L)});
        answer("RequestClientAuthCode", cookie, null, info("MtcUeAuthCodeKey", code));
        return Mtc.ZOK;
    }

    static int resetPassword(int cookie, String type, String account, String authCode, String password) {
        User user = find(type, account);
        String[] code = authCodes.get(type + ":" + account);
        Integer reason = null;
        if (user == null) {
            reason = NOT_EXIST;
        } else if (code == null || !code[0].equals(authCode)) {
            reason = AUTHCODE_ERROR;
        } else if (System.currentTimeMillis() > Long.parseLong(code[1])) {
            reason = AUTHCODE_EXPIRED;
        } else {
            authCodes.remove(type + ":" + account);
            user.password = password;
        }
        answer("ResetPassword", cookie, reason, info());
        return Mtc.ZOK;
    }

    static int changePassword(int cookie, String oldPassword, String newPassword) {
        if (current == null) {
            return Mtc.ZFAILED;
        }
        Integer reason = current.password.equals(oldPassword) ? null : PASSWORD_ERROR;
        if (reason == null) {
            current.password = newPassword;
            dbPassword = newPassword;
        }
        answer("ChangePassword", cookie, reason, info());
        return Mtc.ZOK;
    }

    static int fetchPassword(int cookie, String type, String account) {
        User user = find(type, account);
        answer("FetchPassword", cookie, user == null ? NOT_EXIST : null,
                user == null ? null : info("MtcUePasswordKey", user.password));
        return Mtc.ZOK;
    }

    static int setProperty(int cookie, String key, String value) {
        if (current == null || key == null || key.isEmpty()) {
            return Mtc.ZFAILED;
        }
        current.properties.put(key, value);
        answer("SetProperty", cookie, null, info());
        return Mtc.ZOK;
    }

    static int getProperty(int cookie, String key) {
        if (current == null) {
            return Mtc.ZFAILED;
        }
        String value = current.properties.get(key);
        answer("GetProperty", cookie, value == null ? NOT_FOUND : null,
                info("MtcUePropertyKey", key, "MtcUePropertyValueKey", value));
        return Mtc.ZOK;
    }

    /** Binds type:account to the signed-in user; "Relationship" answers. */
    static int bind(int cookie, String type, String account) {
        if (current == null || type == null || account == null || type.isEmpty() || account.isEmpty()) {
            return Mtc.ZFAILED;
        }
        User owner = find(type, account);
        if (owner == null) {
            current.relations.add(new String[]{type, account});
        }
        answer("BindRelationship", cookie, owner == null || owner == current ? null : EXIST, info());
        return Mtc.ZOK;
    }

    static int unbind(int cookie, String type, String account) {
        if (current == null) {
            return Mtc.ZFAILED;
        }
        boolean removed = current.relations.removeIf(r -> r[0].equals(type) && r[1].equals(account));
        answer("UnbindRelationship", cookie, removed ? null : NOT_FOUND, info());
        return Mtc.ZOK;
    }

    /** Ok name spelt as the library spells it. */
    static int getAllRelations(int cookie) {
        if (current == null) {
            return Mtc.ZFAILED;
        }
        JSONArray relations = new JSONArray();
        for (String[] relation : current.relations) {
            relations.put(info("MtcUeRelationTypeKey", relation[0], "MtcUeRelationIdKey", relation[1]));
        }
        notify("MtcUeGetAllRelationsOkNotifcation", cookie, info("MtcUeRelationsKey", relations));
        return Mtc.ZOK;
    }

    /** Deletes the signed-in user, which also ends its session. */
    static int deleteUser(int cookie) {
        if (current == null) {
            return Mtc.ZFAILED;
        }
        users.remove(current.name);
        notify("MtcUeDeleteUserOkNotifcation", cookie, info());
        logout(LOGOUT_ACCOUNT_DELETED);
        return Mtc.ZOK;
    }

    static int queryAccount(int cookie, String type, String account) {
        if (current == null) {
            return Mtc.ZFAILED;
        }
        User user = find(type, account);
        answer("QueryAccount", cookie, user == null ? NOT_EXIST : null,
                user == null ? null : info("MtcUeUidKey", user.uid));
        return Mtc.ZOK;
    }

    /** Starts a call; the peer answers at once. Returns the call id, or -1. */
    static int call(String peer) {
        if (current == null || peer == null || peer.isEmpty()) {
            return -1;
        }
        int id = nextCallId++;
        calls.put(id, new Call(peer));
        notify("MtcCallAlertedNotification", 0, info("MtcCallIdKey", id));
        notify("MtcCallTalkingNotification", 0, info("MtcCallIdKey", id));
        return id;
    }

    static int term(int id, int reason) {
        if (calls.remove(id) == null) {
            return Mtc.ZFAILED;
        }
        notify("MtcCallTermedNotification", 0, info("MtcCallIdKey", id, "MtcCallStatusCodeKey", reason));
        return Mtc.ZOK;
    }

    /** Records the call's audio to path (an empty recording from this stand-in's silent device). */
    static int recordStart(int id, String path) {
        Call call = calls.get(id);
        if (call == null || call.recordPath != null || path == null) {
            return Mtc.ZFAILED;
        }
        try {
            new FileOutputStream(path).close();
        } catch (IOException e) {
            return Mtc.ZFAILED;
        }
        call.recordPath = path;
        return Mtc.ZOK;
    }

    static int recordStop(int id) {
        Call call = calls.get(id);
        if (call == null || call.recordPath == null) {
            return Mtc.ZFAILED;
        }
        call.recordPath = null;
        return Mtc.ZOK;
    }

    /** Accepts an archive of the log folders that has a .tgz name and at least one file. */
    static int commitArchive(int cookie, String json) {
        JSONObject archive;
        try {
            archive = new JSONObject(json);
        } catch (JSONException e) {
            return Mtc.ZFAILED;
        }
        JSONArray paths = archive.optJSONArray("Paths");
        int files = 0;
        for (int i = 0; paths != null && i < paths.length(); i++) {
            String[] names = new File(paths.optString(i)).list();
            files += names == null ? 0 : names.length;
        }
        boolean ok = files > 0 && archive.optString("ArchiveName").endsWith(".tgz");
        notify(ok ? "MtcAcvCommitOkNotification" : "MtcAcvCommitDidFailNotification", cookie,
                info("MtcAcvArchiveNameKey", archive.optString("ArchiveName"), "MtcAcvFileCountKey", files));
        return Mtc.ZOK;
    }
}
