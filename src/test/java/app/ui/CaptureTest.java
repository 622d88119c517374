/*
 * Drives MainFrame's capture and statistics from outside by reading and setting its private Swing
 * fields through reflection. Each test follows the same order of calls: startCapture sets the
 * output file and geolocation filter, then toggles capture on. deliver feeds Status objects, built
 * from JSON the way the stream sends them, to a TweetListener bound to the frame's collector.
 * updateStats refreshes the text areas, and a second toggleCapture stops the capture. One test
 * changes the static MainFrame.topCount and restores it, because that value is shared with every
 * other frame.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import app.twitter.Tweet;
import app.twitter.TweetAnalyzer;
import app.twitter.TweetListener;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import twitter4j.Status;
import twitter4j.TwitterObjectFactory;

/**
 * Captures through MainFrame, the stream kept on a closed loopback port by the surefire settings:
 * statuses are delivered to the TweetListener as the stream does.
 */
public class CaptureTest {

    /**
     * Extra top-level JSON member giving the status a point location; statuses built without it
     * have no coordinates.
     */
    private static final String GEO = ",\"coordinates\":{\"type\":\"Point\",\"coordinates\":[2.35,48.85]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MainFrame frame = new MainFrame();

    /**
     * A status as the stream sends it: words starting with # or https:// become its entities
     */
    private static Status status(long id, int second, String user, String text, String more) throws Exception {
        String hashtags = "", urls = "";
        for (String word : text.split(" ")) {
            // indexOf finds the first occurrence, so a repeated word gets the offsets of its first
            // use; in "University #uni", #uni gets [11,15].
            String indices = "\"indices\":[" + text.indexOf(word) + "," + (text.indexOf(word) + word.length()) + "]}";
            if (word.startsWith("#")) {
                hashtags += (hashtags.isEmpty() ? "" : ",") + "{\"text\":\"" + word.substring(1) + "\"," + indices;
            } else if (word.startsWith("https://")) {
                urls += (urls.isEmpty() ? "" : ",") + "{\"url\":\"" + word + "\",\"display_url\":\"" + word.substring(8) + "\"," + indices;
            }
        }
        // The second count is split into minutes and seconds, so 90 gives 09:01:30. The more
        // fragment is added inside the outer object, so it must start with a comma.
        return TwitterObjectFactory.createStatus("{\"id\":" + id + ",\"created_at\":\""
                + String.format("Thu Dec 10 09:%02d:%02d +0000 2026", second / 60, second % 60) + "\",\"text\":\"" + text
                + "\",\"user\":{\"id\":1,\"screen_name\":\"" + user + "\"},\"entities\":{\"hashtags\":[" + hashtags
                + "],\"urls\":[" + urls + "]}" + more + "}");
    }

    /**
     * Retweets of the same id stand for one original tweet, and the best-tweets list shows
     * retweetCount for it.
     */
    private static String retweetOf(long id, int retweetCount) {
        return ",\"retweeted_status\":{\"id\":" + id + ",\"retweet_count\":" + retweetCount + ",\"text\":\"original\"}";
    }

    private Object field(String name) throws Exception {
        Field field = MainFrame.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(frame);
    }

    private String text(String area) throws Exception {
        return ((JTextArea) field(area)).getText();
    }

    /**
     * The file name includes the filter index, so the three runs in one test write to separate
     * files.
     */
    private File startCapture(int geoFilter) throws Exception {
        File output = new File(folder.getRoot(), "output" + geoFilter + ".csv");
        ((JTextField) field("outputField")).setText(output.getPath());
        ((JComboBox) field("geoCombo")).setSelectedIndex(geoFilter);
        frame.toggleCapture();
        return output;
    }

    private void deliver(Status... statuses) throws Exception {
        TweetListener listener = new TweetListener((TweetAnalyzer) field("collector"));
        for (Status status : statuses) {
            listener.onStatus(status);
        }
    }

