package clicks;

import android.view.View;

import app.ui.ScoreDialog;
import evdavik.pasatiempos.JuegoDosmil.JuegoDosmilActivity;
import evdavik.pasatiempos.R;

import java.util.ArrayList;
import java.util.Arrays;

public class AchievementsClickListener implements View.OnClickListener {

    public final JuegoDosmilActivity activity;

    public AchievementsClickListener(JuegoDosmilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> logros = new ArrayList<>(Arrays.asList(
                activity.getString(R.string.logro_dosmil_facil),
                activity.getString(R.string.logro_dosmil_medio),
                activity.getString(R.string.logro_dosmil_dificil)));
        new ScoreDialog().show(activity, activity.gameId, false, false, 2, activity.achievements, logros);
    }
}
