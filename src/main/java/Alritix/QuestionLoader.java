/*
 * Chooses quiz questions for a round of up to 15 from localized text resources, one file per
 * continent code. pickQuestion maps the question index to a difficulty level and asks
 * loadCandidates for every question of that level from a drawn continent other than the last
 * question's. It then picks one at random that is not yet in the round. loadCandidates reads a
 * whole resource through localizedPath and readResource, splits it into records and fields, and
 * builds QuizItem objects with parseQuestion. The pending vector is shared scratch space that is
 * emptied before each array is returned.
 */
package Alritix;

import Futu.TextWrap;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Vector;

public final class QuestionLoader {
    private String locale = null;
    
    private Random random = null;
    
    /**
     * Scratch list filled by loadCandidates and emptied before each result is returned.
     */
    private Vector pending = null;
    
    /**
     * Continent codes weighted by how often they appear: a uniform index draw picks code 0 with
     * chance 5/23 and code 5 with chance 2/23. The switch in loadCandidates maps each code to a
     * resource name.
     */
    private static byte[] continentByIndex = new byte[] {
        0, 0, 0, 0, 0,
        1, 1, 1, 1, 1,
        2, 2, 2, 2,
        3, 3, 3, 3,
        4, 4, 4,
        5, 5,
    };

    public QuestionLoader(String locale) {
        this.locale = locale;

        random = new Random();
        pending = new Vector();
    }
    
    public final QuizItem pickQuestion(int count, QuizItem[] currentRound) {
        // get last continent (if there was previous question)
        int lastContinent = -1;
        // lastContinent stays -1 for the first question, and no code in the table equals -1, so
        // any continent may be drawn.
        if (count > 0) {
            lastContinent = currentRound[count - 1].continent;
        }
        
        int excludeContinent = -1;
        // From the second question on, records whose field 11 is 0 are left out of the first
        // search.
        if (count > 0) {
            excludeContinent = 0;
        }
        
        // search for questions in the set that match difficulty.
        Object pool = null;

        // Question index to level: 0-2 give level 0, 3-8 level 1, 9-13 level 2 and 14 level 3.
        if (count >= 0 && count < 3) {
            pool = loadCandidates(0, lastContinent, excludeContinent);
        } else if (count >= 3 && count < 9) {
            pool = loadCandidates(1, lastContinent, excludeContinent);
        } else if (count >= 9 && count < 14) {
            pool = loadCandidates(2, lastContinent, excludeContinent);
        } else if (count >= 14 && count < 15) {
            pool = loadCandidates(3, lastContinent, excludeContinent);
        } else {
            System.out.println("WHY CURRENT QUESTION INDEX IS " + count);
        }

        QuizItem item = null;

        if (count != 0) {
            // pick the question at random for this round and test for returned record.
            do {
                // The remainder of a negative int lies between -(length-1) and 0, so Math.abs
                // keeps the index within 0 to length-1.
                item = ((QuizItem[]) pool)[Math.abs(random.nextInt() % ((QuizItem[]) pool).length)];
                
                // check if the item returned is not already selected
                for (int i = 0; i < count; i++) {
                    // Keys are compared ignoring case; a key already in the round discards this
                    // draw and the do-while draws again.
                    if (item.key.equalsIgnoreCase(currentRound[i].key)) {
                        item = null;
                        break;
                    }
                }
            } while (item == null);
        } else {
            // we are dealing with a first question in the current round
            item = ((QuizItem[]) pool)[Math.abs(random.nextInt() % ((QuizItem[]) pool).length)];
        }
        
        System.gc();
        
        return item;
    }
    
