package evdavik.pasatiempos.SyteTix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.avatar.AvatarAdapter;
import app.sytetix.listeners.NumericStringComparator;
import app.state.Avatar;
import app.state.Avatar.BodyPart;
import app.state.TwoPlayerProfile;
import app.ui.ScoreDatabaseHelper;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Clase principal del editor de avatares.
 * Gestiona la interfaz y la lógica para configurar y guardar los avatares de los jugadores.
 */
public class AvatarEditor
{
    /** Referencia a la actividad principal. */
    public Activity activity;
    /** Usuario que se está editando o creando. */
    public TwoPlayerProfile user;
    /** Lista de objetos del avatar para la categoría actual. */
    public ArrayList<Avatar> items;
    /** Adaptador para la lista de ítems del avatar. */
    public AvatarAdapter itemAdapter;
    /**
     * Five stacked layers. saveCompositeImage flattens them with headLayer drawn last, on top.
     */
    public ImageView baseLayer;
    public ImageView headLayer;
    public ImageView eyesLayer;
    public ImageView mouthLayer;
    public ImageView bodyLayer;
    public ImageButton headPartButton;
    public ImageButton eyesPartButton;
    public ImageButton mouthPartButton;
    public ImageButton bodyPartButton;
    /** Categoría actual que se está editando (ej. CABEZA, OJOS). */
    public BodyPart category;

    /** Índice del elemento seleccionado de la cabeza. */
    public int selectedHeadIndex;
    /** Índice del elemento seleccionado de los ojos. */
    public int selectedEyesIndex;
    /** Índice del elemento seleccionado de la boca. */
    public int selectedMouthIndex;
    /** Índice del elemento seleccionado del cuerpo. */
    public int selectedBodyIndex;

    /** Mapa que almacena la parte del cuerpo con el nombre de su item seleccionado. */
    public HashMap<String, String> selectedItemNameMap;

    public EditText nameInput;

    public TextView coinsLabel;
    /** Mapa con listas de nombres de items para cada parte del cuerpo. */
    public HashMap<String, ArrayList<String>> userItemsMap;
    public RecyclerView recyclerView;
    /** Mapa de claves a partes del cuerpo. */
    public HashMap<String, BodyPart> categoryMap;
    /** Listener que recibe el cierre del editor. */
    public EditorListener listener;
    /** Indica si se ha solicitado guardar los cambios del avatar. */
    public boolean saveRequested;

    /**
     * Constructor del editor de avatares.
     */
    public AvatarEditor()
    {
        // -1 means the equipped item has not been located yet. loadAvatarItems fills each index
        // only while it is still -1, so later reloads keep an index the user changed.
        selectedHeadIndex = -1;
        selectedEyesIndex = -1;
        selectedMouthIndex = -1;
        selectedBodyIndex = -1;

        saveRequested = false;
        listener = null;
    }

    /**
     * Both bounds are inclusive, so isInRange(4, 3, 4) and isInRange(4, 4, 6) are both true.
     */
    public boolean isInRange(int i, int init, int fin)
    {
        return init <= i && i <= fin;
    }

    /**
     * Recarga la lista de ítems de avatar para la categoría seleccionada y actualiza el adaptador.
     */
    public static void refreshList(AvatarEditor editor)
    {
        int sel;
        // The load runs first because on its first pass it sets the selected index that is read
        // below.
        editor.items = editor.loadAvatarItems(editor.category);

        AvatarAdapter adapter = editor.itemAdapter;
        // The adapter gets the same list instance as the editor, not a copy.
        adapter.items = editor.items;
        sel = 0;
        BodyPart cat = editor.category;
        // Categories other than these four fall back to position 0.
        if (cat == BodyPart.CABEZA)
        {
            sel = editor.selectedHeadIndex;
        }
        else if (cat == BodyPart.OJOS)
        {
            sel = editor.selectedEyesIndex;
        }
        else if (cat == BodyPart.BOCA)
        {
            sel = editor.selectedMouthIndex;
        }
        else if (cat == BodyPart.CUERPO)
        {
            sel = editor.selectedBodyIndex;
        }
        adapter.selectedIndex = sel;

        adapter.notifyDataSetChanged();
        // Scrolls so the selected item is in view.
        editor.recyclerView.scrollToPosition(sel);
    }