    @Test
    public void captureWritesTheTweetsThatTheGeolocationFilterKeeps() throws Exception {
        Status located = status(1, 0, "alice", "University", GEO);
        Status unlocated = status(2, 30, "bob", "Universite", "");
        // Filter index 0 keeps both statuses, 1 keeps only the located one and 2 keeps only the
        // unlocated one.
        Status[][] kept = {{located, unlocated}, {located}, {unlocated}};

        for (int geoFilter = 0; geoFilter < 3; geoFilter++) {
            File output = startCapture(geoFilter);
            deliver(located, unlocated);
            // The capture is stopped before the file is read, so its output is complete.
            frame.toggleCapture();

            String expected = "";
            for (Status status : kept[geoFilter]) {
                expected += Tweet.fromStatus(status) + "\n";
            }
            // Carriage returns are removed so the comparison does not depend on the platform's
            // line ending.
            assertEquals(expected, new String(Files.readAllBytes(output.toPath()), "UTF-8").replace("\r", ""));
        }
    }

    @Test
    public void statisticsCountTweetsRetweetsUsersAndTimes() throws Exception {
        startCapture(0);
        deliver(status(1, 0, "alice", "University #uni https://example.org/a", ""),
                status(2, 30, "bob", "University #uni #news", ""),
                status(3, 90, "alice", "RT @bob: University #uni #news", retweetOf(2, 3)));

        // After 1 minute of a 120-minute run, progress is 1/120 = 0,833% and 119 minutes are left;
        // values use a comma as the decimal mark.
        frame.updateStats(1);
        frame.updateStats(2);
        // Minutes Progress. timeLeft, then the 14 statistics; a second update with no new tweets gives 0 for "_NEW"
        assertEquals(Arrays.asList(
                "1,0 0,833% 119,0 3,0 3,0 1,0 1,0 2,0 2,0 1,5 1,5 0,5 0,5 30,0 30,0 0,0 0,0".replace(' ', '\t'),
                "2,0 1,666% 118,0 3,0 0,0 1,0 0,0 2,0 0,0 1,5 0,0 0,5 0,0 30,0 0,0 0,0 0,0".replace(' ', '\t')),
                Arrays.asList(text("statsArea").split("\n")).subList(1, 3));
        // alice posted tweets 1 and 3, bob posted tweet 2.
        assertEquals("@alice(2)\n@bob(1)\n", text("activeUsersArea"));
        // #uni appears in all three tweets, #news in tweets 2 and 3.
        assertEquals("#uni(3)\n#news(2)\n", text("hashtagsArea"));
        assertEquals("http://example.org/a(1)\n", text("linksArea"));
        // Only tweet 3 is a retweet, so it is the only best tweet, with the count 3 taken from its
        // retweeted_status.
        assertEquals("(3) RT @bob: University #uni #news\n", text("bestTweetsArea"));

        // the same top tweet seen again: its retweet count is updated, it is not added twice
        deliver(status(4, 120, "carol", "RT @bob: University #uni #news", retweetOf(2, 4)));
        frame.updateStats(3);
        assertEquals("(4) RT @bob: University #uni #news\n", text("bestTweetsArea"));
        frame.toggleCapture();
    }

    @Test
    public void bestTweetsKeepTheMostRetweetedWhenTheListIsFull() throws Exception {
        // The static value is saved here and restored in finally, so later tests see the original
        // limit.
        int topCount = MainFrame.topCount;
        MainFrame.topCount = 2;
        try {
            startCapture(0);
            deliver(status(11, 0, "alice", "RT @bob: three", retweetOf(1, 3)),
                    status(12, 10, "alice", "RT @bob: two", retweetOf(2, 2)),
                    status(13, 20, "alice", "RT @bob: one", retweetOf(3, 1)),
                    status(14, 30, "alice", "RT @bob: nine", retweetOf(4, 9)));
            frame.updateStats(1);
            // With room for two, the retweet counts 3, 2, 1 and 9 leave 9 and 3, listed in
            // descending order.
            assertEquals("(9) RT @bob: nine\n(3) RT @bob: three\n", text("bestTweetsArea"));
            frame.toggleCapture();
        } finally {
            MainFrame.topCount = topCount;
        }
    }
}
