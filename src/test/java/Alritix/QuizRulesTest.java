package Alritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The rules a round rests on: points by time, prefetched questions, the first-start record.
 */
@RunWith(harness.EmuRunner.class)
public class QuizRulesTest {

    /** 1000 points less 20 per whole second, never under 100; only recorded answers count. */
    @Test
    public void recordAnswerScoresByTime() {
        QuizRound state = new QuizRound(15, "en");
        state.setStartTime(50000);
        state.recordAnswer(0, 50999);
        state.recordAnswer(1, 53000);
        state.recordAnswer(2, 50000 + 46000);
        assertEquals(3, state.countAnswered());
        assertEquals(1000 + 940 + 100, state.getScore());

        state.reset();
        assertEquals(0, state.countAnswered());
        assertEquals(0, state.getScore());
    }

    /**
     * Prefetching as the screen does (a worker after each question, stopped after the last, one
     * dropped by a reset) never repeats a question in a round and numbers the questions 0..14.
     */
    @Test(timeout = 120000)
    public void prefetchNeverRepeatsAQuestionInARound() {
        QuizRound state = new QuizRound(15, "en");
        for (int round = 0; round < 3; round++) {
            state.startWorker();
            state.reset();
            state.startWorker();
            Set<String> keys = new HashSet<String>();
            for (int i = 0; i < 15; i++) {
                QuizItem item = state.takeQuestion();
                assertEquals(i, item.getNumber());
                assertTrue("repeated: " + item.key, keys.add(item.key.toLowerCase()));
                if (i < 14) {
                    state.startWorker();
                } else {
                    state.stopWorker();
                }
            }
            assertNull(state.takeQuestion());
        }
    }

    /**
     * A continent without a question of the level is not drawn again: in the test locale "zz"
     * only Oceania (continent 5) has level-0 questions, so every first question comes from there.
     */
    @Test(timeout = 60000)
    public void aContinentWithoutTheLevelIsNotDrawnAgain() {
        QuestionLoader loader = new QuestionLoader("zz");
        for (int i = 0; i < 20; i++) {
            assertEquals(5, loader.pickQuestion(0, new QuizItem[15]).continent);
        }
    }

    /** With no record store at all the highscores start from the defaults, and are stored. */
    @Test
    public void highscoresStartWithoutAnyRecordStore() throws Exception {
        harness.Emu.clearRecordStores();
        assertTrue(unnamed.HighscoreScreen.qualifiesForHighscore(1500));
        assertFalse(unnamed.HighscoreScreen.qualifiesForHighscore(1499));
        assertEquals(Arrays.asList(new String[] { "highscore" }), Arrays.asList(RecordStore.listRecordStores()));
    }

    /** A missing store reads as null and stays missing; a written record reads back. */
    @Test
    public void readFirstRecordDoesNotCreateAMissingStore() throws Exception {
        harness.Emu.clearRecordStores();
        assertNull(RecordStoreHelper.readFirstRecord("176x220"));
        assertNull(RecordStore.listRecordStores());

        RecordStoreHelper.writeRecord("176x220", "true");
        assertEquals(Arrays.asList(new String[] { "176x220" }), Arrays.asList(RecordStore.listRecordStores()));
        assertEquals("true", RecordStoreHelper.readFirstRecord("176x220"));
    }
}
