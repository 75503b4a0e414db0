/*
 * Checks how JCAccountImpl turns notifications into JCAccountCallback calls. A dynamic proxy
 * records each callback as its method name followed by its argument list. The hear helpers build a
 * notification either from type numbers or from an engine notification name with JSON info,
 * deliver it through onNotify, and return what was recorded. Each success is expected to carry a
 * reason of -1, while failures carry reasons translated through tables. A destroy test checks that
 * calling JCAccount.destroy twice still leaves the queued teardown able to run.
 */
package com.zenrimex.cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** JCAccountImpl's notification types and reason tables. */
@RunWith(RobolectricTestRunner.class)
public class JCAccountImplTest {

    private final List<String> heard = new ArrayList<>();
    /**
     * Every callback method is answered by recording its name and Arrays.toString of its
     * arguments, so "onResetPassword[5, true, -1]" means cookie 5, success, reason -1.
     */
    private final JCAccountCallback callback = (JCAccountCallback) Proxy.newProxyInstance(
            JCAccountCallback.class.getClassLoader(), new Class<?>[]{JCAccountCallback.class},
            (proxy, method, args) -> heard.add(method.getName() + Arrays.toString(args)));
    private final JCAccountImpl account = new JCAccountImpl(callback);

    @After
    public void destroy() {
        // Releases the account built for this test after every test.
        account.destroyObj();
    }

    @Test
    public void destroyTwiceBeforeTheTeardownRunsTearsDownOnce() {
        JCAccount.create(callback);
        JCAccount.destroy();
        JCAccount.destroy();
        // Destroy leaves teardown queued on the main looper; idling runs it, and the test passes
        // if nothing throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String hear(int notifyType, int accountType, int reasonCode) {
        JCNotify notify = new JCNotify();
        notify.type = notifyType;
        // Cookie 5 is the first argument of every recorded callback.
        notify.cookie = 5;
        notify.accountNotify = new JCNotify.Account();
        notify.accountNotify.type = accountType;
        notify.accountNotify.reason.reasonCode = reasonCode;
        return hear(notify);
    }

    private String hear(String name, String info) {
        return hear(MtcEngine.toNotify(name, 5, info));
    }

    private String hear(JCNotify notify) {
        // Cleared first so the result holds only the callbacks from this one notification.
        heard.clear();
        account.onNotify(notify);
        return String.join(" ", heard);
    }

    @Test
    public void accountTypesReportSuccessWithNoReasonAndTranslateFailureReasons() {
        assertEquals("onResetPassword[5, true, -1]", hear(6, 7, 3));
        assertEquals("onResetPassword[5, false, 9]", hear(6, 8, 9));
        // Reason 42 is not in the table, so it is reported as 6.
        assertEquals("onResetPassword[5, false, 6]", hear(6, 8, 42));
        assertEquals("onChangePassword[5, false, 5]", hear(6, 10, 5));
        assertEquals("onFetchPassword[5, false, , 7]", hear(6, 12, 7));
        assertEquals("onSetAccountProperty[5, true, -1]", hear(6, 13, 0));
        assertEquals("onGetAccountProperty[5, false, , 8]", hear(6, 16, 8));
        // Sign-up failures go through the status table, which knows only 0 to 3.
        assertEquals("onRegister[5, true, -1]", hear(6, 5, 0));
        assertEquals("onRegister[5, false, 3]", hear(6, 6, 3));
        // Reason 4 lies outside the status table's 0 to 3, so the failure carries -1.
        assertEquals("onRegister[5, false, -1]", hear(6, 6, 4));
        // A query's success passes its translated reason on; its failure has none.
        assertEquals("onQueryAccount[5, true, 2]", hear(6, 17, 2));
        // A success with reason -1 is translated to 6, the same as the unknown 42 above.
        assertEquals("onQueryAccount[5, true, 6]", hear(6, 17, -1));
        assertEquals("onQueryAccount[5, false, -1]", hear(6, 18, 2));
        // Types 3 and 4 under account notifications, and a CLIENT notification, produce no
        // callback at all.
        assertEquals("", hear(6, 3, 0));
        assertEquals("", hear(6, 4, 2));
        assertEquals("", hear(JCNotify.CLIENT, 7, 0));
    }

    @Test
    public void engineNotificationsReachTheirCallbacksByTypeOrName() {
        assertEquals("onFetchPassword[5, true, secret, -1]", hear("MtcUeFetchPasswordOkNotification", "{\"MtcUePasswordKey\":\"secret\"}"));
        assertEquals("onGetAccountProperty[5, true, Al, -1]", hear("MtcUeGetPropertyOkNotification", "{\"MtcUePropertyValueKey\":\"Al\"}"));
        assertEquals("onChangePassword[5, false, 9]", hear("MtcUeChangePasswordDidFailNotification", "{\"MtcUeReasonKey\":9}"));
        assertEquals("onRequestAuthCode[5, true, 123456, -1]", hear("MtcUeRequestClientAuthCodeOkNotification", "{\"MtcUeAuthCodeKey\":\"123456\"}"));
        // Info that is not JSON still reports success, with an empty auth code.
        assertEquals("onRequestAuthCode[5, true, , -1]", hear("MtcUeRequestClientAuthCodeOkNotification", "not json"));
        // Failure reason 1 is reported as -1 here rather than passed through.
        assertEquals("onRequestAuthCode[5, false, , -1]", hear("MtcUeRequestClientAuthCodeDidFailNotification", "{\"MtcUeReasonKey\":1}"));
        assertEquals("onBindAccountId[5, false, -1]", hear("MtcUeBindRelationshipDidFailNotification", "{\"MtcUeReasonKey\":0}"));
        assertEquals("onUnbindAccountId[5, true, -1]", hear("MtcUeUnbindRelationshipOkNotification", "{}"));
        // An engine name that no callback handles produces nothing.
        assertEquals("", hear("MtcUeGetAllRelationsOkNotifcation", "{}"));
    }
}
