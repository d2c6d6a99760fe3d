/*
 * Click handler bound to one option string at construction; each click asks the flag activity to
 * show the leaderboard for that option.
 */
package app.callbacks;

import android.view.View;

import evdavik.pasatiempos.JuegoEncuentraBanderaActivity;

public class BanderaOptionClick implements View.OnClickListener {
        public final String opcion;
        public final JuegoEncuentraBanderaActivity activity;

        public BanderaOptionClick(JuegoEncuentraBanderaActivity activity, String opcion) {
            this.activity = activity;
            this.opcion = opcion;
        }

        @Override
        public void onClick(View view) {
            activity.showLeaderboard(opcion);
        }
    }
