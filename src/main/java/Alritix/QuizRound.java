package Alritix;

/**
 * The state of one round around QuestionLoader: the questions taken so far, the points of the
 * correct answers, and a worker thread that picks the next question while the current one is
 * played. QuestionLoader is not thread-safe, so every pick holds its lock.
 */
public final class QuizRound implements Runnable {
    private QuestionLoader loader = null;

    private QuizItem[] round = null;

    private int[] points = null;

    private int count = 0;

    private long startTime = 0;

    private Thread worker = null;

    private QuizItem prefetched = null;

    /**
     * Raised by stopWorker and reset; a pick started under an older value is dropped.
     */
    private int generation = 0;

    public QuizRound(int size, String locale) {
        loader = new QuestionLoader(locale);
        round = new QuizItem[size];
        points = new int[size];
    }

    /**
     * Starts picking the question for the next position in the background, unless one is already
     * picked or being picked, or the round is full.
     */
    public final synchronized void startWorker() {
        if (prefetched != null || worker != null || count >= round.length) {
            return;
        }
        worker = new Thread(this);
        worker.start();
    }

    /**
     * Drops a pick still running; a new worker may start at once.
     */
    public final synchronized void stopWorker() {
        generation++;
        worker = null;
        notifyAll();
    }

    public final void run() {
        int started;
        int position;
        QuizItem[] current;
        synchronized (this) {
            started = generation;
            position = count;
            current = round;
        }

        QuizItem item = null;
        try {
            synchronized (loader) {
                item = loader.pickQuestion(position, current);
            }
        } finally {
            synchronized (this) {
                if (started == generation) {
                    prefetched = item;
                }
                if (worker == Thread.currentThread()) {
                    worker = null;
                }
                notifyAll();
            }
        }
    }

    /**
     * Returns the next question: the prefetched one (waiting for a running worker), else one
     * picked at once. Its position 0..size-1 is set as its state. Returns null when the round is
     * full.
     */
    public final QuizItem takeQuestion() {
        QuizItem item;
        synchronized (this) {
            if (count >= round.length) {
                return null;
            }
            while (worker != null) {
                try {
                    wait();
                } catch (InterruptedException ex) {
                }
            }
            item = prefetched;
            prefetched = null;
        }

        if (item == null) {
            synchronized (loader) {
                item = loader.pickQuestion(count, round);
            }
        }

        synchronized (this) {
            item.setState(count);
            round[count] = item;
            count++;
        }
        return item;
    }

    /**
     * Starts a new round; a pick still running is dropped.
     */
    public final synchronized void reset() {
        generation++;
        worker = null;
        prefetched = null;
        round = new QuizItem[round.length];
        points = new int[round.length];
        count = 0;
        startTime = 0;
        notifyAll();
    }

    /**
     * The moment the answers of the current question appear.
     */
    public final void setStartTime(long time) {
        startTime = time;
    }

    /**
     * Records a correct answer to question number: 1000 points less 20 for each whole second
     * since setStartTime, never under 100.
     */
    public final void recordAnswer(int number, long now) {
        points[number] = Math.max(100, 1000 - (int) ((now - startTime) / 1000) * 20);
    }

    public final int countAnswered() {
        int answered = 0;
        for (int i = 0; i < points.length; i++) {
            if (points[i] > 0) {
                answered++;
            }
        }
        return answered;
    }

    public final int getScore() {
        int score = 0;
        for (int i = 0; i < points.length; i++) {
            score += points[i];
        }
        return score;
    }
}
