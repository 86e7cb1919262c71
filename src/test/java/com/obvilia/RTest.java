/*
 * Checks that the ids compiled into R equal those aapt assigns: it runs aapt on the manifest and
 * resources, collects the int symbols aapt writes out, rebuilds the same lines from R by
 * reflection and compares both sets.
 */
package com.obvilia;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class RTest {
	@Test
	public void idsAreThoseAaptGives() throws Exception {
		String aapt = "aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ -J target --output-text-symbols target";
		// A nonzero exit fails the test here, before a missing or stale R.txt is read.
		assertEquals(0, new ProcessBuilder(aapt.split(" ")).inheritIO().start().waitFor());
		Set<String> given = new HashSet<>();
		for (String line : Files.readAllLines(Paths.get("target/R.txt")))
			if (line.startsWith("int "))
				given.add(line.substring(4));
		Set<String> held = new HashSet<>();
		for (Class<?> type : R.class.getClasses())
			for (Field field : type.getFields())
				if (field.getType() == int.class) {
					int id = field.getInt(null);
					// Builds the same "type name value" text that an R.txt int line holds after
					// its "int " prefix, writing styleable values in decimal and all other ids in
					// hex.
					held.add(type.getSimpleName() + " " + field.getName() + " " + (type == R.styleable.class ? "" + id : "0x" + Integer.toHexString(id)));
				}
		assertEquals(given, held);
	}
}
