package evdavik.pasatiempos.JuegoDosmil;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import evdavik.pasatiempos.R;

/**
 * Draws the Dosmil board with the score above it, and turns swipes into moves of its game.
 */
public class JuegoDosmilBoardView extends View {

    public interface GameFinishedListener {
        void onGameFinished();
    }

    public final JuegoDosmilActivity activity;
    public JuegoDosmilGame game;
    public GameFinishedListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float downX, downY;

    public JuegoDosmilBoardView(JuegoDosmilActivity activity) {
        super(activity);
        this.activity = activity;
        game = new JuegoDosmilGame(activity, this);
    }

    public void setJuegoFinalizadoListener(GameFinishedListener listener) {
        this.listener = listener;
    }

    // Called by the game once, when it is won or lost
    public void gameFinished() {
        if (listener != null)
            listener.onGameFinished();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            float min = getWidth() / 12f;
            if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > min)
                game.move(dx > 0 ? 1 : 3);
            else if (Math.abs(dy) > min)
                game.move(dy > 0 ? 2 : 0);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int side = Math.min(getWidth(), getHeight());
        float textSize = side / 12f;
        float cell = (side - textSize * 2) / JuegoDosmilGame.SIZE;
        float left = (getWidth() - cell * JuegoDosmilGame.SIZE) / 2f;
        float top = textSize * 2;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setColor(Color.parseColor("#776e65"));
        canvas.drawText(activity.getString(R.string.dosmil_puntos, game.score), getWidth() / 2f, textSize * 1.4f, paint);
        paint.setColor(Color.parseColor("#bbada0"));
        canvas.drawRect(left, top, left + cell * JuegoDosmilGame.SIZE, top + cell * JuegoDosmilGame.SIZE, paint);
        for (int r = 0; r < JuegoDosmilGame.SIZE; r++) {
            for (int c = 0; c < JuegoDosmilGame.SIZE; c++) {
                int value = game.cells[r][c];
                float x = left + c * cell;
                float y = top + r * cell;
                paint.setColor(tileColor(value));
                canvas.drawRect(x + cell * 0.05f, y + cell * 0.05f, x + cell * 0.95f, y + cell * 0.95f, paint);
                if (value != 0) {
                    paint.setColor(value <= 4 ? Color.parseColor("#776e65") : Color.WHITE);
                    paint.setTextSize(cell * (value < 1000 ? 0.4f : 0.3f));
                    canvas.drawText(String.valueOf(value), x + cell / 2f, y + cell / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
                }
            }
        }
    }

    public static int tileColor(int value) {
        switch (value) {
            case 0: return Color.parseColor("#cdc1b4");
            case 2: return Color.parseColor("#eee4da");
            case 4: return Color.parseColor("#ede0c8");
            case 8: return Color.parseColor("#f2b179");
            case 16: return Color.parseColor("#f59563");
            case 32: return Color.parseColor("#f67c5f");
            case 64: return Color.parseColor("#f65e3b");
            case 128: return Color.parseColor("#edcf72");
            case 256: return Color.parseColor("#edcc61");
            case 512: return Color.parseColor("#edc850");
            case 1024: return Color.parseColor("#edc53f");
            default: return Color.parseColor("#edc22e");
        }
    }
}
