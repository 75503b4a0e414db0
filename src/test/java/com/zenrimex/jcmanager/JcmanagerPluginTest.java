/*
 * Runs each job of the call plugin through its method channel, as the app would, and checks both
 * the reply and the events the plugin sent. Every call drains the main looper before its reply is
 * read, so answers from the cloud and the events they cause are in place by then. Users and phone
 * numbers carry System.nanoTime so they never match accounts left by earlier tests. Tests that
 * need a session use signIn; the rest only initialise. The After hook uninitialises, because the
 * plugin keeps its client between tests.
 */
package com.zenrimex.jcmanager;

import static com.zenrimex.jcmanager.JcChannels.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** Each job of the call plugin, run as the app runs it: MainActivity, its channels and events. */
@RunWith(RobolectricTestRunner.class)
public class JcmanagerPluginTest {

    private final JcChannels dart = new JcChannels();

    @After
    public void close() {
        dart.close();
    }

    @Test
    public void initializeSetsTheClientUpAndUninitializeEndsIt() {
        assertEquals(true, dart.call("initialize", "appKey", "app-key", "productName", "juscall"));
        assertEquals(true, dart.call("initOk"));
        // setAppKey and setServerUrl are only checked to answer true while the client is
        // initialised.
        assertEquals(true, dart.call("setAppKey", "appKey", "other-key"));
        assertEquals(true, dart.call("setServerUrl", "serverUrl", "http://localhost:8080"));
        // uninitialize answers null, not a boolean like the other setup calls, and initOk reads
        // false afterwards.
        assertNull(dart.call("uninitialize"));
        assertEquals(false, dart.call("initOk"));
    }

    @Test
    public void loginAnswersAfterSignInWithStateEvents() {
        dart.initialize();
        // The guest is signed in by hand rather than through signIn, because this test checks the
        // guestLogin reply itself.
        String user = "user" + System.nanoTime();
        assertEquals(map("result", true, "reason", 0), dart.call("guestLogin", "userId", user, "password", "pw"));
        assertEquals(user, dart.call("getMyUserId"));
        assertEquals(map("result", true, "reason", 0), dart.call("logout"));
        // After logout the user id reads back as the empty string, not null.
        assertEquals("", dart.call("getMyUserId"));
        // The guest account made above can then be signed into by account name and password.
        assertEquals(map("result", true, "reason", 0), dart.call("accountLogin", "account", user,
                "password", "pw", "accountType", "username", "autoLogin", true));
        // Signed in already: the client refuses at once and the caller hears so.
        assertEquals(map("result", false, "reason", -1), dart.call("accountLogin", "account", user,
                "password", "pw", "accountType", "username", "autoLogin", true));
        // Signing out first means the empty-password attempt reaches the sign-in answer instead of
        // being refused at once.
        dart.call("logout");
        // An empty password is refused by the sign-in answer.
        assertEquals(map("result", false, "reason", 2), dart.call("accountLogin", "account", user,
                "password", "", "accountType", "username", "autoLogin", false));

        // The first four changes come from the guest login and logout above: 1 to 2, 2 to 3, 3 to
        // 4, then 4 back to 1.
        List<Map<?, ?>> states = dart.events("CLIENT_STATE_CHANGE");
        assertEquals(map("state", 2, "oldState", 1), states.get(0));
        assertEquals(map("state", 3, "oldState", 2), states.get(1));
        assertEquals(map("state", 4, "oldState", 3), states.get(2));
        assertEquals(map("state", 1, "oldState", 4), states.get(3));
        // The last change is the refused empty-password sign-in, which goes from 2 straight back
        // to 1.
        assertEquals(map("state", 1, "oldState", 2), states.get(states.size() - 1));
    }

    @Test
    public void passwordsChangeFetchAndResetWithAnAuthCode() {
        String user = dart.signIn();
        // A successful change is reported as true with reason -1.
        assertEquals(map("result", true, "reason", -1), dart.call("changePassword", "oldPassword", "pw", "newPassword", "pw2"));
        assertEquals("pw2", dart.call("mtcGetPassword"));
        // Giving the old "pw" again after the change to "pw2" is refused with reason 9.
        assertEquals(map("result", false, "reason", 9), dart.call("changePassword", "oldPassword", "pw", "newPassword", "pw3"));
        assertEquals(map("result", true, "data", "pw2"), dart.call("fetchPassword", "accountType", "username", "account", user));
        // A phone account that was never bound gives reason 1.
        assertEquals(map("result", false, "reason", 1), dart.call("fetchPassword", "accountType", "phone", "account", "+100"));

        // JCAccountImpl refuses an empty auth code, account or password before any request.
        Map<String, Object> refused = map("result", false, "reason", -1);
        assertEquals(refused, dart.call("resetPassword", "accountType", "username", "authCode", "", "account", user, "password", "x"));
        assertEquals(refused, dart.call("resetPassword", "accountType", "username", "authCode", "1", "account", "", "password", "x"));
        assertEquals(refused, dart.call("resetPassword", "accountType", "username", "authCode", "1", "account", user, "password", ""));
        // No auth code was asked for, so any code is wrong.
        assertEquals(map("result", false, "reason", 2),
                dart.call("resetPassword", "accountType", "username", "authCode", "123456", "account", user, "password", "x"));
    }

