package com.zensaria.medlife.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command: runs the app session, which reads commands from standard input. */
public class Start {

	public static void main(String[] args) {
		// Running the session through JUnit gives it Robolectric's Android environment. The exit
		// code is 1 when it failed.
		Result r = new JUnitCore().run(AppSession.class);
		for (Failure f : r.getFailures())
			System.err.println(f.getTrace());
		// the backend stand-in's threads would keep the JVM alive
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
