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

public class CellClickListener implements View.OnClickListener {
    public final JuegoCuatroEsquinasActivity activity;
    public final ImageView cellView;
    public final ImageView tileOverlay;

    @Override
    public void onClick(View v) {
        // Clicking an already selected cell undoes its selection: the count drops and its id
        // leaves the list.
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
            activity.clickCount++;
            // Only the fourth click evaluates the selection, and that fourth cell is never marked
            // as selected.
            if (activity.clickCount == 4) {
                activity.selectedTiles.add(String.valueOf(cellView.getId()));
                List<String> selectedTiles = activity.selectedTiles;
                // The views are fetched before sorting, so they are in click order; the tag check
                // needs all four equal, so order does not matter.
                ImageView igv1 = (ImageView) activity.findViewById(Integer.parseInt(selectedTiles.get(0)));
                ImageView igv2 = (ImageView) activity.findViewById(Integer.parseInt(selectedTiles.get(1)));
                ImageView igv3 = (ImageView) activity.findViewById(Integer.parseInt(selectedTiles.get(2)));
                ImageView igv4 = (ImageView) activity.findViewById(Integer.parseInt(selectedTiles.get(3)));
                // This sorts the id strings lexicographically, not numerically. For example,
                // "12","15","32","35" become rows 1 and 3 by first character and columns 2 and 5
                // by last character.
                Collections.sort(selectedTiles);
                boolean IgualMediante4 = false;
                // The four ids must form rectangle corners: pairs 0/1 and 2/3 share a first
                // character, and pairs 0/2 and 1/3 share a last character.
                if ((selectedTiles.get(0).charAt(0) == selectedTiles.get(1).charAt(0)) &&
                        (selectedTiles.get(2).charAt(0) == selectedTiles.get(3).charAt(0)) &&
                        (selectedTiles.get(0).substring(selectedTiles.get(0).length() -1).equals(selectedTiles.get(2).substring(selectedTiles.get(2).length() -1)) &&
                        (selectedTiles.get(1).substring(selectedTiles.get(1).length() -1).equals(selectedTiles.get(3).substring(selectedTiles.get(3).length() -1))))) {
                    // Tags hold the colour index from 1 to 5 set below, so the corners match only
                    // when all four share a colour.
                    int img1tag = (Integer) igv1.getTag();
                    int img2tag = (Integer) igv2.getTag();
                    int img3tag = (Integer) igv3.getTag();
                    int img4tag = (Integer) igv4.getTag();
                    if ((img1tag == img2tag) && (img2tag == img3tag) && (img3tag == img4tag)) {
                        IgualMediante4 = true;
                    }
                }
                // Each tile's overlay has the id "55" followed by the tile's id
                ((ImageView) activity.findViewById(Integer.parseInt("55" + selectedTiles.get(0)))).setImageResource(R.drawable.customshape_cuadrado);
                ((ImageView) activity.findViewById(Integer.parseInt("55" + selectedTiles.get(1)))).setImageResource(R.drawable.customshape_cuadrado);
                ((ImageView) activity.findViewById(Integer.parseInt("55" + selectedTiles.get(2)))).setImageResource(R.drawable.customshape_cuadrado);
                ((ImageView) activity.findViewById(Integer.parseInt("55" + selectedTiles.get(3)))).setImageResource(R.drawable.customshape_cuadrado);
                // Selection is cleared on all four cells whether or not the move scores.
                igv1.setSelected(false);
                igv2.setSelected(false);
                igv3.setSelected(false);
                igv4.setSelected(false);
                if (IgualMediante4) {
                    List<String> sel = activity.selectedTiles;
                    Collections.sort(sel);
                    // Work out the rows and columns spanned by the four selected corners from their ids
                    int intValue = Character.getNumericValue(sel.get(0).charAt(0));
                    int m1 = Integer.parseInt(sel.get(0).substring(1));
                    int m2;
                    int m3;
                    if (sel.get(0).length() == 4 || sel.get(1).length() == 4) {
                        intValue = Character.getNumericValue(sel.get(2).charAt(0));
                        m1 = Integer.parseInt(sel.get(2).substring(1));
                        m2 = 10;
                        m3 = Integer.parseInt(sel.get(3).substring(1));
                    } else if (sel.get(0).length() == 3) {
                        if (sel.get(1).charAt(1) == '0') {
                            intValue = Character.getNumericValue(sel.get(2).charAt(0));
                            m1 = Integer.parseInt(sel.get(2).substring(1));
                            m3 = Integer.parseInt(sel.get(1).substring(sel.get(1).length() - 1));
                            m2 = 10;
                        } else {
                            intValue = Character.getNumericValue(sel.get(0).charAt(0));
                            m2 = Character.getNumericValue(sel.get(2).charAt(0));
                            m1 = 10;
                            m3 = Integer.parseInt(sel.get(1).substring(1));
                        }
                    } else {
                        m1 = Integer.parseInt(sel.get(0).substring(1));
                        m2 = Character.getNumericValue(sel.get(2).charAt(0));
                        m3 = Integer.parseInt(sel.get(1).substring(1));
                    }
                    List<Integer> values = new ArrayList<>();
                    values.add(m1);
                    values.add(m3);
                    Collections.sort(values);
                    // q counts rows and w counts columns. With "12","15","32","35", rows 1 to 3
                    // and columns 2 to 5 give 3*4*10 = 120 points.
                    int q = m2-intValue+1;
                    int w = values.get(1)-values.get(0)+1;
                    int points = q*w*10;
                    activity.score += points;
                    for (int j=0; j<q; j++) {
                        for (int i=0; i<(values.get(1)-values.get(0)+1); i++) {
                            // This rebuilds each cell id as row followed by column, the same
                            // scheme the selected ids use.
                            String newId = String.valueOf(intValue+j)+String.valueOf(values.get(0)+i);
                            ImageView pt = activity.findViewById(Integer.parseInt(newId));
                            // nextInt(5)+1 gives 1 to 5, which picks colorHexes entries 0 to 4, so
                            // colorHexes needs at least five entries.
                            int colorIndex = new Random().nextInt(5)+1;
                            if (colorIndex == 1) {
                                pt.setBackgroundColor(Color.parseColor(activity.colorHexes.get(0)));
                            }
                            if (colorIndex == 2) {
                                pt.setBackgroundColor(Color.parseColor(activity.colorHexes.get(1)));
                            }
                            if (colorIndex == 3) {
                                pt.setBackgroundColor(Color.parseColor(activity.colorHexes.get(2)));
                            }
                            if (colorIndex == 4) {
                                pt.setBackgroundColor(Color.parseColor(activity.colorHexes.get(3)));
                            }
                            if (colorIndex == 5) {
                                pt.setBackgroundColor(Color.parseColor(activity.colorHexes.get(4)));
                            }
                            pt.setTag(colorIndex);
                            // Only cells where row plus column offset is even blink, in a
                            // checkerboard pattern.
                            if ((i + j)%2==0) {
                                pt.startAnimation(activity.blinkAnimation);
                            }
                        }
                    }
                    activity.onMoveResult(1);
                    new Handler(Looper.getMainLooper()).postDelayed(new ScoreTextUpdater(activity, points), 100);
                } else {
                    activity.pointsLabel.setText("0");
                    activity.pointsLabel.startAnimation(activity.successAnimation);
                    activity.onMoveResult(2);
                    activity.onWrongMove();
                }
                // The list and count are reset so the next click starts a new selection.
                activity.selectedTiles = new ArrayList<>();
                activity.clickCount = 0;
            } else {
                // Clicks one to three only record the id and highlight the overlay.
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
