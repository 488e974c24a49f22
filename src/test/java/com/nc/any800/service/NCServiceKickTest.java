package com.nc.any800.service;

import android.content.Intent;

import com.lannoren.android.bean.ext.DTOUserLoginToken;
import com.lannoren.android.bean.ext.DTOUserProfile;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.login.GuideActivity;
import com.lannoren.android.module.work.WorkSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.repository.GlobalPreference;
import com.nc.any800.ChatTestEnv;
import com.nc.any800.utils.M;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J08/J70: signed in on a second device, the app tells the first device (the back office names its session) to sign
 * out; the kick request that another device's sign-in sends signs this device out, and its guide offers no profile to complete.
 */
@RunWith(RobolectricTestRunner.class)
public class NCServiceKickTest {
    private ChatTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = ChatTestEnv.start();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void aSecondSignInKicksTheFirstDevice() throws Exception {
        // the same user on his first phone, signed in as the app does there (back office, XMPP host, online operator)
        String firstPhone = ChatTestEnv.newMobile("8611");
        XMPPConnection first = env.peer(env.mobile, "android-" + firstPhone);
        PacketCollector kicks = first.createPacketCollector(new PacketExtensionFilter("echat:ec:kick"));
        assertEquals("", env.backOffice("echatManager.do?method=getOnlineOperator&username=" + ChatTestEnv.COMPANY + "-"
                + env.mobile + "&resource=android&id=" + firstPhone));

        env.signInAndOpenMain();
        DTOUserLoginToken token = new DTOUserLoginToken();
        token.setToken(UserProfileService.getUserToken());
        DTOUserProfile profile = UserProfileService.getUserProfile();
        final Message[] kick = new Message[1];
        ChatTestEnv.await("first phone told to sign out", () -> (kick[0] = (Message) kicks.pollResult()) != null);
        assertEquals("request", kick[0].getBody());
        first.disconnect();

        // a kick request to the app (as a later sign-in elsewhere sends it) signs it out
        XMPPConnection backOffice = env.peer();
        PacketCollector answers = backOffice.createPacketCollector(new PacketExtensionFilter("echat:ec:kick"));
        backOffice.sendPacket(M.MessageKick(ChatTestEnv.COMPANY + "-" + env.mobile + "@openfire-test"));

        Message answer = (Message) answers.nextResult(10000);
        assertEquals("receive", answer.getBody());
        ChatTestEnv.await("signed out", () -> !env.service.isAuthenticated());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("kick", false));
        // the guide the kick opens may resume before the kick's sign-out on the chat thread has cleared the token and
        // the profile (a new owner's, with no name yet): both stored again as they were then. No profile is offered.
        // The stored copy is watched: getUserProfile() would read it back into memory while the clear is under way.
        ChatTestEnv.await("signed out of the app", () -> GlobalPreference.getInstance().getObject("userProfile") == null);
        UserProfileService.newOrUpdateUserToken(token);
        UserProfileService.newOrUpdateUserProfile(profile);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        WorkSteps.awaitText(guide, "登录/注册");
        assertNull(WorkTestEnv.findText(guide.getWindow().getDecorView(), "完善个人资料"));
        backOffice.disconnect();
    }
}