    /**
     * Carga los ítems de avatar (objetos `Avatar`) para una parte específica del cuerpo desde la carpeta 'assets'.
     *
     * <p><b>Flujo:</b>
     * <ol>
     * <li>Obtiene la ruta de la categoría basándose en la parte del cuerpo proporcionada.</li>
     * <li>Obtiene la lista de nombres de archivo de imagen desde la carpeta 'assets'.</li>
     * <li>Filtra los resultados, excluyendo cualquier archivo que contenga "icon_".</li>
     * <li>Ordena los nombres de archivo con {@code NumericStringComparator}.</li>
     * <li>Itera sobre la lista filtrada y ordenada para crear objetos `Avatar`.</li>
     * <li>Asigna un precio (`rank`) según su posición y un estado (`unlocked`) a cada objeto.</li>
     * <li>Preselecciona el ítem que el usuario tiene equipado actualmente.</li>
     * </ol>
     * </p>
     *
     * @param category La parte del cuerpo (ej. CABEZA, OJOS) para la cual cargar los ítems.
     * @return Un `ArrayList<Avatar>` con todos los ítems de la categoría especificada.
     */
    public final ArrayList<Avatar> loadAvatarItems(BodyPart category)
    {
        // category.label names the assets subfolder and is also the key into userItemsMap and
        // selectedItemNameMap. Both maps need an entry for every category loaded here.
        String path = "avatar_items/" + category.label;
        String[] images = null;

        try
        {
            images = this.activity.getResources().getAssets().list(path);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        ArrayList<String> avatarItems = new ArrayList<String>();

        for(String image : images)
        {
            // Files whose name contains "icon_" are left out of the selectable items.
            if(!image.contains("icon_"))
            {
                avatarItems.add(image);
            }
        }

        // The sort fixes nItem, and with it each item's price tier and the stored selected index.
        Collections.sort(avatarItems, new NumericStringComparator(this));

        int nItem = 0;
        Avatar item;
        ArrayList<Avatar> itemList = new ArrayList<Avatar>();
        for(String avItem : avatarItems)
        {
            nItem++;

            item = new Avatar();
            item.name = avItem;
            item.part = category;

            // Tiers go by 1-based position, and on shared bounds the first match wins. Items 3-4
            // cost 500, 5-6 cost 800, 7-9 cost 1200, 10-12 cost 1500, 13-15 cost 2000, 16-18 cost
            // 2500 and 19-21 cost 3000. Items 1, 2 and those past 21 keep the rank a new Avatar
            // starts with.
            if(isInRange(nItem, 3, 4))
            {
                item.rank = 500;
            }
            else if(isInRange(nItem, 4, 6))
            {
                item.rank = 800;
            }
            else if(isInRange(nItem, 6, 9))
            {
                item.rank = 1200;
            }
            else if(isInRange(nItem, 9, 12))
            {
                item.rank = 1500;
            }
            else if(isInRange(nItem, 12, 15))
            {
                item.rank = 2000;
            }
            else if(isInRange(nItem, 15, 18))
            {
                item.rank = 2500;
            }
            else if(isInRange(nItem, 18, 21))
            {
                item.rank = 3000;
            }

            // Names listed for the user get unlocked false, and every other name gets true.
            if (this.userItemsMap.get(category.label).contains(avItem))
            {
                item.unlocked = false;
            }
            else
            {
                item.unlocked = true;
            }

            // nItem - 1 turns the 1-based counter into the list position used by the adapter and
            // scrollToPosition.
            if (this.selectedItemNameMap.get(category.label).equals(avItem))
            {
                if (category == BodyPart.CABEZA && this.selectedHeadIndex == -1)
                {
                    this.selectedHeadIndex = nItem - 1;
                }
                else if (category == BodyPart.OJOS && this.selectedEyesIndex == -1)
                {
                    this.selectedEyesIndex = nItem - 1;
                }
                else if (category == BodyPart.BOCA && this.selectedMouthIndex == -1)
                {
                    this.selectedMouthIndex = nItem - 1;
                }
                else if (category == BodyPart.CUERPO && this.selectedBodyIndex == -1)
                {
                    this.selectedBodyIndex = nItem - 1;

                }

                // active marks the equipped item on every load, regardless of the stored index.
                item.active = true;
            }
            else
            {
                item.active = false;
            }

            itemList.add(item);
        }

        return itemList;
    }

    /**
     * Captura la imagen actual de una vista (ImageView) y la convierte en un objeto Bitmap.
     * Es útil para obtener un "snapshot" de la capa de avatar que se está editando.
     *
     * @param view La vista a capturar (generalmente un `ImageView` que muestra una capa).
     * @param height La altura deseada para el Bitmap resultante.
     * @param width El ancho deseado para el Bitmap resultante.
     * @return Un objeto `Bitmap` con la apariencia actual de la vista.
     */
    public final Bitmap captureView(View view, int height, int width)
    {
        // The view must be laid out, because Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmapCapture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCapture);
        view.draw(canvas);

        return bitmapCapture;
    }

    /**
     * Returns null when the asset is missing or cannot be decoded, and the error is only logged.
     */
    public final Bitmap loadAvatarBitmap(String item, String assetsDir)
    {
        Bitmap bitmap = null;

        try
        {
            bitmap = this.openAssetBitmap("avatar_items/" + assetsDir + "/" + item);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Muestra un diálogo de error con un mensaje específico basado en el código de error.
     *
     * @param error_code El código de error. Los valores posibles son:
     * <ul>
     * <li>0: Campo vacío</li>
     * <li>1: Nombre de usuario no válido</li>
     * <li>2: Nombre de usuario ya existente</li>
     * <li>3: Avatar no seleccionado</li>
     * </ul>
     */
    public final void showErrorDialog(int error_code)
    {
        String dialogMessage = "";
        Activity context = this.activity;
        // Codes outside 0-3 show the dialog with an empty message.
        if (error_code == 0)
        {
            dialogMessage = context.getString(R.string.campo_vacio);
        }
        else if (error_code == 1)
        {
            dialogMessage = context.getString(R.string.nombre_invalido);
        }
        else if (error_code == 2)
        {
            dialogMessage = context.getString(R.string.nombre_existente);
        }
        else if (error_code == 3)
        {
            dialogMessage = context.getString(R.string.selec_avatar);
        }
        new AlertDialog.Builder(this.activity)
        .setTitle(R.string.informacion)
        .setMessage(dialogMessage)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
        {
            // The OK button only closes the dialog.
            public void onClick(DialogInterface dialog, int which)
            {
            }
        })
        .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Carga un recurso de imagen desde la carpeta 'assets' de la aplicación como un objeto Bitmap.
     *
     * @param assetName La ruta al recurso de imagen dentro de la carpeta 'assets'.
     * @return Un objeto `Bitmap` con la imagen cargada.
     * @throws IOException Si el recurso no puede ser abierto o no es una imagen válida.
     */
    public Bitmap openAssetBitmap(String assetName) throws IOException
    {
        Bitmap bitmap = null;
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();

            InputStream inputStream = this.activity.getAssets().open(assetName);
            bitmap = BitmapFactory.decodeStream(inputStream,null,options);
            inputStream.close();


            // decodeStream returns null for data it cannot decode. Turning that into an
            // IOException gives callers a single failure path.
            if(bitmap == null)
            {
                throw new IOException("File cannot be opened: It's value is null");
            }
        }
        catch (IOException e)
        {
            // The message is rewrapped with the same prefix, so a failed decode reports the prefix
            // twice.
            throw new IOException("File cannot be opened: "+e.getMessage());
        }

        return bitmap;
    }

    /**
     * With isUpdate, the name and avatar of row user.id are overwritten. Otherwise a new row
     * starts with 0 wins, draws and losses. Every stored value, the counters included, goes
     * through GameDataStore.encrypt. name is stored as the avatar, and the player name comes from
     * nameInput.
     */
    public static void saveUser(AvatarEditor editor, boolean isUpdate, String name)
    {
        Activity activity = editor.activity;

        String nombreBD = activity.getString(R.string.puntuacionesdb);
        SQLiteDatabase db = new ScoreDatabaseHelper(activity, nombreBD, null, 1).getWritableDatabase();

        if (isUpdate)
        {
            db.execSQL("UPDATE  puntDosJug SET nom_jugador=?,avatar=? WHERE id_jug=?", new Object[]{GameDataStore.encrypt(editor.nameInput.getText().toString()), GameDataStore.encrypt(name), editor.user.id});
        }
        else
        {
            db.execSQL("INSERT INTO puntDosJug (nom_jugador,ganados,empatados,perdidos,avatar)VALUES (?,?,?,?,?)", new Object[]{GameDataStore.encrypt(editor.nameInput.getText().toString()), GameDataStore.encrypt("0"), GameDataStore.encrypt("0"), GameDataStore.encrypt("0"), GameDataStore.encrypt(name)});

            // last_insert_rowid is per connection, so it must run on this same db before it is
            // closed. The new id is kept as a string in user.id.
            Cursor cursor = db.rawQuery("select last_insert_rowid()", null);
            if (cursor.moveToFirst())
            {
                editor.user.id = String.valueOf(cursor.getLong(0));
            }
            cursor.close();
        }

        db.close();
    }

    /**
     * Combina las imágenes de todas las capas del avatar en una sola y la guarda en el almacenamiento interno.
     *
     * <p><b>Flujo:</b>
     * <ol>
     * <li>Captura cada una de las 5 capas de `ImageView` como un `Bitmap`.</li>
     * <li>Crea un nuevo `Bitmap` en blanco (con canal alfa) con las dimensiones de la primera capa.</li>
     * <li>Crea un `Canvas` a partir del `Bitmap` resultante.</li>
     * <li>Dibuja cada capa sobre el `Canvas` en orden.</li>
     * <li>Obtiene un `File` para guardar la imagen final usando el identificador del `user`.</li>
     * <li>Escribe el `Bitmap` combinado en el stream del archivo en formato PNG.</li>
     * </ol>
     * </p>
     * @param editor La instancia de {@code AvatarEditor} que contiene las vistas (capas) a combinar.
     */
    public static void saveCompositeImage(AvatarEditor editor)
    {
        Bitmap baseBitmap = editor.captureView(editor.baseLayer, editor.baseLayer.getHeight(), editor.baseLayer.getWidth());
        Bitmap bodyBitmap = editor.captureView(editor.bodyLayer, editor.bodyLayer.getHeight(), editor.bodyLayer.getWidth());
        Bitmap mouthBitmap = editor.captureView(editor.mouthLayer, editor.mouthLayer.getHeight(), editor.mouthLayer.getWidth());
        Bitmap eyesBitmap = editor.captureView(editor.eyesLayer, editor.eyesLayer.getHeight(), editor.eyesLayer.getWidth());
        Bitmap headBitmap = editor.captureView(editor.headLayer, editor.headLayer.getHeight(), editor.headLayer.getWidth());

        // Output size comes from baseLayer. The other layers are drawn at the origin without scaling,
        // so anything beyond that size is cut off.
        Bitmap result = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        // Draw order sets the stacking: baseLayer at the bottom, then body, mouth and eyes, with headLayer on top.
        canvas.drawBitmap(baseBitmap, 0, 0, null);
        canvas.drawBitmap(bodyBitmap, 0, 0, null);
        canvas.drawBitmap(mouthBitmap, 0, 0, null);
        canvas.drawBitmap(eyesBitmap, 0, 0, null);
        canvas.drawBitmap(headBitmap, 0, 0, null);

        FileOutputStream out = null;
        ContextWrapper cw = new ContextWrapper(editor.activity);
        File directory = cw.getDir("img2playerDir", Context.MODE_PRIVATE);
        // The file is named after user.id. For a new player, saveUser must run first so that the
        // id exists, and each later save for that id replaces the file.
        File mypath = new File(directory, "img_user_" + editor.user.id + ".png");

        try
        {
            out = new FileOutputStream(mypath);
            // PNG keeps the alpha channel, and the quality argument is ignored for this lossless
            // format.
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                out.flush();
                out.close();
            }
            catch (IOException ioex)
            {
                ioex.printStackTrace();
            }
        }

        directory.getAbsolutePath();
    }

    /**
     * Interfaz para recibir callbacks del AvatarEditor.
     */
    public interface EditorListener
    {
        void onPlayerCreated(TwoPlayerProfile player2, long amount);

        void onAvatarEdited();
    }
}
