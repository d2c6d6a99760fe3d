/*
 * Runs a random draw to decide which of two players starts. showDialog fills a non-cancelable
 * dialog with the first player's name and avatar, and picks the winner with Random.nextBoolean. It
 * then posts StartDelayRunnable on the main looper 1500 ms later. That runnable alternates the two
 * faces every 200 ms through swapFace, lands on the drawn player and posts a DismissRunnable 1500
 * ms later. The dismiss listener reports currentSide to drawListener. The name, avatar, view and
 * side fields are state that swapFace reads and writes on the main thread.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.state.TwoPlayerProfile;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.Random;

/**
 * Показывает диалог случайного определения первого игрока
 * с анимацией выбора между двумя аватарами и именами.
 */
public class PlayerDrawDialog {
    /**
     * Listener называемый когда выбор первого игрока окончен (диалог закрыт)
     */
    public interface DrawListener {
        void onDrawn(int playerNumber);
    }

    // --- Атрибуты ---
    public Activity activity;               // контекст активити, в которой открывается диалог
    /**
     * Counts runs of the flip ticker; the loop stops once it reaches 20.
     */
    public int flipCount = 0;               // счётчик анимационных шагов (чередование имён)
    /**
     * Also holds the draw result, because onDismiss reports this value as the starting player.
     */
    public int currentSide = 1;            // текущая сторона карты (1 = первый игрок, 2 = второй)
    public String name1;                    // имя первого игрока
    public String name2;                   // имя второго игрока
    public Bitmap avatar1;                  // аватар первого игрока
    public Bitmap avatar2;                  // аватар второго игрока
    public DrawListener drawListener = null; // callback по завершении
    public TextView nameView;               // элемент отображения имени игрока
    public ImageView avatarView;            // элемент отображения аватара игрока
    public Typeface typeface;               // шрифт

    public PlayerDrawDialog() {

    }

    // ------------------------------------------------------------------------
    // Переключает отображаемое имя и аватар на другого игрока
    // ------------------------------------------------------------------------
    public static void swapFace(PlayerDrawDialog o) {
        // Toggles between side 1 and side 2, so each call shows the other player. nameView and
        // avatarView must already be bound by showDialog.
        if (o.currentSide == 1) {
            o.nameView.setText(o.name2);
            o.avatarView.setImageBitmap(o.avatar2);
            o.currentSide = 2;
        } else {
            o.nameView.setText(o.name1);
            o.avatarView.setImageBitmap(o.avatar1);
            o.currentSide = 1;
        }
    }
    // ------------------------------------------------------------------------
    // RUNNABLE для задержки перед "бросанием"
    // При этом запускает цикл анимации (swap имён) и финальное закрытие диалога
    // ------------------------------------------------------------------------
    public class StartDelayRunnable implements Runnable {
        private final PlayerDrawDialog owner;    // ссылка на внешний класс
        private final boolean startsWithFirst;  // результат: начнёт игрок 1 (true) или игрок 2 (false)
        private final Dialog dialog;            // диалоговое окно

        public StartDelayRunnable(PlayerDrawDialog owner,
                                  boolean startsWithFirst,
                                  Dialog dialog) {
            this.owner = owner;
            this.startsWithFirst = startsWithFirst;
            this.dialog = dialog;
        }

        @Override
        public void run() {
            // Закинуть стартовую Runnable-анимацию,
            // которая меняет имена несколько раз с шагом 200ms
            Handler handler = new Handler();
            // Локальная Runnable для анимации
            Runnable ticker = new Runnable() {
                @Override
                public void run() {
                    // Uses the enclosing instance's flipCount, while swapFace acts on owner.
                    // showDialog passes this as owner, so both refer to the same object.
                    flipCount++;
                    // Runs 1 to 19 swap faces, so 19 flips starting from side 1 leave side 2
                    // showing. Run 20 only settles the result. It fires about 5500 ms after
                    // showDialog, and the dialog closes about 7000 ms after showDialog.
                    if (flipCount < 20) {
                        // каждые 200ms меняем имя и аватар
                        swapFace(owner);
                        // запоминаем повтор через 200ms
                        handler.postDelayed(this, 200);
                    } else {
                        // Цикл завершён – показываем финальное имя + закрываем FINAL
                        if ((startsWithFirst && owner.currentSide == 2) ||
                                (!startsWithFirst && owner.currentSide == 1)) {
                            // Swaps once more when the face shown differs from the draw. For
                            // example, startsWithFirst true with side 2 showing goes back to side
                            // 1; otherwise the current face already matches.
                            swapFace(owner);
                        }
                        // Закрываем диалог через 1500ms после показа финального имени
                        new Handler(Looper.getMainLooper())
                                .postDelayed(new DismissRunnable(owner, dialog), 1500);
                    }
                }
            };
            // Стартуем первый шаг
            handler.postDelayed(ticker, 200);
        }
    }

    // ------------------------------------------------------------------------
    // Основной метод: показать диалоговое окно
    // ------------------------------------------------------------------------

    /**
     * Открывает диалог
     */
    public void showDialog(Activity activity, TwoPlayerProfile p1, TwoPlayerProfile p2) {
        // Сохраняем контекст
        this.activity = activity;
        Dialog dialog = new Dialog(activity);
        // Не показываем заголовок
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.sortear_jugador_inicial);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        // Когда диалог закрылся → сообщаем DrawListener
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // drawListener must be set before the dialog closes, since it is called without a
                // null check.
                drawListener.onDrawn(currentSide);
            }
        });

        // --- Ссылки на UI ---
        typeface = Typeface.createFromAsset(
                activity.getResources().getAssets(),
                "fonts/Comfortaa-Bold.ttf"
        ); // Загружаем кастомный шрифт

        nameView   = dialog.findViewById(R.id.txtPlayerName);
        nameView.setTypeface(typeface); // устанавливаем шрифт

        avatarView = dialog.findViewById(R.id.imageViewAvatarPlayer);

        // --- Данные игроков ---
        name1 = p1.name;                     // получаем имя первого игрока
        name2 = p2.name;                     // получаем имя второго игрока

        // Loads the avatars by player id so that swapFace can switch between them.
        avatar1 = GameDataStore.loadPlayerImage(this.activity, p1.id);
        avatar2 = GameDataStore.loadPlayerImage(this.activity, p2.id);

        // --- Инициализация UI ---
        nameView.setText(name1);
        avatarView.setImageBitmap(avatar1);

        // Случайно выбираем, кто начнёт
        boolean startsWithFirst = new Random().nextBoolean();

        // Запускаем анимацию через 1500ms
        new Handler(Looper.getMainLooper())
                .postDelayed(
                        new StartDelayRunnable(this, startsWithFirst, dialog),
                        1500
                );

        // --- Показ диалога ---
        if (!activity.isFinishing()) {
            // The animation is already posted, so it runs even when the activity is finishing and
            // the dialog is never shown. Errors thrown by show are ignored.
            try {
                dialog.show();
            } catch (Exception e) {
            }
        }
    }
}