    // returns an array of questions of a specified difficulty level,
    // starting with a continent other than the one picked last
    private QuizItem[] loadCandidates(int level, int lastContinent, int excludeContinent) {
        int i = 0;
        int j = 0;
        int k = 0;
        int result = 0;
        int[] currentLevel = null;
        
        // breakToken separates records within a resource, and lineToken separates fields within a
        // record.
        String breakToken = "\u00a8";
        String lineToken = "\u00a4";
        
        String[] records = null;
        String[] fields = null;
    
        // get previous continent picked to narrow down the selection
        currentLevel = new int[6];
        do {
            // First draw, weighted by the table and repeated until it differs from the last
            // continent.
            result = Math.abs(random.nextInt() % continentByIndex.length);
        } while (continentByIndex[result] == lastContinent);
        
        for (;;) {
            switch (continentByIndex[result]) {
                case 0:
                    records = TextWrap.split(readResource(localizedPath("Europe")), breakToken);
                  break;
                case 1:
                    records = TextWrap.split(readResource(localizedPath("NorthAmerica")), breakToken);
                  break;
                case 2:
                    records = TextWrap.split(readResource(localizedPath("SouthCentralAmerica")), breakToken);
                  break;
                case 3:
                    records = TextWrap.split(readResource(localizedPath("Asia")), breakToken);
                  break;
                case 4:
                    records = TextWrap.split(readResource(localizedPath("Africa")), breakToken);
                  break;
                case 5:
                    records = TextWrap.split(readResource(localizedPath("Oceania")), breakToken);
                  break;
                default:
                  System.out.println("WHY CONTINENTAL IS? " + continentByIndex[result]);
                  break;
            };

            // find all questions with specified level and continental code
            for (i = 0; i < records.length; i++) {
                fields = TextWrap.split(records[i], lineToken);
                
                // Field 11 is compared with excludeContinent and field 5 with the level;
                // parseQuestion reads 13 fields, numbered 0 to 12.
                if (excludeContinent != Integer.parseInt(fields[11])) {
                    if ((level == Integer.parseInt(fields[5]))) {
                        pending.addElement(parseQuestion(fields));
                    }
                }
            }
            
            // If the exclusion left nothing, the same records are searched again by level alone.
            if (pending.size() == 0) {
                for (i = 0; i < records.length; i++) {
                    fields = TextWrap.split(records[i], lineToken);

                    // take every question of the level if none were found
                    if (level == Integer.parseInt(fields[5])) {
                        pending.addElement(parseQuestion(fields));
                    }
                }
            }
            
            // check if we found anything
            if (pending.size() != 0) {
                // Copied into an array so the shared vector can be emptied for the next call.
                QuizItem[] items = new QuizItem[pending.size()];
                for (i = 0, j = pending.size(); i < j; i++) {
                    items[i] = ((QuizItem)pending.elementAt(i));
                }
                
                pending.removeAllElements();
                
                // collect the garbage
                System.gc();
                
                return items;
            } else {
                // This continent had no record of the level, so another continent, neither tried
                // yet nor the last one, is drawn and the read is retried.
                currentLevel[k] = continentByIndex[result];
                k++;
                do {
                    result = Math.abs(random.nextInt() % continentByIndex.length);
                } while (continentByIndex[result] == lastContinent || QuestionLoader.containsIndex(currentLevel, k, continentByIndex[result]));
            }
        }
    }
    
    /**
     * Checks only the first count entries; e.g. count 2 over {3, 1, 0, ...} finds 1 but not 0.
     */
    private static boolean containsIndex(int[] excludeContinent, int count, int result) {
        for (int k = 0; k < count; k++) {
            if (excludeContinent[k] == result) {
                return true;
            }
        }
        return false;
    }

    private static QuizItem parseQuestion(String[] fields) {
        // Field order: 0 to 4 text, 5 level, 6 to 8 text, 9 to 12 numbers, with 12 the continent;
        // a non-numeric value throws NumberFormatException.
        return new QuizItem(fields[0], fields[1], fields[2], fields[3], fields[4], Integer.parseInt(fields[5]), fields[6], fields[7], fields[8], Integer.parseInt(fields[9]), Integer.parseInt(fields[10]), Integer.parseInt(fields[11]), Integer.parseInt(fields[12]));
    }
    
    private String localizedPath(String resource) {
        // An empty or null instance locale falls back to the device's microedition.locale
        // property.
        String locale = this.locale;
        if (locale == null || locale.length() == 0) {
            locale = System.getProperty("microedition.locale");
        }

        String result = null;
        InputStream fis = null;
        Runtime rt = Runtime.getRuntime();
        // Resources are opened through the class of the Runtime object, and every path begins with
        // "/", so it is absolute.
        Class cls = rt.getClass();

        try {
            if (locale != null && locale.length() > 1) {
                // For locale "en-US" and resource Europe this tries "/en_US/Europe_en_US.loc",
                // then the two-letter form "/en/Europe_en.loc".
                String temp = locale.replace('-', '_');
                
                result = new StringBuffer().append("/").append(temp).append("/").append(resource).append("_").append(temp).append(".loc").toString();
                fis = cls.getResourceAsStream(result);
                
                if (fis == null) {
                    result = new StringBuffer().append("/").append(temp.substring(0, 2)).append("/").append(resource).append("_").append(temp.substring(0, 2)).append(".loc").toString();
                    fis = cls.getResourceAsStream(result);
                }
            }

            // Falls back to the English file when neither exists; an opened stream only tests
            // presence and is closed here.
            if (fis == null) {
                result = new StringBuffer().append("/en/").append(resource).append("_en").append(".loc").toString();
            } else {
                fis.close();
            }
        } catch (Exception ex) {
            // Any error while probing also picks the English path.
            result = new StringBuffer().append("/en/").append(resource).append("_en").append(".loc").toString();
        }

        return result;
    }

    private String readResource(String resource) {
        InputStream fis = null;
        InputStreamReader inp = null;
        StringBuffer result = null;
        
        try {
            fis = getClass().getResourceAsStream(resource); // resource to read
            if (fis == null) {
                throw new Exception("File Does Not Exist");
            } else {
                int i;
                // Bytes are decoded as UTF-8 and appended one character at a time until read
                // returns -1.
                inp = new InputStreamReader(fis, "UTF-8");  //convert from inputStream to a InputStreamReader
                result = new StringBuffer();

                //Through a loop, append all characters before the termination of the file
                // after that a String is constructed with a StringBuffer result of the method
                while ( (i = inp.read()) > -1) {
                    result.append((char) i);
                }

                inp.close();
            }
        } catch (Exception ex) {
            // Errors are only printed.
            ex.printStackTrace();
        }
        
        String content = result.toString();
        System.gc();
        
        return content;
    }
}
