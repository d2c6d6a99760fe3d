/*
 * Holds a word search screen's state. A game starts by publishing Playing, then builds the puzzle
 * on a single background thread. Back on the main thread, GridLoaded is published and the ticker
 * starts, with its counts sent through tickLiveData. Other classes in the package read and write
 * the public fields directly.
 */
package app.wordsearch;

import datasource.WordSource;

import model.Puzzle;

import picker.WordPicker;

import util.SingleLiveEvent;
import util.Ticker;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Objects;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class WordSearchViewModel extends ViewModel {
    // One worker: its tasks run in the order they are given
    public static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public WordSource repository;

    public Ticker ticker;
    public SingleLiveEvent<Progress> publisherQueue;

    /**
     * Reset to 0 when a grid loads. Each tick publishes this count and then increments it.
     */
    public int tickCount;

    public WordPicker wordPlacer;
    public MutableLiveData<Integer> tickLiveData;
    public MutableLiveData<State> stateLiveData;

    /**
     * The state starts as null. startGame treats null, like any state other than Playing, as free
     * to start.
     */
    public State state = null;
    public Puzzle currentGrid;

    public abstract static class State {}

    public static class Idle extends State {}
    public static class Playing extends State {
        /**
         * The arguments are not stored, so Playing carries no data.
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
         * The label is not stored.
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
        ticker.listeners.add(new TimerTickListener(this));

        tickLiveData = new MutableLiveData<>();
        stateLiveData = new MutableLiveData<>();
        publisherQueue = new SingleLiveEvent<>();
    }

    /**
     * The name the screen uses: rows, columns, number of words, difficulty of the word list, list name.
     */
    public void generateGrid(int rows, int cols, int wordCount, int difficulty, String title) {
        // Arguments pass by position: wordCount becomes startGame's difficulty, which
        // GridGenerator hands to pickWords. The difficulty argument becomes attempts, which is
        // handed to loadWords.
        startGame(rows, cols, wordCount, difficulty, title);
    }

    @SuppressLint("CheckResult")
    public void startGame(int rows, int cols, int difficulty, int attempts, String title) {

        // While the state is Playing, further calls do nothing. GenerationObserver replaces that
        // state with GridLoaded, after which a new game can start.
        if (!(this.state instanceof Playing)) {

            Playing playing = (Playing) (this.state = new Playing(rows, cols, "Play me"));
            // setValue needs the main thread, so startGame must be called there.
            this.stateLiveData.setValue(playing);

            GridGenerator generator = new GridGenerator(this, difficulty, attempts, title, rows, cols);
            GenerationObserver resultHandler = new GenerationObserver(this);
            // The handler posts to the main looper, so accept and its LiveData updates run on the
            // main thread.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            // The puzzle is built on the background executor and handed to the main thread.
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    final Puzzle puzzle = generator.generate();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            resultHandler.accept(puzzle);
                        }
                    });
                }
            });
        }
    }
}