    @Test
    public void relationsAreBoundListedUnboundAndDeletingTheUserEndsItsSession() {
        // nanoTime keeps this number from matching one bound in an earlier test.
        String phone = "+49" + System.nanoTime();
        dart.signIn();
        assertEquals(map("result", true), dart.call("bindAccount", "accountType", "phone", "account", phone));
        Map<?, ?> relations = (Map<?, ?>) dart.call("getAllRelations");
        assertEquals(true, relations.get("result"));
        // Relations are checked by searching the text of data for the number, so its exact layout
        // is not fixed here.
        assertTrue(relations.get("data").toString().contains(phone));
        assertEquals(map("result", true, "reason", -1), dart.call("unbindAccount", "accountType", "phone", "account", phone));
        assertFalse(((Map<?, ?>) dart.call("getAllRelations")).get("data").toString().contains(phone));
        // Unbinding the same number a second time is refused with reason -1.
        assertEquals(map("result", false, "reason", -1), dart.call("unbindAccount", "accountType", "phone", "account", phone));

        // Deleting the user also ends the session. A LOGOUT event with reason 4 follows, and the
        // user id reads back empty.
        assertEquals(map("result", true), dart.call("deleteUser"));
        // The test expects the first LOGOUT event it sees to be the one caused by deleteUser; its
        // only field is the reason.
        assertEquals(map("reason", 4), dart.events("LOGOUT").get(0));
        assertEquals("", dart.call("getMyUserId"));
    }

    @Test
    public void accountPropertyReadsBackWhatWasSet() {
        dart.signIn();
        // A successful set is reported as true with reason -1.
        assertEquals(map("result", true, "reason", -1), dart.call("setAccountProperty", "key", "nick", "value", "Al"));
        assertEquals(map("result", true, "reason", -1, "data", "Al"), dart.call("getAccountProperty", "key", "nick"));
        // A key that was never set gives reason 8 and empty data.
        assertEquals(map("result", false, "reason", 8, "data", ""), dart.call("getAccountProperty", "key", "age"));
    }

    @Test
    public void queryAccountAndIds() throws Exception {
        String user = dart.signIn();
        // Queries the user who just signed in; data is JSON text, and its MtcUeUidKey is checked
        // against getUid below.
        Map<?, ?> query = (Map<?, ?>) dart.call("mtcQueryAccount", "account", user, "accountType", "username");
        assertEquals(true, query.get("result"));
        assertEquals(0, query.get("reason"));
        String uid = (String) dart.call("getUid");
        assertFalse(uid.isEmpty());
        assertEquals(uid, new JSONObject((String) query.get("data")).getString("MtcUeUidKey"));
        assertEquals(false, ((Map<?, ?>) dart.call("mtcQueryAccount", "account", "nobody", "accountType", "username")).get("result"));

        // getId keeps the part after the type prefix, so "phone:+100" gives "+100".
        assertEquals("+100", dart.call("getId", "pcUri", "phone:+100"));
        // getAccountId joins type and id with a colon.
        assertEquals("phone:+100", dart.call("getAccountId", "pcIdType", "phone", "pcId", "+100"));
        // With an empty id the test expects the signed-in user's own account, "username:" plus its
        // name, even though phone was asked for.
        assertEquals("username:" + user, dart.call("getAccountId", "pcIdType", "phone", "pcId", ""));
        // The device id is expected to survive uninitialize and a new initialize unchanged.
        String deviceId = (String) dart.call("getSDKDeviceId");
        assertFalse(deviceId.isEmpty());
        dart.call("uninitialize");
        dart.initialize();
        assertEquals(deviceId, dart.call("getSDKDeviceId"));
    }

