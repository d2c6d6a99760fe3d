/*
 * Click handler bound to one option string; each click asks the river activity to show the
 * leaderboard for that option.
 */
package app.callbacks;

import android.view.View;

import evdavik.pasatiempos.JuegoPasarRio;

public class RioOptionClick implements View.OnClickListener {
        public final String opcion;
        public final JuegoPasarRio rio;

        public RioOptionClick(JuegoPasarRio rio, String opcion) {
            this.rio = rio;
            this.opcion = opcion;
        }

        @Override
        public void onClick(View view) {
            rio.showLeaderboard(opcion);
        }
    }
