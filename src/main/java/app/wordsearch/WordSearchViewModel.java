package app.wordsearch;

import datasource.WordSource;

import model.Puzzle;

import picker.WordPicker;

import util.SingleLiveEvent;
import util.Ticker;

import android.annotation.SuppressLint;

import androidx.lifecycle.o_2;
import androidx.lifecycle.v_2;

import java.util.Objects;

import w8.j_2;

/**
 * Holds the puzzle state, the tick counter and the LiveData the screen observes. Puzzles are
 * generated through startGame.
 */
public class WordSearchViewModel extends v_2 {
    public WordSource repository;

    public Ticker ticker;
    public SingleLiveEvent<Progress> publisherQueue;

    public int tickCount;

    public WordPicker wordPlacer;
    public o_2<Integer> tickLiveData;
    public o_2<State> stateLiveData;

    /**
     * Starts null, so the first startGame call passes its guard.
     */
    public State state = null;
    public Puzzle currentGrid;

    public abstract static class State {}

    public static class Idle extends State {}
    public static class Playing extends State {
        /**
         * The arguments are not stored; Playing only marks a generation in progress.
         */
        public Playing(int rows, int cols, String id) {
        }
    }
    public static class GridLoaded extends State {
        public Puzzle grid;

        public GridLoaded(Puzzle grid) {
            this.grid = grid;
        }
    }
    public static class GridReady extends State {
        public Puzzle grid;

        public GridReady(Puzzle grid) {
            this.grid = grid;
        }
    }

    public static class Progress {
        public int elapsed;
        public boolean finished;

        /**
         * The label is accepted but not stored.
         */
        public Progress(boolean finished, int elapsed, String label) {
            this.finished = finished;
            this.elapsed = elapsed;
        }
    }

    public WordSearchViewModel(WordSource gameRepository) {
        repository = gameRepository;
        wordPlacer = new WordPicker(3);
        ticker = new Ticker(1000L);
        // Registered once here; every tick advances tickCount through this listener.
        ticker.listeners.add(new TimerTickListener(this));

        tickLiveData = new o_2<>();
        stateLiveData = new o_2<>();
        publisherQueue = new SingleLiveEvent<>();
    }

    /**
     * The name the screen uses: rows, columns, number of words, difficulty of the word list, list name.
     */
    public void generateGrid(int rows, int cols, int wordCount, int difficulty, String title) {
        startGame(rows, cols, wordCount, difficulty, title);
    }

    @SuppressLint("CheckResult")
    public void startGame(int rows, int cols, int difficulty, int attempts, String title) {

        // While the state is Playing a second call does nothing; GenerationObserver replaces
        // Playing with GridLoaded, which reopens the guard.
        if (!(this.state instanceof Playing)) {

            // Playing is set and published before generation starts, so a repeat call made during
            // generation is ignored.
            Playing playing = (Playing) (this.state = new Playing(rows, cols, "Play me"));
            this.stateLiveData.i(playing);

            GridGenerator generator = new GridGenerator(this, difficulty, attempts, title, rows, cols);
            u8.b_2 createObservable = new u8.b_2<>(generator);
            l8.e_2 workScheduler = z8.a_2.a;
            Objects.requireNonNull(workScheduler, "scheduler is null");
            l8.b_2 subscribedObservable = new u8.d_2<>(createObservable, workScheduler);
            l8.e_2 resultScheduler = m8.a_2.a;
            Objects.requireNonNull(resultScheduler, "scheduler == null");
            int bufferSize = l8.a_2.a;
            // A non-positive buffer size throws IllegalArgumentException before anything is
            // subscribed.
            if (bufferSize <= 0) {
                throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
            }
            GenerationObserver resultHandler = new GenerationObserver(this);
            p8.b_2 errorHandler = r8.a_2.d;
            p8.a_2 completeAction = r8.a_2.b;
            p8.b_2 subscribeHandler = r8.a_2.c;
            t8.b_2 observer = new t8.b_2<>(resultHandler, errorHandler, completeAction, subscribeHandler);
            Objects.requireNonNull(observer, "observer is null");
            try {
                if (resultScheduler instanceof j_2) {
                    subscribedObservable.a(observer);
                } else {
                    l8.e_2.b_2 worker = resultScheduler.a();
                    subscribedObservable.a(new u8.c_2<>(observer, worker, false, bufferSize));
                }
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                d.e_2.b(e);
                y8.a_2.b(e);
                NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                wrapped.initCause(e);
                throw wrapped;
            }
        }
    }
}