    @Test
    public void callIsAnsweredControlledAndEnded() throws Exception {
        dart.signIn();
        // Calls bob with the display name Bob; data holds the call item as JSON text, and its
        // callId is used by the steps below.
        Map<?, ?> call = (Map<?, ?>) dart.call("call", "userId", "bob", "phone", "Bob", "sipCallBackCustomUserData", "{}");
        assertEquals(true, call.get("result"));
        JSONObject item = new JSONObject((String) call.get("data"));
        int callId = item.getInt("callId");
        assertEquals("bob", item.getString("userId"));
        assertEquals("Bob", item.getString("displayName"));
        List<Map<?, ?>> updates = dart.events("JC_CALL_ITEM_UPDATE");
        // The newest item update carries state 2 once the call has started.
        assertEquals(2, ((Map<?, ?>) updates.get(updates.size() - 1).get("callItem")).get("state"));

        assertEquals(true, dart.call("muteMicrophone", "mute", true));
        updates = dart.events("JC_CALL_ITEM_UPDATE");
        // Muting shows up in the call item of the newest update event.
        assertEquals(true, ((Map<?, ?>) updates.get(updates.size() - 1).get("callItem")).get("mute"));
        assertEquals(true, dart.call("enableSpeaker", "enableSpeaker", true));
        // The speaker is checked on the AudioManager Robolectric provides, not only through the
        // reply.
        assertTrue(((AudioManager) dart.activity.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
        // The recording goes to a file in the app's files folder, and the file must already exist
        // while recording runs.
        File recording = new File(dart.activity.getFilesDir(), "call.wav");
        assertEquals(true, dart.call("recordCall", "start", true, "filePath", recording.getPath()));
        assertTrue(recording.exists());
        // Stopping needs no file path.
        assertEquals(true, dart.call("recordCall", "start", false));
        assertEquals(true, dart.call("mixVoice", "callId", callId, "enable", true));
        // Call_Dtmf answers an int: 0 for a valid call id, -1 when no callId is given.
        assertEquals(0, dart.call("Call_Dtmf", "callId", callId, "key", "#"));
        assertEquals(-1, dart.call("Call_Dtmf", "key", "1"));

        // Ending the call removes its item; the first remove event must name the same callId.
        assertEquals(true, dart.call("term", "callId", callId, "reason", 0));
        List<Map<?, ?>> removed = dart.events("JC_CALL_ITEM_REMOVE");
        assertEquals(callId, ((Map<?, ?>) removed.get(0).get("callItem")).get("callId"));
    }

    @Test
    public void paymentsNeedASessionAndComeBackUnpaid() {
        // The client is initialised but not signed in, so none of the payment requests can be sent
        // and each gets the same refusal.
        dart.initialize();
        Map<String, Object> notSent = map("result", false, "reason", -1, "data", "");
        assertEquals(notSent, dart.call("mtcPaymentCommon", "pcAction", "token", "pcInfo", "{}"));
        assertEquals(notSent, dart.call("mtcPaymentRecord", "pcInfo", "{}"));
        assertEquals(notSent, dart.call("mtcGetCredit", "pcInfo", "{}"));

        // A new payer has no credit, so PaymentRecordServer treats every request from it as
        // unpaid.
        dart.call("guestLogin", "userId", "payer" + System.nanoTime(), "password", "pw");
        // The server refuses the payment with the message "unpaid", which comes back under
        // MtcResponseReasonKey in data, with reason 0.
        assertEquals(map("result", false, "reason", 0, "data", "{\"MtcResponseReasonKey\":\"unpaid\"}"),
                dart.call("mtcPaymentCommon", "pcAction", "token", "pcInfo", "{\"amount\":\"5\"}"));
        assertEquals(map("result", false, "reason", 0, "data", "{\"MtcResponseReasonKey\":0}"),
                dart.call("mtcPaymentRecord", "pcInfo", "{\"amount\":\"5\"}"));
        assertEquals(map("result", false, "reason", 0, "data", "{}"), dart.call("mtcGetCredit", "pcInfo", "{}"));
    }

    @Test
    public void logsGoToTheLogFolderAndUploadAsAnArchive() throws Exception {
        dart.initialize();
        // Both log calls answer null.
        assertNull(dart.call("logInfo", "tag", "Dart", "message", "hello"));
        assertNull(dart.call("logError", "tag", "Dart", "message", "oops"));
        // The log file is jc.log inside the folder that MtcCliCfgGetLogDir names.
        String log = new String(Files.readAllBytes(new File((String) dart.call("MtcCliCfgGetLogDir"), "jc.log").toPath()),
                StandardCharsets.UTF_8);
        // Each line is expected to hold a level letter, then the tag, a colon and the message, as
        // in " I Dart: hello\n".
        assertTrue(log, log.contains(" I Dart: hello\n"));
        assertTrue(log, log.contains(" E Dart: oops\n"));

        assertEquals(true, dart.call("uploadLog", "reason", "crash", "manual", true));
        List<Map<?, ?>> notified = dart.events("JC_MTC_NOTIFY");
        // The newest notification is the archive commit. With manual set to true, its info is
        // expected to end with a name ending in -manual.tgz and a file count of 1.
        Map<?, ?> commit = notified.get(notified.size() - 1);
        assertEquals("MtcAcvCommitOkNotification", commit.get("name"));
        assertTrue(commit.get("info").toString().endsWith("-manual.tgz\",\"MtcAcvFileCountKey\":1}"));
    }

    @Test
    public void countriesForegroundWakeLockCallDbAndUnknownMethods() {
        dart.initialize();
        // Each country entry is JSON text; the first is only checked to contain a countryCode key.
        assertTrue(((List<?>) dart.call("getCountryList")).get(0).toString().contains("countryCode"));
        assertNull(dart.call("setForeground", "foreground", false));
        dart.call("startProximityWakeLock");
        // Robolectric's latest wake lock is the one the plugin took; it is held between start and
        // stop.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        dart.call("stopProximityWakeLock");
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertNull(dart.call("setMtcCallDb"));
        // send is used because call would fail asserting an answer; an unknown method is only
        // marked as not implemented.
        assertTrue(dart.send("noSuchMethod").notImplemented);
    }
}
