/*
 * Shows a summary before a two-player match and then opens that match's game screen. onCreate
 * reads a Round from the "DUELO" extra. It fills in both players' names, avatars and win counts,
 * the number of games played, the draw share and the win percentages. The game's name and image
 * come from the Round's player field. play picks the game screen from player.avatar, passes the
 * same Round on and closes this screen. The three difficulty handlers send levels 1, 2 or 3.
 */
package evdavik.pasatiempos.SyteTix;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.BaseActivity;
import app.state.Round;
import app.game.listeners.PercentCalculator;
import util.TextFormatter;
import evdavik.pasatiempos.SyteTix.Juegos.Juego3EnRaya;
import evdavik.pasatiempos.SyteTix.Juegos.Juego4EnLinea;
import evdavik.pasatiempos.SyteTix.Juegos.JuegoParejas2Jugadores;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

public class PreviaJuegoActivity extends BaseActivity
{
    public TextView txtJuegosJugados;
    public TextView txtPlayer1name;
    public TextView txtPlayer2name;
    public ImageView avatarPlayer1;
    public ImageView avatarPlayer2;
    public TextView txtPuntosplayer1;
    public TextView txtPuntosPlayer2;
    public ImageView juegoSelected;
    public TextView txtPorcentajeVictoria;
    public TextView txtPartidasEmpatadas;
    public LinearLayout llElegirDificultad;
    public Round duelo;
    public TextView txtNombreJuego;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previa_juego);

        gameStarted = false;

        txtJuegosJugados = (TextView) findViewById(R.id.txtJuegosJugados);
        txtPlayer1name = (TextView) findViewById(R.id.txtPlayer1Name);
        txtPlayer2name = (TextView) findViewById(R.id.txtPlayer2Name);
        avatarPlayer1 = (ImageView)findViewById(R.id.imageViewAvatarPlayer1);
        avatarPlayer2 = (ImageView)findViewById(R.id.imageViewAvatarPlayer2);
        txtPuntosplayer1 = (TextView)findViewById(R.id.txtPuntosPlayer1);
        txtPuntosPlayer2 = (TextView)findViewById(R.id.txtPuntosPlayer2);
        juegoSelected = (ImageView)findViewById(R.id.imageViewJuegoSeleccionado);
        txtPorcentajeVictoria = (TextView)findViewById(R.id.txtPorcentajeVictoria);
        txtPartidasEmpatadas = (TextView)findViewById(R.id.txtPartidasEmpatadas);
        txtNombreJuego = (TextView)findViewById(R.id.txtNombreJuego);
        llElegirDificultad = (LinearLayout) findViewById(R.id.llElegirDificultad);

        // The caller must put the Round under the key "DUELO", and play passes it on under the
        // same key.
        duelo = getIntent().getExtras().getParcelable("DUELO");

        txtNombreJuego.setText(duelo.player.playerName);

        // The total counts only firstScore's wins, losses and draws. For example, 5 wins, 3 losses
        // and 2 draws give 10 games.
        int nPartidasJugadas = duelo.firstScore.wins + duelo.firstScore.losses + duelo.firstScore.draws;
        String playedGamesText = getString(R.string.partidas_jugadas);
        // The string resource holds the placeholder "xxxx", which is replaced by the total.
        playedGamesText = playedGamesText.replace("xxxx", String.valueOf(nPartidasJugadas));
        txtJuegosJugados.setText(playedGamesText);

        txtPlayer1name.setText(duelo.firstScore.name);
        txtPlayer2name.setText(duelo.secondScore.name);

        txtPuntosplayer1.setText(String.valueOf(duelo.firstScore.wins));
        txtPuntosPlayer2.setText(String.valueOf(duelo.secondScore.wins));

        avatarPlayer1.setImageBitmap(GameDataStore.loadPlayerImage(getApplicationContext(),duelo.firstScore.id));
        avatarPlayer2.setImageBitmap(GameDataStore.loadPlayerImage(getApplicationContext(),duelo.secondScore.id));

        juegoSelected.setImageResource(duelo.player.score);

        // The draw line stays hidden unless player.online is true.
        if (duelo.player.online)
        {
            txtPartidasEmpatadas.setVisibility(View.VISIBLE);
            int number = (int) PercentCalculator.percentOf(duelo.firstScore.draws, nPartidasJugadas, 100.0);
            String drawnGamesText = getString(R.string.partidas_empatadas);
            // The text becomes the draw count, " - ", the truncated percentage and "%". For
            // example, 2 draws at 20 percent show as "2 - 20%".
            drawnGamesText = drawnGamesText.replace("xxxx",String.valueOf(duelo.firstScore.draws + " - " +String.valueOf(number)+"%"));
            txtPartidasEmpatadas.setText(drawnGamesText);
        }

        // The difficulty row is looked up and shown only for games whose player.active flag is
        // set.
        if (duelo.player.active)
        {
            findDifficultyButtons();
            llElegirDificultad.setVisibility(View.VISIBLE);
        }

        String winPercentLabel = getString(R.string.porcentaje_victorias);

        // The label is set first, and the two coloured percentages are appended after it.
        txtPorcentajeVictoria.setText(winPercentLabel);

        // Both percentages divide by the same firstScore total, and the (int) cast drops any
        // fraction.
        int nPercent1 = (int) PercentCalculator.percentOf(duelo.firstScore.wins, nPartidasJugadas, 100.0);
        int nPercent2 = (int) PercentCalculator.percentOf(duelo.secondScore.wins, nPartidasJugadas, 100.0);

        String jug1Percent = TextFormatter.appendSuffix(nPercent1, new StringBuilder(), "%");
        String jug2Percent = TextFormatter.appendSuffix(nPercent2, new StringBuilder(), "%");


        // The span covers the whole string: player 1 in colorAccent, player 2 in rojoOscuro.
        SpannableString spanString = new SpannableString(jug1Percent);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 0, jug1Percent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spanString2 = new SpannableString(jug2Percent);
        spanString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rojoOscuro)), 0, jug2Percent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtPorcentajeVictoria.append(spanString);
        txtPorcentajeVictoria.append(" - ");
        txtPorcentajeVictoria.append(spanString2);

    }


    public void play(View v)
    {
        Intent intent;

        // player.avatar must exactly equal one of the three game keys, or nothing is started.
        if(duelo.player.avatar.equals("tres_raya"))
        {
            intent = new Intent(this, Juego3EnRaya.class);
        }
        else if(duelo.player.avatar.equals("memoria_parejas"))
        {
            intent = new Intent(this, JuegoParejas2Jugadores.class);
        }
        else if(duelo.player.avatar.equals("conecta_cuatro"))
        {
            intent = new Intent(this, Juego4EnLinea.class);
        }
        else
        {
            // A game none of the three knows starts nothing, and this screen stays.
            return;
        }

        intent.putExtra("DUELO",duelo);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // finish removes this summary screen, so going back from the game does not return here.
        finish();
    }

    public void checkedFacil(View v)
    {
        // Easy maps to level 1, medium to 2 and hard to 3.
        setDifficultySelected(1);
    }
    public void checkedMedio(View v)
    {
        setDifficultySelected(2);
    }

    public void checkedDificil(View v)
    {
        setDifficultySelected(3);
    }
}
