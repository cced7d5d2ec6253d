package Alritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.Localization;

/**
 * The resources the code loads: the messages file and the per-continent question files.
 */
@RunWith(harness.EmuRunner.class)
public class ResourcesTest {
    private static final Pattern CALL = Pattern.compile("translate\\s*\\(\\s*\"([^\"]*)\"");

    /** Every key the sources pass to Localization.translate has a text in /localization.loc. */
    @Test
    public void everyTranslatedKeyHasAMessage() throws Exception {
        Set<String> keys = new TreeSet<String>();
        collectKeys(new File("src/main/java"), keys);
        assertTrue("no translate calls found under " + new File("src/main/java").getAbsolutePath(), keys.size() > 0);
        for (String key : keys) {
            assertNotEquals(key, "???", Localization.translate(key));
        }
        // ResultScreen puts the question number in place of this marker.
        assertTrue(Localization.translate("STAYED_QUESTION").indexOf("<n>") >= 0);
    }

    /** A file with CRLF line ends continues a value ending in a backslash on the next line. */
    @Test
    public void aCrlfFileJoinsAContinuedValue() {
        try {
            assertTrue(Localization.loadLocale("nl"));
            assertEquals("Afsluiten", Localization.translate("EXIT"));
            assertEquals("Terug", Localization.translate("BACK"));
            assertEquals("???", Localization.translate("sluiten"));
        } finally {
            Localization.loadDefaultLocale();
        }
    }

    private static void collectKeys(File dir, Set<String> keys) throws Exception {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                collectKeys(files[i], keys);
            } else if (files[i].getName().endsWith(".java")) {
                Matcher m = CALL.matcher(new String(Files.readAllBytes(files[i].toPath()), StandardCharsets.UTF_8));
                while (m.find()) {
                    keys.add(m.group(1));
                }
            }
        }
    }

    /**
     * Rounds of 15 picks as the game makes them (position count, the picks so far) never repeat a
     * question or a continent twice in a row, and over the rounds every continent file yields a
     * question of every level. Too few records of a level make the loader draw forever, hence the
     * timeout.
     */
    @Test(timeout = 300000)
    public void everyFileLoadsAndRoundsOf15NeverRepeat() {
        QuestionLoader loader = new QuestionLoader("en");
        boolean[][] drawn = new boolean[6][4];
        int missing = 24;
        for (int r = 0; r < 300 && missing > 0; r++) {
            QuizItem[] round = new QuizItem[15];
            for (int count = 0; count < 15; count++) {
                QuizItem item = loader.pickQuestion(count, round);
                for (int i = 0; i < count; i++) {
                    assertFalse(item.key, item.key.equalsIgnoreCase(round[i].key));
                }
                if (count > 0) {
                    assertNotEquals(item.key, round[count - 1].continent, item.continent);
                }
                // b is the correct answer, c to e the wrong ones: four different texts.
                assertEquals(item.key, 4, new HashSet<String>(Arrays.asList(item.b, item.c, item.d, item.e)).size());
                // level and rank hold the position on the 512x256 reference map.
                assertTrue(item.key, item.mapX >= 0 && item.mapX < 512 && item.mapY >= 102 && item.mapY <= 358);
                round[count] = item;
                int level = count < 3 ? 0 : count < 9 ? 1 : count < 14 ? 2 : 3;
                if (!drawn[item.continent][level]) {
                    drawn[item.continent][level] = true;
                    missing--;
                }
            }
        }
        assertEquals("(continent, level) pairs never drawn", 0, missing);
    }
}
