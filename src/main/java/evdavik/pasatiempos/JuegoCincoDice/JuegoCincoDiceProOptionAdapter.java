/*
 * Builds the rows of the Pro Cinco Dice score sheet. Each option row has three buttons offering
 * the option's points at 1x, 2x and 3x. Rows whose text is "cabecera" show a header layout
 * instead. A click, while the activity's optionPicked is false, disables the button, saves its
 * text in usedTexts under a key such as "7x2", and reports the position and multiplier to the
 * listener. On every bind, restoreUsed rebuilds each button from usedTexts, and only enabled
 * buttons receive new values computed from scores.
 */
package evdavik.pasatiempos.JuegoCincoDice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.state.ScoreFormatter;

import evdavik.pasatiempos.R;

import java.util.ArrayList;
import java.util.HashMap;

public class JuegoCincoDiceProOptionAdapter extends BaseAdapter {

    /**
     * Contenedor de las vistas de una fila.
     */
    public static class ProOptionViewHolder {
        public final TextView optionName;
        /**
         * Show the row's base score times 1, 2 and 3 respectively.
         */
        public Button button1x, button2x, button3x;
        public LinearLayout headerLayout, pointsLayout;

        public ProOptionViewHolder(LinearLayout headerLayout, LinearLayout pointsLayout, TextView optionName, Button button1x, Button button2x, Button button3x) {
            this.optionName = optionName;
            this.button1x = button1x;
            this.button2x = button2x;
            this.button3x = button3x;
            this.headerLayout = headerLayout;
            this.pointsLayout = pointsLayout;
        }
    }

    /**
     * onScoreSelected(position, multiplier), called by the three buttons, comes from
     * ProScoreSelectedHandler.
     */
    public interface ProOptionSelectListener extends ProScoreSelectedHandler {
    }

    public ProOptionSelectListener listener;
    /**
     * Base points per position; the 2x and 3x values are computed from these in getView.
     */
    public HashMap<Integer, Integer> scores;
    public ArrayList<String> options;
    public JuegoCincoDicePro activity;
    // Text of each used button when it was picked, keyed like pickedOptions ("7x2")
    public HashMap<String, CharSequence> usedTexts = new HashMap<>();

    public JuegoCincoDiceProOptionAdapter(JuegoCincoDicePro activity, ArrayList<String> options, HashMap<Integer, Integer> scores, ProOptionSelectListener listener) {
        super();
        this.activity = activity;
        this.options = options;
        this.scores = scores;
        this.listener = listener;
    }
    @Override
    public int getCount() {
        // One row per option string, header rows included.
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
        ProOptionViewHolder holder;

        // Inicializar los componentes de la vista.
        if(newView==null){
            LayoutInflater inflater=LayoutInflater.from(activity);
            newView=inflater.inflate(R.layout.row_juego_cinco_pro_option, null);
            newView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));

            TextView txtOptionName = newView.findViewById(R.id.txtOptionName);
            Button btnOptionValue1x = newView.findViewById(R.id.btnOptionValue1x);
            Button btnOptionValue2x = newView.findViewById(R.id.btnOptionValue2x);
            Button btnOptionValue3x = newView.findViewById(R.id.btnOptionValue3x);
            LinearLayout llCabecera = newView.findViewById(R.id.llCabecera);
            LinearLayout llContenedorPuntos = newView.findViewById(R.id.llContenedorPuntos);

            // The taller heights are applied only at inflation; recycled views keep whatever
            // height they were built with.
            if(ScoreFormatter.enabled) {
                llCabecera.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.cinco_dice_row_height_pro_premium);
                llContenedorPuntos.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.cinco_dice_row_height_pro_premium);
            }

            holder = new ProOptionViewHolder(llCabecera, llContenedorPuntos, txtOptionName, btnOptionValue1x, btnOptionValue2x, btnOptionValue3x);

            newView.setTag(holder);
        } else {
            holder = (ProOptionViewHolder) newView.getTag();
        }

        // Asignar el valor del dado correspondiente a la vista.
        if(options.get(position).equals("cabecera")){
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.pointsLayout.setVisibility(View.GONE);

        } else {
            holder.headerLayout.setVisibility(View.GONE);
            holder.pointsLayout.setVisibility(View.VISIBLE);
        }

        // Header rows get their text set too, even though their points layout is hidden.
        holder.optionName.setText(options.get(position));

        // A recycled row may have shown another option, so each button's state comes from this
        // position, and a used button gets back the text it had when picked.
        restoreUsed(holder.button1x, position + "x1");
        restoreUsed(holder.button2x, position + "x2");
        restoreUsed(holder.button3x, position + "x3");

        // With a base score of 12 at position 4, the enabled buttons read 12, 24 and 36; a used
        // button keeps the text restored from usedTexts.
        if(scores.get(position)!= null) {
            if(holder.button1x.isEnabled())
                holder.button1x.setText(String.valueOf(scores.get(position)));
            if(holder.button2x.isEnabled())
                holder.button2x.setText(String.valueOf((scores.get(position) * 2)));
            if(holder.button3x.isEnabled())
                holder.button3x.setText(String.valueOf((scores.get(position) * 3)));
        } else {
            if(holder.button1x.isEnabled())
                holder.button1x.setText("0");
            if(holder.button2x.isEnabled())
                holder.button2x.setText("0");
            if(holder.button3x.isEnabled())
                holder.button3x.setText("0");
        }

        // Establecer el listener de clic en el botón.
        holder.button1x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While optionPicked is set, none of the three buttons reacts to clicks.
                if (!activity.optionPicked) {
                    holder.button1x.setEnabled(false);
                    // The saved key matches the one restoreUsed looks up, so this choice survives
                    // row recycling.
                    usedTexts.put(position + "x1", holder.button1x.getText());

                    listener.onScoreSelected(position, 1); // 1x
                }
            }
        });

        holder.button2x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!activity.optionPicked) {
                    holder.button2x.setEnabled(false);
                    usedTexts.put(position + "x2", holder.button2x.getText());

                    listener.onScoreSelected(position, 2); // 2x
                }
            }
        });

        holder.button3x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!activity.optionPicked) {
                    holder.button3x.setEnabled(false);
                    usedTexts.put(position + "x3", holder.button3x.getText());

                    listener.onScoreSelected(position,3); // 3x
                }
            }
        });

        return newView;
    }

    /**
     * Enables the button only when its key is absent from usedTexts. A used button, for example
     * key "3x2", is disabled and shows its saved text. An unused button's text is left for getView
     * to overwrite.
     */
    public final void restoreUsed(Button button, String key) {
        button.setEnabled(!usedTexts.containsKey(key));
        if (usedTexts.containsKey(key))
            button.setText(usedTexts.get(key));
    }
}
