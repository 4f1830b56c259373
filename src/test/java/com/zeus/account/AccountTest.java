/*
 * Drives the account module end to end under Robolectric against the local ZeusServer. It covers
 * registration and login through dialogs, real-name sync, logout, LoginHelper through the chaos
 * channel, and ChaosUserService driving MagicSDK, plus a table of ID card cases.
 * AccountManager.register and login each open a dialog; confirm fills in the latest dialog and
 * presses its positive button. idle and await then pump the main looper until the shared Answer
 * has a callback. setUp runs before each test and starts the SDKs and the server, which the
 * dialogs' requests need.
 */
package com.zeus.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;

import com.magic.pay.api.MagicSDK;
import com.zeus.account.api.OnAccountLoginListener;
import com.zeus.account.api.OnAccountRegisterListener;
import com.zeus.account.api.entity.AccountInfo;
import com.zeus.account.impl.session.AccountManager;
import com.zeus.chaos.ChaosUserService;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.module.realname.RealNameStore;
import com.zeus.core.impl.module.realname.model.RealNameRecord;
import com.zeus.realname.impl.common.IdCardUtils;
import com.zeus.realname.impl.common.RealNameState;
import com.zeus.server.ZeusServer;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.ZeusUser;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.user.impl.login.LoginHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private Activity activity;

    /** The answer of any of the listeners. */
    static class Answer implements OnAccountLoginListener, OnAccountRegisterListener, OnLoginListener {
        Object success;
        Integer failedCode;

        public void onLoginSuccess(AccountInfo info) { success = info; }
        public void onRegisterSuccess(AccountInfo info) { success = info; }
        public void onLoginSuccess(UserInfo info) { success = info; }
        public void onLoginFailed(int code, String msg) { failedCode = code; }
        public void onRegisterFailed(int code, String msg) { failedCode = code; }

        /**
         * An answer counts as done once either a success or a failure has arrived, so await cannot
         * tell the two apart; callers check success or failedCode themselves.
         */
        boolean done() { return success != null || failedCode != null; }
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusSDK.getInstance().init(activity);
        ZeusUser.getInstance().init(activity);
        ZeusServer.start();
    }

    /** Idles the main looper until the answer came or the time (in 10 ms steps) is up. */
    private static Answer idle(Answer answer, int steps) throws InterruptedException {
        // Each step idles the looper and then sleeps 10 ms, so 500 steps give a network answer
        // about five seconds before await gives up.
        for (int i = 0; i < steps && !answer.done(); i++) {
            // Callbacks posted to the main looper from worker threads run only when the test idles
            // it, so without this call no listener would ever fire.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer;
    }

    private static Answer await(Answer answer) throws InterruptedException {
        assertTrue("no answer", idle(answer, 500).done());
        return answer;
    }

    /** Types into the latest dialog's name and password fields and confirms. */
    private static AlertDialog confirm(String name, String password) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // This relies on the dialog layout: the custom view's first child is a group whose
        // children 0 and 1 are the name and password fields. Reordering those fields would type
        // into the wrong boxes.
        ViewGroup fields = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText(name);
        ((EditText) fields.getChildAt(1)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private AccountInfo register(String name, String password) throws InterruptedException {
        Answer answer = new Answer();
        AccountManager.register(activity, answer);
        confirm(name, password);
        // The cast assumes success. If registration fails, success stays null and the next line
        // throws instead of reporting the failure code.
        AccountInfo info = (AccountInfo) await(answer).success;
        assertEquals(name, info.getName());
        return info;
    }

    private Answer login(String name, String password) throws InterruptedException {
        Answer answer = new Answer();
        AccountManager.login(activity, answer);
        confirm(name, password);
        return await(answer);
    }

    @Test
    public void registerAnswersNewAccountRefusesTakenNameAndEmptyField() throws Exception {
        // The nanoTime suffix gives each run a fresh name, so the first registration is not
        // refused with the taken-name code.
        String name = "reg" + System.nanoTime();
        AccountInfo info = register(name, "secret");
        assertTrue(info.getAccountId() > 0);
        assertFalse(info.getToken().isEmpty());

        Answer again = new Answer();
        AccountManager.register(activity, again);
        confirm(name, "other");
        // Registering an existing name again comes back as failure code 409.
        assertEquals(Integer.valueOf(409), await(again).failedCode);

        Answer empty = new Answer();
        AccountManager.register(activity, empty);
        confirm("", "secret");
        // Only 30 steps (about 0.3 s) are idled, because an empty field is refused locally with a
        // toast and no callback is expected.
        idle(empty, 30);
        assertFalse(empty.done());
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginKeepsAccountSyncsRealNameAndLogsOut() throws Exception {
        String name = "log" + System.nanoTime();
        AccountInfo registered = register(name, "secret");
        AccountInfo info = (AccountInfo) login(name, "secret").success;
        assertEquals(registered.getAccountId(), info.getAccountId());
        // getAccountInfo returns the very object passed to the login listener, not just an equal
        // copy.
        assertSame(info, AccountManager.getAccountInfo());
        AccountInfo cached = (AccountInfo) ZeusCache.getInstance().getObject("core_account_info_cache");
        assertEquals(info.getAccountId(), cached.getAccountId());
        // A fresh account already has a record in RealNameStore, since the lookup returns a
        // non-null record, but that record is not verified.
        assertFalse(RealNameStore.getInstance().findByAccountId(info.getAccountId()).isVerified());
        assertFalse(RealNameState.isRealName());

        // A wrong password fails with code 401.
        assertEquals(Integer.valueOf(401), login(name, "wrong").failedCode);

        String verifiedName = "ver" + System.nanoTime();
        long id = register(verifiedName, "pw").getAccountId();
        // The verified record is saved straight into the store before logging in, so the login has
        // something to sync into RealNameState.
        RealNameRecord record = new RealNameRecord();
        record.setAccountId(id);
        record.setVerified(true);
        record.setName("张三");
        record.setIdNumber("11010119900307031X");
        RealNameStore.getInstance().save(record);
        AccountInfo verified = (AccountInfo) login(verifiedName, "pw").success;
        assertTrue(verified.isRealName());
        assertTrue(RealNameState.isRealName());
        // The sex comes from the saved ID number: a 1 in its second-to-last place gives 1, as
        // idCardSex shows for this same number.
        assertEquals(1, RealNameState.getSex());
        assertEquals("张三", RealNameState.getName());
        assertEquals("11010119900307031X", RealNameState.getIdNumber());

        // Logout clears both the in-memory account and the cached copy under the same key read
        // above.
        AccountManager.logout();
        assertNull(AccountManager.getAccountInfo());
        assertNull(ZeusCache.getInstance().getObject("core_account_info_cache"));
    }

    @Test
    public void loginHelperLogsInThroughChaosChannelThenAnswersAtOnce() throws Exception {
        // A fixed ANDROID_ID lets the test check the dependable user id at the end of the UserInfo
        // assertions.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        String name = "helper" + System.nanoTime();
        AccountInfo registered = register(name, "secret");
        // The register dialog is kept so the next assertion can prove that LoginHelper opened a
        // new dialog.
        AlertDialog registerDialog = (AlertDialog) ShadowDialog.getLatestDialog();

        Answer first = new Answer();
        LoginHelper.login(first);
        AlertDialog loginDialog = confirm(name, "secret");
        assertNotSame(registerDialog, loginDialog);
        UserInfo user = (UserInfo) await(first).success;
        assertEquals(name, user.getUserName());
        assertEquals(String.valueOf(registered.getAccountId()), user.getUserId());
        assertEquals(registered.getToken(), user.getToken());
        assertEquals("device-42", user.getDependableUserId());
        // A successful helper login also stores the account id as the SDK-wide user id.
        assertEquals(registered.getAccountId(), ZeusSDK.getInstance().getUserId());

        Answer second = new Answer();
        LoginHelper.login(second);
        // The second login answers synchronously, with no idling and no new dialog; the latest
        // dialog is still the first login's.
        assertEquals(user.getUserId(), ((UserInfo) second.success).getUserId());
        assertSame(loginDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void chaosUserServiceDrivesMagicSdkAndChaosSdk() {
        // MagicSDK keeps static state between tests, and the log is cleared so the AccountManager
        // log check sees only what this init writes.
        MagicSDK.destroy();
        ShadowLog.clear();
        ChaosUserService service = new ChaosUserService();
        service.init(activity);
        assertTrue(MagicSDK.isInitialized());
        // The app key comes from the SDK configuration, the same value the A/B test request sends.
        assertEquals("mecha1001", MagicSDK.getAppKey());
        assertFalse(ShadowLog.getLogsForTag("com.zeus.account.impl.session.AccountManager").isEmpty());
        assertTrue(service.isSupportMethod("userAuth"));
        assertFalse(service.isSupportMethod("gameForum"));
        service.onAuthSuccess();
        assertTrue(MagicSDK.isAuthSuccess());
        service.destroy();
        assertFalse(MagicSDK.isInitialized());
    }

    @Test
    public void idCardSex() {
        // The 18-character cases show that the second-to-last digit decides: 1 gives 1 and 2 gives
        // 2, and a trailing X is accepted.
        assertEquals(1, IdCardUtils.getSex("110101199003070311"));
        assertEquals(2, IdCardUtils.getSex("110101199003070321"));
        assertEquals(1, IdCardUtils.getSex("11010119900307031X"));
        // 15-digit numbers use their last digit instead.
        assertEquals(1, IdCardUtils.getSex("110101900307031"));
        assertEquals(2, IdCardUtils.getSex("110101900307032"));
        // Null, a wrong length, a letter in the middle or any trailing letter other than X give 0.
        assertEquals(0, IdCardUtils.getSex(null));
        assertEquals(0, IdCardUtils.getSex("1101011990030703"));
        assertEquals(0, IdCardUtils.getSex("1101011990030703A1"));
        assertEquals(0, IdCardUtils.getSex("11010119900307031Y"));
    }
}
