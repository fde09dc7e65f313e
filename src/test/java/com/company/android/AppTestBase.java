/*
 * Base class for the app's Robolectric tests. Each test gets a fresh service seeded from a file,
 * and the https proxy properties send the app's requests to it. The static helpers drive
 * activities by view id. They wait for work on real background threads by idling the main looper
 * in a poll loop, so checks on toasts, adapters and started screens run only after that work has
 * posted back. loggedIn also writes the autoLogin preferences the screens read.
 */
package com.company.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.company.android.wsdl.InvokeWSDL;

import loanservice.LoanService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in service on a free loopback port for each test and points the app at it
 * through the JVM's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final String NAME = "Alice";
	protected static final String PHONE = "13912345678";
	protected ServerSocket server;

	@Before
	public void startService() throws Exception {
		// Port 0 lets the OS pick an unused port, and getLocalPort below reads the one it chose.
		server = LoanService.start(0, Paths.get("stubs/loanservice/seed.txt"));
		// Set again for every test because each server gets a new port. Only the https keys are
		// set, so only HTTPS requests are redirected.
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.getLocalPort()));
	}

	@After
	public void stopService() throws Exception {
		// Several tests close the socket themselves to cause a network failure. Closing an already
		// closed ServerSocket again does nothing.
		server.close();
	}

	/** Runs the main looper until the condition holds; the app's workers are real threads. */
	protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// A ten-second ceiling on the wall clock, since the work being waited for runs outside the
		// looper.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			Thread.interrupted(); // the app's local checks interrupt the main (test) thread
			// Runs every task posted to the main looper so far, so results that workers posted
			// back reach the views before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// The short sleep gives worker threads time to make progress between polls.
			Thread.sleep(20);
		}
	}

	/** Waits for the activity, or its worker, to start the next screen, and checks which it is. */
	protected static Intent assertOpened(Activity activity, Class<?> screen) throws InterruptedException {
		// One-element array so the lambda, which can only capture effectively final locals, can
		// hand the found intent back.
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so each call consumes one started
		// screen.
		waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(screen.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** Clicks each button in turn and checks the screen that it opens. */
	protected static void assertButtonsOpen(Activity activity, int[] buttons, Class<?>... screens) throws InterruptedException {
		for (int i = 0; i < buttons.length; i++) {
			click(activity, buttons[i]);
			// screens needs at least as many entries as buttons. Each click's intent is consumed
			// before the next click.
			assertOpened(activity, screens[i]);
		}
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(View view, int id) {
		// EditText and Button are both TextViews, so this reads typed input and button labels as
		// well as plain text.
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static void waitForToast(int stringId) throws InterruptedException {
		String text = string(stringId);
		// Only the newest toast counts. If the wanted text is already showing, the wait returns on
		// the first poll.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	protected static void type(Activity activity, int editId, String text) {
		((EditText) activity.findViewById(editId)).setText(text);
	}

	/** Registers the user with the service and saves the login as LoginActivity does. */
	protected static void loggedIn() {
		new InvokeWSDL().registerFromWSDL(NAME, PHONE);
		// commit writes synchronously, so the preferences are in place before an activity created
		// afterwards reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("autoLogin", Context.MODE_PRIVATE).edit()
				.putString("userName", NAME).putString("phoneNumber", PHONE).putBoolean("isAutoLogin", true).commit();
	}
}
