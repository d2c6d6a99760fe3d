package evdavik.pasatiempos.zzdebug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import evdavik.pasatiempos.*;

@RunWith(RobolectricTestRunner.class)
public class G2DebugTest {
    @Test
    public void torres() {
        JuegoTorresActivity game = Games2Steps.openFromMenu(10, JuegoTorresActivity.class);
        game.findViewById(R.id.btnJugar).performClick();
        System.out.println("DBG after click ended=" + game.gameEnded + " er=" + android.os.SystemClock.elapsedRealtime() + " up=" + android.os.SystemClock.uptimeMillis() + " gt=" + game.countdownTimer.gameTimer);
        for (int i = 0; i < 20; i++) { Games2Steps.idle(5);  System.out.println("DBG t=" + i + " er=" + android.os.SystemClock.elapsedRealtime() + " up=" + android.os.SystemClock.uptimeMillis() + " ended=" + game.gameEnded + " rem=" + game.countdownTimer.remainingMillis + " txt=" + ((android.widget.TextView) game.findViewById(R.id.txtTiempo)).getText()); }
        System.out.println("DBG gameEnded=" + game.gameEnded + " occupied=" + game.occupiedTowers + " t1tag=" + game.findViewById(R.id.btnTorre1).getTag());
        game.findViewById(R.id.btnTorre1).performClick();
        System.out.println("DBG sel=" + game.findViewById(R.id.btnTorre1).isSelected() + " hl=" + game.highlightedCells + " selected=" + game.selectedTower);
        game.torreSeleccionada(game.findViewById(R.id.btnTorre2));
        System.out.println("DBG direct hl=" + game.highlightedCells);
    }
    @Test
    public void rio() {
        JuegoPasarRio game = Games2Steps.openFromMenu(12, JuegoPasarRio.class);
        Games2Steps.play(game);
        game.getPersonButton("padre", 2).performClick();
        game.getPersonButton("prisionero", 2).performClick();
        System.out.println("DBG left=" + game.leftPassenger + " right=" + game.rightPassenger + " ended=" + game.gameEnded);
        game.findViewById(R.id.btnGO).performClick();
        System.out.println("DBG dialog=" + ShadowDialog.getLatestDialog() + " shown=" + ShadowDialog.getShownDialogs());
    }
}
