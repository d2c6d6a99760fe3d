/*
 * Serves the board's PuzzleWord list to a list view as centred black TextViews, one per word, with
 * the list position as the item id. The adapter reads the shared word objects, so a
 * notifyDataSetChanged after a word's found flag changes redraws it.
 */
package listeners;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import model.PuzzleWord;

/**
 * The words of the board under it; a found word is struck through on its streak colour.
 */
public class WordListAdapter extends BaseAdapter {
    public final Context context;
    public final List<PuzzleWord> words;

    public WordListAdapter(Context context, List<PuzzleWord> words) {
        this.context = context;
        this.words = words;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; anything else is replaced by a new
        // one.
        TextView text = view instanceof TextView ? (TextView) view : new TextView(context);
        PuzzleWord word = words.get(position);
        text.setText(word.word);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.BLACK);
        // Both branches set the strike flag and the background, because a recycled view may still
        // show another word's state. OR adds the flag, and AND with its complement removes it,
        // leaving the other paint flags as they were.
        if (word.found) {
            text.setPaintFlags(text.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            text.setBackgroundColor(word.color);
        } else {
            text.setPaintFlags(text.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            text.setBackgroundColor(Color.TRANSPARENT);
        }
        return text;
    }
}
