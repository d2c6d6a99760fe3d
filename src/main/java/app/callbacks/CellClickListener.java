/*
 * Handles taps on board cells in a game where the player marks four cells and scores when their
 * ids line up as rectangle corners and all four share one colour tag. Each tap toggles a cell and
 * keeps the activity's clickCount and selectedTiles list of id strings in step. The fourth tap
 * instead evaluates all four ids at once. A match scores the spanned area, recolours every cell in
 * it at random and blinks some of them, while a miss reports a wrong move; both outcomes clear
 * every mark and reset the count and list.
 */
package app.callbacks;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import evdavik.pasatiempos.JuegoCuatroEsquinasActivity;
import evdavik.pasatiempos.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Each instance is tied to one cell view and its overlay; the count, selection list, score and
 * colours it changes all live on the shared activity.
 */
public class CellClickListener implements View.OnClickListener {
    public final JuegoCuatroEsquinasActivity activity;
    public final ImageView cellView;
    public final ImageView tileOverlay;

    @Override
    public void onClick(View v) {
        // Deselecting lowers the count and removes the id, so the list and the count stay the same
        // size.
        if (cellView.isSelected()) {
            activity.clickCount--;
            tileOverlay.setImageResource(R.drawable.customshape_cuadrado);
            cellView.setSelected(false);
            for (int b = 0; b<activity.selectedTiles.size(); b++) {
                if (activity.selectedTiles.get(b).equals(String.valueOf(cellView.getId()))) {
                    activity.selectedTiles.remove(b);
                }
            }
        } else {
            // The fourth tap is evaluated at once and never gets the selected overlay; only taps
            // one to three are recorded and marked.
            activity.clickCount++;
            if (activity.clickCount == 4) {
                activity.selectedTiles.add(String.valueOf(cellView.getId()));
                List<String> selectedTiles = activity.selectedTiles;
                // Corners are looked up in tap order, before sorting; only their tags are
                // compared, so that order does not matter.
                ImageView firstCorner = (ImageView) activity.findViewById(Integer.parseInt(selectedTiles.get(0)));
                ImageView secondCorner = (ImageView) activity.findViewById(Integer.parseInt(selectedTiles.get(1)));
                ImageView thirdCorner = (ImageView) activity.findViewById(Integer.parseInt(selectedTiles.get(2)));
                ImageView fourthCorner = (ImageView) activity.findViewById(Integer.parseInt(selectedTiles.get(3)));
                // Sorting the ids as strings (in place, on the activity's list) puts each row's
                // two ids next to each other: index 0 pairs with 1 and 2 with 3 as rows, and 0
                // with 2 and 1 with 3 as columns by last digit.
                Collections.sort(selectedTiles);
                boolean IgualMediante4 = false;
                if ((selectedTiles.get(0).charAt(0) == selectedTiles.get(1).charAt(0)) &&
                        (selectedTiles.get(2).charAt(0) == selectedTiles.get(3).charAt(0)) &&
                        (selectedTiles.get(0).substring(selectedTiles.get(0).length() -1).equals(selectedTiles.get(2).substring(selectedTiles.get(2).length() -1)) &&
                        (selectedTiles.get(1).substring(selectedTiles.get(1).length() -1).equals(selectedTiles.get(3).substring(selectedTiles.get(3).length() -1))))) {
                    // Tags hold the colour index given when a cell is coloured (1 to 5, as below),
                    // so equal tags mean one shared colour.
                    int img1tag = (Integer) firstCorner.getTag();
                    int img2tag = (Integer) secondCorner.getTag();
                    int img3tag = (Integer) thirdCorner.getTag();
                    int img4tag = (Integer) fourthCorner.getTag();
                    if ((img1tag == img2tag) && (img2tag == img3tag) && (img3tag == img4tag)) {
                        IgualMediante4 = true;
                    }
                }
                // Each tile's overlay has the id "55" followed by the tile's id
                ((ImageView) activity.findViewById(Integer.parseInt("55" + selectedTiles.get(0)))).setImageResource(R.drawable.customshape_cuadrado);
                ((ImageView) activity.findViewById(Integer.parseInt("55" + selectedTiles.get(1)))).setImageResource(R.drawable.customshape_cuadrado);
                ((ImageView) activity.findViewById(Integer.parseInt("55" + selectedTiles.get(2)))).setImageResource(R.drawable.customshape_cuadrado);
                ((ImageView) activity.findViewById(Integer.parseInt("55" + selectedTiles.get(3)))).setImageResource(R.drawable.customshape_cuadrado);
                // Clears the flag on all four, including the fourth cell, which was never set.
                firstCorner.setSelected(false);
                secondCorner.setSelected(false);
                thirdCorner.setSelected(false);
                fourthCorner.setSelected(false);
                if (IgualMediante4) {
                    // sel is the same list, already sorted above.
                    List<String> sel = activity.selectedTiles;
                    Collections.sort(sel);
                    // Work out the rows and columns spanned by the four selected corners from their ids
                    int topRow = Character.getNumericValue(sel.get(0).charAt(0));
                    int firstColumn = Integer.parseInt(sel.get(0).substring(1));
                    int bottomRow;
                    int secondColumn;
                    // These branches handle ids containing a 10, where string order no longer
                    // follows row order. For rows 5 and 10 with columns 3 and 10 the sorted ids
                    // are "1010","103","510","53", giving topRow 5, firstColumn 10, bottomRow 10,
                    // secondColumn 3, so 6 rows by 8 columns.
                    if (sel.get(0).length() == 4 || sel.get(1).length() == 4) {
                        topRow = Character.getNumericValue(sel.get(2).charAt(0));
                        firstColumn = Integer.parseInt(sel.get(2).substring(1));
                        bottomRow = 10;
                        secondColumn = Integer.parseInt(sel.get(3).substring(1));
                    } else if (sel.get(0).length() == 3) {
                        // Row 10 without column 10: rows 4 and 10 with columns 2 and 7 sort as
                        // "102","107","42","47"; the second id's middle '0' leads to topRow 4,
                        // columns 2 and 7, bottomRow 10.
                        if (sel.get(1).charAt(1) == '0') {
                            topRow = Character.getNumericValue(sel.get(2).charAt(0));
                            firstColumn = Integer.parseInt(sel.get(2).substring(1));
                            secondColumn = Integer.parseInt(sel.get(1).substring(sel.get(1).length() - 1));
                            bottomRow = 10;
                        } else {
                            // Column 10 without row 10: rows 2 and 6 with columns 4 and 10 sort as
                            // "210","24","610","64", giving rows 2 to 6 and columns 10 and 4.
                            topRow = Character.getNumericValue(sel.get(0).charAt(0));
                            bottomRow = Character.getNumericValue(sel.get(2).charAt(0));
                            firstColumn = 10;
                            secondColumn = Integer.parseInt(sel.get(1).substring(1));
                        }
                    } else {
                        // All ids have two digits here; topRow keeps the value read from the first
                        // id.
                        firstColumn = Integer.parseInt(sel.get(0).substring(1));
                        bottomRow = Character.getNumericValue(sel.get(2).charAt(0));
                        secondColumn = Integer.parseInt(sel.get(1).substring(1));
                    }
                    List<Integer> values = new ArrayList<>();
                    values.add(firstColumn);
                    values.add(secondColumn);
                    // The branches can yield the columns in either order, so sorting puts the
                    // lower one first.
                    Collections.sort(values);
                    // rows and columns count what the corners span. With "12","15","32","35", rows 1 to 3
                    // and columns 2 to 5 give 3*4*10 = 120 points.
                    int rows = bottomRow-topRow+1;
                    int columns = values.get(1)-values.get(0)+1;
                    int points = rows*columns*10;
                    activity.score += points;
                    for (int j=0; j<rows; j++) {
                        for (int i=0; i<(values.get(1)-values.get(0)+1); i++) {
                            // Each spanned cell's id is rebuilt by joining row and column digits,
                            // the same form the corner ids have.
                            String newId = String.valueOf(topRow+j)+String.valueOf(values.get(0)+i);
                            ImageView spanCell = activity.findViewById(Integer.parseInt(newId));
                            // colorIndex is 1 to 5 and picks colorHexes entry colorIndex-1;
                            // storing it as the tag lets later matches compare colours.
                            int colorIndex = new Random().nextInt(5)+1;
                            if (colorIndex == 1) {
                                spanCell.setBackgroundColor(Color.parseColor(activity.colorHexes.get(0)));
                            }
                            if (colorIndex == 2) {
                                spanCell.setBackgroundColor(Color.parseColor(activity.colorHexes.get(1)));
                            }
                            if (colorIndex == 3) {
                                spanCell.setBackgroundColor(Color.parseColor(activity.colorHexes.get(2)));
                            }
                            if (colorIndex == 4) {
                                spanCell.setBackgroundColor(Color.parseColor(activity.colorHexes.get(3)));
                            }
                            if (colorIndex == 5) {
                                spanCell.setBackgroundColor(Color.parseColor(activity.colorHexes.get(4)));
                            }
                            spanCell.setTag(colorIndex);
                            // Only cells whose row and column offsets add to an even number blink,
                            // a checkerboard pattern.
                            if ((i + j)%2==0) {
                                spanCell.startAnimation(activity.blinkAnimation);
                            }
                        }
                    }
                    activity.onMoveResult(1);
                    // The gained points are shown 100 ms later on the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new ScoreTextUpdater(activity, points), 100);
                } else {
                    // A failed set scores nothing: the label shows 0 and the activity is told of a
                    // wrong move.
                    activity.pointsLabel.setText("0");
                    activity.pointsLabel.startAnimation(activity.successAnimation);
                    activity.onMoveResult(2);
                    activity.onWrongMove();
                }
                // A fresh list replaces the sorted one so the next attempt starts empty.
                activity.selectedTiles = new ArrayList<>();
                activity.clickCount = 0;
            } else {
                activity.selectedTiles.add(String.valueOf(cellView.getId()));
                tileOverlay.setImageResource(R.drawable.customshape_cuadrado_selected);
                cellView.setSelected(true);
            }
        }
    }

    public CellClickListener(JuegoCuatroEsquinasActivity juegoCuatroEsquinasActivity, ImageView cellView, ImageView tileOverlay) {
        this.activity = juegoCuatroEsquinasActivity;
        this.cellView = cellView;
        this.tileOverlay = tileOverlay;
    }
}
