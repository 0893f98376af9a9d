/*
 * Gathers every bundle key the game needs and looks each one up in the loaded I18NBundle. Missing
 * keys are collected and reported together. The keys come from two places. Some are string
 * literals found in the sources by a regex. Others are the name and description keys built from
 * the jobs, equipment and abilities maps.
 */
package com.bravedex.game;

import com.badlogic.gdx.utils.I18NBundle;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.MissingResourceException;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static org.junit.Assert.*;

public class AssetsTest extends GameTest
{
	@Test
	public void everyBundleKeyTheCodeReadsIsThere() throws Exception
	{
		// The keys the sources name (getBundle("...") and the menu's buttons), and the names and
		// descriptions of every unit, item and ability (a scroll shows its ability's) in the data.
		TreeSet<String> keys = new TreeSet<String>();
		// The regex captures a quoted literal that is the first argument of getBundle( or the
		// second of addButton(table, followed by a comma or a closing parenthesis. Keys built at
		// run time are not found by it.
		Pattern literal = Pattern.compile("(?:getBundle\\(|addButton\\(table,)\\s*\"([^\"]+)\"\\s*[,)]");
		for (Path file : Files.walk(Paths.get("src/main/java")).filter(Files::isRegularFile).collect(Collectors.toList()))
		{
			Matcher m = literal.matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
			while (m.find()) keys.add(m.group(1));
		}
		// This guards against the regex quietly matching almost nothing.
		assertTrue(keys.size() > 100);
		for (String name : Assets.jobs_map.keySet()) keys.add("obj_name_" + name);
		// Scrolls are left out, since a scroll shows its ability's description.
		for (String name : Assets.equipment_seed_map.keySet()) if (Assets.equipment_seed_map.get(name).item_type != Constants.ITEM_TYPE.SCROLL) keys.add("obj_desc_" + name);
		for (String name : Assets.abilities_map.keySet()) keys.add("ab_desc_" + name);

		I18NBundle bundle = Assets.getAsset(Assets.BUNDLE, I18NBundle.class);
		ArrayList<String> missing = new ArrayList<String>();
		for (String key : keys)
		{
			try
			{
				// I18NBundle.get throws MissingResourceException when the key is absent.
				bundle.get(key);
			}
			catch (MissingResourceException e)
			{
				missing.add(key);
			}
		}
		// Comparing against the list's string form makes a failure print every missing key at
		// once.
		assertEquals("[]", missing.toString());
	}
}
