/*
 * Drives Index under Robolectric, first with nothing on port 8080 and then against RewardServer on
 * it, checking labels, a toast, button state and finishing.
 */
package com.calsanix.kakadacomputer7.v;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.WrongType;
import java.net.URL;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.RewardServer;

/** Index's jobs from its views, first with no reward server on 8080, then with the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {
	/**
	 * Polls up to 100 times, 50 ms apart, idling the main looper so results posted from Web1's
	 * thread reach the views.
	 */
	static void expect(String text, TextView view) throws InterruptedException {
		for (int i = 0; i < 100 && !view.getText().toString().equals(text); i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		assertEquals(text, view.getText().toString());
	}

	@Test
	public void jobs() throws Throwable {
		Intent intent = new Intent().putExtra("APP_INVENTOR_START", "bob");
		Index index = Robolectric.buildActivity(Index.class, intent).setup().get();
		expect("Unable to get a response from http://localhost:8080/balance?user=bob", index.lblStatus);
		// An Integer body fails GotText's String cast, but the event still counts as handled and
		// the exception is toasted.
		assertTrue(index.dispatchEvent(index.Web1, "Web1", "GotText", new Object[] {"url", 200, "text/plain", 50}));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("java.lang.String"));
		ModuleMethod lookup = (ModuleMethod) index.lookupInFormEnvironment(Symbol.valueOf("lookup-in-form-environment"));
		assertSame(index.cmdReward, lookup.applyN(new Object[] {Symbol.valueOf("cmdReward")}));
		WrongType refused = assertThrows(WrongType.class, () -> lookup.applyN(new Object[] {"cmdReward"}));
		assertEquals("lookup-in-form-environment: argument 1 has the wrong type: cmdReward", refused.getMessage());
		index.onBackPressed();
		assertTrue(index.isFinishing());

		// The port matches Index's "server" global; the server is left running.
		RewardServer.main(new String[] {"8080"});
		// Rewards bob once over HTTP, so the new activity loads 50.
		new URL("http://localhost:8080/reward?user=bob").openStream().close();
		index = Robolectric.buildActivity(Index.class, intent).setup().get();
		expect("50", index.lblPoints);
		ViewGroup column = (ViewGroup) index.lblPoints.getParent();
		String shown = "";
		for (int i = 0; i < column.getChildCount(); i++)
			shown += ((TextView) column.getChildAt(i)).getText() + "|";
		assertEquals("User|bob|Points|50||Reward|Logout|Withdraw|", shown);
		index.cmdWithdraw.performClick();
		// 50 is below the 100 that withdraw needs, so the 403 leaves the points unchanged.
		expect("Not enough points", index.lblStatus);
		assertEquals("50", index.lblPoints.getText().toString());
		// Advancing one second fires the timer Clock2 started with, and that turns the timer off.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		index.cmdReward.performClick();
		assertFalse(index.cmdReward.isEnabled());
		// 50 plus a reward of 50.
		expect("100", index.lblPoints);
		assertEquals("", index.lblStatus.getText().toString());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(index.cmdReward.isEnabled());
		index.cmdWithdraw.performClick();
		expect("0", index.lblPoints);
		index.cmdlogout.performClick();
		assertTrue(index.isFinishing());
	}
}
