/*
 * Robolectric tests of the start flow. The splash finishes after a delay and opens the consent
 * screen. Agreeing stores privacy_agreed in yx_sdk_prefs and opens AppActivity, whose init reaches
 * JS as onInit. With the flag stored, the consent screen goes straight to the game. The terms
 * links open a browser, and disagreeing only closes the screen.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import im.yixin.sdk.ui.activity.InitdataActivity;
import im.yixin.sdk.ui.activity.PrivacyAgreementActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import testkit.Screen;

/** Start: splash, consent on first run, then the game; what each screen shows is printed. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * AppActivity's init goes through the YxSdk singleton, so it is cleared in case another test
     * left one behind.
     */
    @Before
    public void freshSdk() throws Exception {
        Field f = im.yixin.sdk.YxSdk.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void splashThenConsentThenGame() {
        InitdataActivity splash = Robolectric.setupActivity(InitdataActivity.class);
        Screen.print(splash);
        // Runs the delayed tasks due within 1.5 s; by then the splash must have finished and
        // started the consent screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyAgreementActivity.class.getName(), next.getComponent().getClassName());

        // Building with the splash's intent gives the consent screen the extras the splash sent.
        PrivacyAgreementActivity privacy = Robolectric.buildActivity(PrivacyAgreementActivity.class, next).setup().get();
        Screen.print(privacy);
        privacy.findViewById(R.id.btn_agree).performClick();
        assertTrue(privacy.getSharedPreferences("yx_sdk_prefs", Context.MODE_PRIVATE).getBoolean("privacy_agreed", false));
        next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());

        AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("Cocos2dxJS").stream().anyMatch(l -> l.msg.equals("window.sdkBridge.onInit();")));
        Screen.print(game);

        // a later launch skips the consent screen
        PrivacyAgreementActivity again = Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get();
        // The flag saved by the agree click persists within this test, so setup alone finishes the
        // screen and starts AppActivity.
        assertTrue(again.isFinishing());
        assertEquals(AppActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeClosesAndTheTermsOpenTheBrowser() {
        PrivacyAgreementActivity privacy = Robolectric.setupActivity(PrivacyAgreementActivity.class);
        TextView text = privacy.findViewById(R.id.tv_agreement_text);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Exactly two clickable spans, in text order: the user agreement, then the privacy policy.
        assertEquals(2, links.length);
        String[] terms = {"《用户协议》", "《隐私政策》"};
        String[] urls = {"/doc/users", "/doc/policy"};
        for (int i = 0; i < 2; i++) {
            assertEquals(terms[i], spanned.subSequence(spanned.getSpanStart(links[i]), spanned.getSpanEnd(links[i])).toString());
            // Each span's click must start an ACTION_VIEW intent whose URL contains that term's
            // path.
            links[i].onClick(text);
            Intent browser = shadowOf(privacy).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertTrue(browser.getDataString().contains(urls[i]));
        }

        privacy.findViewById(R.id.btn_disagree).performClick();
        assertTrue(privacy.isFinishing());
        assertNull(shadowOf(privacy).getNextStartedActivity());
        // With a default of true, this only passes if disagree stores the flag as false instead of
        // leaving it absent.
        assertFalse(privacy.getSharedPreferences("yx_sdk_prefs", Context.MODE_PRIVATE).getBoolean("privacy_agreed", true));
    }
}
