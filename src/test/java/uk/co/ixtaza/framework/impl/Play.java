package uk.co.ixtaza.framework.impl;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command: runs the game from MTMTWBGame on the script named by -Dplay and prints, after
 * each line, the screen stack (top first) and what the activity did.
 * Script lines: display QUALIFIERS (first line only), wait SECONDS, key CODE, tap X Y,
 * drag X1 Y1 X2 Y2, dialog 1|2, shot NAME.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		List<String> lines = Files.readAllLines(new File(System.getProperty("play")).toPath());
		String display = "w800dp-h480dp-land";
		if (!lines.isEmpty() && lines.get(0).startsWith("display ")) {
			display = lines.remove(0).substring(8).trim();
		}
		RuntimeEnvironment.setQualifiers(display);
		ShadowLog.stream = System.out;
		Host host = new Host();
		System.out.println("start: " + host.stack());
		AlertDialog shown = null;
		for (String line : lines) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#") || host.destroyed) {
				continue;
			}
			if (w[0].equals("wait")) {
				host.seconds(Float.parseFloat(w[1]));
			} else if (w[0].equals("key")) {
				host.key(Integer.parseInt(w[1]));
			} else if (w[0].equals("tap")) {
				host.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			} else if (w[0].equals("drag")) {
				host.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
			} else if (w[0].equals("dialog")) {
				((AlertDialog) ShadowDialog.getLatestDialog()).getButton(w[1].equals("1") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
				host.frames(1);
			} else if (w[0].equals("shot")) {
				host.shot(new File("target/play/" + w[1] + ".png"));
			}
			StringBuilder did = new StringBuilder();
			Intent started;
			while ((started = shadowOf(host.game).getNextStartedActivity()) != null) {
				did.append(" | opened ").append(started.getDataString());
			}
			if (ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog() != null) {
				shown = (AlertDialog) ShadowDialog.getLatestDialog();
				did.append(" | dialog shown");
			}
			if (host.destroyed) {
				did.append(" | finished");
			}
			System.out.println(line.trim() + ": " + host.stack() + did);
		}
	}
}
