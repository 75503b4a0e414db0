/*
 * Places calls through MtcCall and keeps a list of JCCallItems in placement order, which latest
 * reads from the end. A call is added only when the library returns an id. State changes come back
 * as MtcEngine notifications, matched to items by MtcCallIdKey, and notifications with unknown ids
 * are ignored. Every change is reported to the JCCallCallback, and mute or record change an item
 * only after the library has accepted the request.
 */
package com.zenrimex.cloud;

import com.justalk.cloud.lemon.Mtc;
import com.justalk.cloud.lemon.MtcCall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Calls of the signed-in user. Each call is a JCCallItem: added when it starts, updated as it is
 * answered, muted or recorded, removed when it ends. mute and record act on the latest call.
 */
public class JCCall {
    private static JCCall sCall;

    private final JCClient client;
    private final JCCallCallback callback;
    private final List<JCCallItem> items = new ArrayList<>();
    /**
     * Kept in a field because each method reference is a new object, and removal in create needs
     * the exact instance that was added.
     */
    private final MtcEngine.MtcNotifyListener listener = this::onNotify;

    private JCCall(JCClient client, JCCallCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    /** Ends the listening of the instance before. */
    public static JCCall create(JCClient client, JCMediaDevice mediaDevice, JCCallCallback callback) {
        // Only the newest instance hears notifications; items of an older one are no longer
        // updated or removed.
        if (sCall != null) {
            MtcEngine.getInstance().removeMtcNotifyListener(sCall.listener);
        }
        sCall = new JCCall(client, callback);
        MtcEngine.getInstance().addMtcNotifyListener(sCall.listener);
        return sCall;
    }

    /** infoJson and options go to the library with the call; the item shows the client's displayName. */
    public boolean call(String number, String infoJson, String options) {
        int callId = MtcCall.Mtc_Call(number, infoJson, options);
        // -1 means the library placed no call, so no item is added and no callback runs.
        if (callId == -1) {
            return false;
        }
        // userId takes the dialed number.
        JCCallItem item = new JCCallItem(callId, number, client.displayName);
        items.add(item);
        callback.onCallItemAdd(item);
        return true;
    }

    /** True when the call ends; onCallItemRemove follows. */
    public boolean term(int callId, int reason, String description) {
        // The item list is left alone here; removal happens when MtcCallTermedNotification arrives
        // in onNotify.
        return MtcCall.Mtc_CallTerm(callId, reason, description) == Mtc.ZOK;
    }

    public boolean mute(boolean mute) {
        JCCallItem item = latest();
        // With no call in the list this returns false without calling the library.
        if (item == null || MtcCall.Mtc_CallMuteMic(item.callId, mute) != Mtc.ZOK) {
            return false;
        }
        item.mute = mute;
        callback.onCallItemUpdate(item, new JCCallItem.ChangeParam());
        return true;
    }

    /** Starts recording to filepath, or stops. */
    public boolean record(boolean start, String filepath) {
        JCCallItem item = latest();
        // The ternary picks start or stop; any result other than ZOK leaves item.record unchanged.
        if (item == null || (start ? MtcCall.Mtc_CallRecStart(item.callId, filepath)
                : MtcCall.Mtc_CallRecStop(item.callId)) != Mtc.ZOK) {
            return false;
        }
        item.record = start;
        callback.onCallItemUpdate(item, new JCCallItem.ChangeParam());
        return true;
    }

    public boolean mixVoice(int callId, boolean enable) {
        return MtcCall.Mtc_CallMixVoice(callId, enable) == Mtc.ZOK;
    }

    private JCCallItem latest() {
        // Example: with calls 3 then 5 placed, this returns 5; after 5 ends it returns 3.
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    private void onNotify(JCNotify notify) {
        if (notify.type != JCNotify.CALL) {
            return;
        }
        JSONObject info = MtcEngine.parse(notify.notifyInfo);
        JCCallItem item = null;
        for (JCCallItem each : items) {
            // The -1 default never matches, since call stores no item with id -1; with no break,
            // the last match wins.
            if (each.callId == info.optInt("MtcCallIdKey", -1)) {
                item = each;
            }
        }
        if (item == null) {
            return;
        }
        switch (notify.notifyName) {
            case "MtcCallAlertedNotification":
                item.state = JCCallItem.STATE_ALERTING;
                callback.onCallItemUpdate(item, new JCCallItem.ChangeParam());
                break;
            case "MtcCallTalkingNotification":
                item.state = JCCallItem.STATE_TALKING;
                callback.onCallItemUpdate(item, new JCCallItem.ChangeParam());
                break;
            case "MtcCallTermedNotification":
                // State is set before removal so the remove callback sees the ended call; a
                // missing status code gives reason 0.
                item.state = JCCallItem.STATE_OK;
                items.remove(item);
                callback.onCallItemRemove(item, info.optInt("MtcCallStatusCodeKey"));
                break;
            default:
                break;
        }
    }
}
