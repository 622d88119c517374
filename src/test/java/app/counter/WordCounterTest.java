/*
 * Checks two WordCounter behaviours: checkConfig copies the four Twitter credentials from a
 * key/value file into TweetAnalyzer's static fields, and getSortedWords orders counted words from
 * most to least frequent. The credential values live in static fields, so they stay set after the
 * test ends.
 */
package app.counter;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.twitter.TweetAnalyzer;

public class WordCounterTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void checkConfigSetsTheTwitterKeys() throws Exception
	{
		File config = folder.newFile("twitterAuth.config");
		FileWriter writer = new FileWriter(config);
		// Each line puts spaces around the separator, and the assertions expect bare values, so
		// checkConfig has to trim both sides of each pair.
		writer.write("consumerKey = key1\nconsumerSecret = secret2\naccessToken = token3\ntokenSecret = tokenSecret4\n");
		writer.close();

		// The separator passed here must match the one written in the file.
		WordCounter.checkConfig(config.getPath(), "=", null);

		assertEquals("key1", TweetAnalyzer.consumerKey);
		assertEquals("secret2", TweetAnalyzer.consumerSecret);
		assertEquals("token3", TweetAnalyzer.accessToken);
		assertEquals("tokenSecret4", TweetAnalyzer.tokenSecret);
	}

	@Test
	public void sortedWordsComeByDescendingCount()
	{
		WordCounter counter = new WordCounter();
		for (String word : "b a c a c a".split(" "))
			counter.countWord(word);

		ArrayList words = counter.getSortedWords();
		String result = "";
		for (Object word : words)
			result += ((WordCount) word).getWord() + ((WordCount) word).getCount() + " ";
		// In "b a c a c a", a occurs 3 times, c 2 times and b once, so the order is a3, c2, b1.
		assertEquals("a3 c2 b1 ", result);
	}
}
