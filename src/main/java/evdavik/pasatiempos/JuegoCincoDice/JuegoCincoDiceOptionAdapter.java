/*
 * Supplies the rows of the Cinco Dice score sheet to a list. Each row shows one option's name and
 * the points the current dice give it, read from a map keyed by row position. The row whose text
 * equals the max-score string shows a separate high-score layout instead. Tapping an option after
 * the turn's first roll, if the option is still unused, adds its points to the game total, marks
 * it used and sets firstRollPending again. After the thirteenth used option the game-over screen
 * is shown; otherwise three new rolls are granted. All game state lives in public fields of the
 * JuegoCincoDice activity.
 */
package evdavik.pasatiempos.JuegoCincoDice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;

import ixlavel.GameOverAnimationListener;
import ixlavel.LeaderboardClickListener;

import evdavik.pasatiempos.R;

import java.util.ArrayList;
import java.util.HashMap;

public class JuegoCincoDiceOptionAdapter extends BaseAdapter {

    /**
     * Contenedor de las vistas de una fila.
     */
    public static class OptionViewHolder {
        /**
         * Shown for ordinary option rows; hidden on the high-score row, so only one of the two
         * layouts is visible per row.
         */
        public final RelativeLayout optionLayout;
        public final RelativeLayout highScoreLayout;
        public final TextView optionName;
        public final TextView optionValue;

        public final TextView highScoreValue;

        public OptionViewHolder(RelativeLayout optionLayout, RelativeLayout highScoreLayout, TextView optionName, TextView optionValue, TextView highScoreValue) {
            this.optionLayout = optionLayout;
            this.highScoreLayout = highScoreLayout;
            this.optionName = optionName;
            this.optionValue = optionValue;
            this.highScoreValue = highScoreValue;
        }
    }

    /**
     * Declares no methods; the click handler casts it to DiceListener to reach the game activity.
     */
    public interface OptionSelectListener {
    }

    public JuegoCincoDice activity;
    public  ArrayList<String> options;
    /**
     * Points per row position; a position with no entry is displayed as "0".
     */
    public  HashMap<Integer, Integer> scores;
    public  OptionSelectListener listener;

    public JuegoCincoDiceOptionAdapter(JuegoCincoDice activity, ArrayList<String> options, HashMap<Integer, Integer> scores, OptionSelectListener listener) {
        super();
        this.activity = activity;
        this.options = options;
        this.scores = scores;
        this.listener = listener;
    }
    @Override
    public int getCount() {
        // One row per option string, so a position indexes both options and scores.
        return options.size();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View newView=view;
        OptionViewHolder holder;

        // Inicializar los componentes de la vista.
        if(newView==null){
            LayoutInflater inflater=LayoutInflater.from(activity);
            // Inflated without a parent, so list-compatible layout params are set on the next
            // line.
            newView=inflater.inflate(R.layout.row_juego_cinco_option, null);
            newView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));


            RelativeLayout optionLayout = newView.findViewById(R.id.rlOption);
            RelativeLayout highScoreLayout = newView.findViewById(R.id.rlHighScore);

            TextView txtOptionName = newView.findViewById(R.id.txtOptionName);
            TextView txtOptionValue = newView.findViewById(R.id.txtOptionValue);
            TextView txtHighScoreValue = newView.findViewById(R.id.txtHighScoreValue);


            holder = new OptionViewHolder(optionLayout, highScoreLayout, txtOptionName, txtOptionValue, txtHighScoreValue);

            // The holder rides on the view's tag so that a recycled row skips the findViewById
            // lookups.
            newView.setTag(holder);
        } else {
            holder = (OptionViewHolder) newView.getTag();
        }

        // The high-score row is recognised by its localized label, not by its position.
        if(options.get(position).equals(activity.getString(R.string.max_puntuacion))) {
            holder.optionLayout.setVisibility(View.GONE);
            holder.highScoreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.optionLayout.setVisibility(View.VISIBLE);
            holder.highScoreLayout.setVisibility(View.GONE);
        }

        // A recycled row may have shown another option, so the background is set again: the
        // disabled one only for an option already used.
        if (activity.usedOptions.contains(position))
            holder.optionLayout.setBackgroundResource(R.drawable.fondo_button_cinco_dice_disabled);
        else
            holder.optionLayout.setBackgroundResource(R.color.cinco_dice_option);

        holder.optionName.setText(options.get(position));

        // Asignar el valor del dado correspondiente a la vista.
        if(position==12){
            if(scores.get(position) == null){
                holder.highScoreValue.setText("0");
            } else {
                holder.highScoreValue.setText(String.valueOf(scores.get(position)));
            }

        } else {
            if(scores.get(position) == null){
                holder.optionValue.setText("0");
            } else {
                holder.optionValue.setText(String.valueOf(scores.get(position)));
            }
        }

        // Establecer el listener de clic en la opción.
        holder.optionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the turn's first roll change nothing, not even the background.
                if (!activity.firstRollPending) {
                    holder.optionLayout.setBackgroundResource(R.drawable.fondo_button_cinco_dice_disabled);
                    // The listener must be a DiceListener, or the cast throws
                    // ClassCastException.
                    DiceListener handler = (DiceListener) listener;
                    JuegoCincoDice game = handler.activity;
                    // The check is repeated on the game the listener holds, so an option already
                    // used is never counted twice.
                    if (!game.firstRollPending && !game.usedOptions.contains(position)) {
                        // Set before scoring, so no second option can be picked until another roll
                        // is made.
                        game.firstRollPending = true;
                        // Adds this option's points to the running total; for example,
                        // currentPoints 40 plus a score of 18 gives 58, which is then shown in
                        // totalPointsText.
                        game.currentPoints = game.scores.get(position).intValue() + game.currentPoints;
                        game.totalPointsText.setText(String.valueOf(game.currentPoints));
                        game.usedOptions.add(Integer.valueOf(position));
                        // Con las 13 opciones usadas termina la partida.
                        if (game.usedOptions.size() == 13) {
                            game.rollButton.setEnabled(false);
                            game.gameEnded = true;
                            String leaderboardId = game.getString(R.string.leaderboard_cinco_dice);
                            game.leaderboardButton.setOnClickListener(new LeaderboardClickListener(game, leaderboardId));
                            // The BELOW rule and top margin are added only the first time a game
                            // ends in this activity.
                            if (!game.layoutAdjusted) {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) game.difficultyControls.getLayoutParams();
                                layoutParams.addRule(RelativeLayout.BELOW, R.id.rlPantallaFinalizarJuego);
                                layoutParams.setMargins(0, (int) game.getResources().getDimension(R.dimen.marginTop10), 0, 0);
                                game.difficultyControls.setLayoutParams(layoutParams);
                                game.layoutAdjusted = true;
                            }
                            game.finishedLayout.setVisibility(View.VISIBLE);
                            // Plays a 1000 ms BounceIn on the end banner; what follows is handled
                            // by GameOverAnimationListener.
                            game.animator.playAnimation(game.finishedBanner, 1000L, Techniques.BounceIn, new GameOverAnimationListener(game));
                        } else {
                            // Starts the next turn with three rolls; the button label becomes the
                            // roll string followed by " x3".
                            game.rollsLeft = 3;
                            game.rollButton.setText(game.getString(R.string.cinco_dice_roll) + " x" + game.rollsLeft);
                            game.rollButton.setEnabled(true);
                        }
                    }
                }
            }
        });

        return newView;
    }
}
