/*
 * Handles a tap on one cell of the hidden-panel grid in JuegoPanelOculto. A tap on a cell listed
 * in answerCells loses the game: all answer cells turn red, every grid cell stops taking taps, and
 * finishGame runs with completed false. Any other cell turns green and joins extraCells, and then
 * every revealed cell is rechecked. When a revealed cell's shown number equals its count of
 * revealed neighbours, each answer cell around it that has no tag gets a red cross. The game is
 * won once extraCells holds every non-answer cell. Both lists hold ids as strings of the row
 * number followed by the column digit.
 */
package app.callbacks;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import evdavik.pasatiempos.JuegoPanelOculto;
import evdavik.pasatiempos.R;

public class PanelOcultoCellClickListener implements View.OnClickListener {

    /**
     * The game activity whose lists, grid size and flags this listener reads and changes.
     */
    public final JuegoPanelOculto panel;
    /**
     * The cell this listener was created for; each cell has its own instance.
     */
    public final TextView cell;

    public PanelOcultoCellClickListener(JuegoPanelOculto panel, TextView cell) {
        this.panel = panel;
        this.cell = cell;
    }

    @Override
    public void onClick(View view) {

        // Once gameEnded is set, taps do nothing, even on cells that are still clickable.
        if (!panel.gameEnded) {

            // answerCells and extraCells keep ids as strings, so the view id is turned into a
            // string for each lookup.
            if (panel.answerCells.contains(String.valueOf(cell.getId()))) {

                cell.setBackgroundColor(Color.RED);

                TextView otherCell;

                int panelId = cell.getId();

                // Every answer cell, including the tapped one, is coloured red.
                for (int l = 0; l < panel.answerCells.size(); l++) {

                    otherCell = panel.findViewById(Integer.parseInt(panel.answerCells.get(l)));
                    otherCell.setBackgroundColor(Color.RED);

                }

                // Every grid cell is made unclickable. Its id is row+1 written before column+1:
                // row 0, column 2 gives 13, and row 9, column 2 gives 103.
                for (int q = 0; q < panel.rowCount; q++) {
                    for (int p = 0; p < panel.columnCount; p++) {

                        otherCell = panel.findViewById(Integer.parseInt(String.valueOf(q + 1) + String.valueOf(p + 1)));
                        otherCell.setClickable(false);
                    }
                }

                // completed false tells finishGame that the game was lost. The selection is reset
                // and the sound played before that call.
                panel.completed = false;
                panel.resetSelection();
                panel.playSound(2);
                JuegoPanelOculto.finishGame(panel);
                // Returns here, so a losing tap is never added to extraCells or counted toward the
                // win.
                return;
            }

            cell.setBackgroundColor(Color.GREEN);
            // The cell is made unclickable before it is added, so the same cell cannot join
            // extraCells twice.
            cell.setClickable(false);
            panel.extraCells.add(String.valueOf(cell.getId()));

            // Every revealed cell is rechecked, not only the tapped one, because the new cell can
            // complete the neighbour count of any revealed cell beside it.
            for (int z = 0; z < panel.extraCells.size(); z++) {

                TextView revealedCell = panel.findViewById(Integer.parseInt(panel.extraCells.get(z)));
                // The cell text must be an integer string, or parseInt throws.
                int shownNumber = Integer.parseInt((String) revealedCell.getText());
                int x, y;

                // Cell ids are the row number followed by the column digit; row 10 gives a three-character id
                if (panel.extraCells.get(z).length() == 3) {
                    // Example: id 104 gives x 10 and y 4, and id 37 gives x 3 and y 7. In both
                    // cases the column is the last single digit.
                    x = 10;
                    y = Integer.parseInt(String.valueOf(panel.extraCells.get(z)
                            .charAt(2)).toString());
                } else {
                    x = Integer.parseInt(String.valueOf(panel.extraCells.get(z)
                            .charAt(0)).toString());
                    y = Integer.parseInt(String.valueOf(panel.extraCells.get(z)
                            .charAt(1)).toString());
                }

                // Count the already revealed cells around this one
                int revealedNeighbours = 0;

                // Each of the eight checks passes a row (x or x ± 1) as the builder's text and a
                // column (y or y ± 1) as the number. Together they cover the two cells beside this
                // one and the three cells above and below it.
                if (ListContainsChecker.appendAndCheck(y - 1, new StringBuilder().append(String.valueOf(x)
                        .toString()), panel.extraCells)) {
                    revealedNeighbours++;
                }
                if (ListContainsChecker.appendAndCheck(y + 1, new StringBuilder().append(String.valueOf(x)
                        .toString()), panel.extraCells)) {
                    revealedNeighbours++;
                }
                if (ListContainsChecker.appendAndCheck(y - 1, new StringBuilder().append(String.valueOf(x - 1).toString()), panel.extraCells)) {
                    revealedNeighbours++;
                }
                if (ListContainsChecker.appendAndCheck(y, new StringBuilder().append(String.valueOf(x - 1).toString()), panel.extraCells)) {
                    revealedNeighbours++;
                }
                if (ListContainsChecker.appendAndCheck(y + 1, new StringBuilder().append(String.valueOf(x - 1).toString()), panel.extraCells)) {
                    revealedNeighbours++;
                }
                if (ListContainsChecker.appendAndCheck(y - 1, new StringBuilder().append(String.valueOf(x + 1).toString()), panel.extraCells)) {
                    revealedNeighbours++;
                }
                if (ListContainsChecker.appendAndCheck(y, new StringBuilder().append(String.valueOf(x + 1).toString()), panel.extraCells)) {
                    revealedNeighbours++;
                }
                if (ListContainsChecker.appendAndCheck(y + 1, new StringBuilder().append(String.valueOf(x + 1).toString()), panel.extraCells)) {
                    revealedNeighbours++;
                }

                // When the revealed neighbours equal the shown number, every neighbour still in
                // answerCells gets a red cross. The first two checks build the id string directly;
                // the other six use the same helper as the count above.
                if (shownNumber == revealedNeighbours) {

                    // An off-grid neighbour, such as column 0, builds an id that no cell uses, so
                    // it fails this test.
                    if (panel.answerCells.contains(new StringBuilder().append(String.valueOf(x).toString()).append(String.valueOf(y - 1).toString()).toString())) {

                        TextView otherCell = panel.findViewById(Integer.parseInt(new StringBuilder().append(String.valueOf(x).toString()).append(String.valueOf(y - 1).toString()).toString()));

                        // Only a cell whose tag is still null gets a new cross.
                        if (otherCell.getTag() == null) {

                            ImageView crossMark = TaggedImageFactory.createTaggedImage(otherCell, false, "tachado", panel, R.drawable.cruz_roja);
                            // The cross takes the cell's layout params, so it is placed where the
                            // cell is inside gamePanel.
                            crossMark.setLayoutParams(otherCell.getLayoutParams());
                            panel.gamePanel.addView(crossMark);

                        }

                    }

                    if (panel.answerCells.contains(new StringBuilder().append(String.valueOf(x).toString()).append(String.valueOf(y + 1).toString()).toString())) {

                        TextView otherCell = panel.findViewById(Integer.parseInt(new StringBuilder().append(String.valueOf(x).toString()).append(String.valueOf(y + 1).toString()).toString()));

                        if (otherCell.getTag() == null) {

                            ImageView crossMark = TaggedImageFactory.createTaggedImage(otherCell, false, "tachado", panel, R.drawable.cruz_roja);
                            crossMark.setLayoutParams(otherCell.getLayoutParams());
                            panel.gamePanel.addView(crossMark);

                        }

                    }
                    if (ListContainsChecker.appendAndCheck(y - 1, new StringBuilder().append(String.valueOf(x - 1).toString()), panel.answerCells)) {

                        TextView otherCell = panel.findViewById(Integer.parseInt(new StringBuilder().append(String.valueOf(x - 1).toString()).append(String.valueOf(y - 1)
                                .toString()).toString()));

                        if (otherCell.getTag() == null) {

                            ImageView crossMark = TaggedImageFactory.createTaggedImage(otherCell, false, "tachado", panel, R.drawable.cruz_roja);
                            crossMark.setLayoutParams(otherCell.getLayoutParams());
                            panel.gamePanel.addView(crossMark);

                        }

                    }
                    if (ListContainsChecker.appendAndCheck(y, new StringBuilder().append(String.valueOf(x - 1).toString()), panel.answerCells)) {

                        TextView otherCell = panel.findViewById(Integer.parseInt(new StringBuilder().append(String.valueOf(x - 1).toString()).append(String.valueOf(y)
                                .toString()).toString()));

                        if (otherCell.getTag() == null) {

                            ImageView crossMark = TaggedImageFactory.createTaggedImage(otherCell, false, "tachado", panel, R.drawable.cruz_roja);
                            crossMark.setLayoutParams(otherCell.getLayoutParams());
                            panel.gamePanel.addView(crossMark);

                        }

                    }
                    if (ListContainsChecker.appendAndCheck(y + 1, new StringBuilder().append(String.valueOf(x - 1).toString()), panel.answerCells)) {

                        TextView otherCell = panel.findViewById(Integer.parseInt(new StringBuilder().append(String.valueOf(x - 1).toString()).append(String.valueOf(y + 1)
                                .toString()).toString()));

                        if (otherCell.getTag() == null) {

                            ImageView crossMark = TaggedImageFactory.createTaggedImage(otherCell, false, "tachado", panel, R.drawable.cruz_roja);
                            crossMark.setLayoutParams(otherCell.getLayoutParams());
                            panel.gamePanel.addView(crossMark);

                        }

                    }
                    if (ListContainsChecker.appendAndCheck(y - 1, new StringBuilder().append(String.valueOf(x + 1).toString()), panel.answerCells)) {

                        TextView otherCell = panel.findViewById(Integer.parseInt(new StringBuilder().append(String.valueOf(x + 1).toString()).append(String.valueOf(y - 1)
                                .toString()).toString()));

                        if (otherCell.getTag() == null) {

                            ImageView crossMark = TaggedImageFactory.createTaggedImage(otherCell, false, "tachado", panel, R.drawable.cruz_roja);
                            crossMark.setLayoutParams(otherCell.getLayoutParams());
                            panel.gamePanel.addView(crossMark);

                        }

                    }
                    if (ListContainsChecker.appendAndCheck(y, new StringBuilder().append(String.valueOf(x + 1).toString()), panel.answerCells)) {

                        TextView otherCell = panel.findViewById(Integer.parseInt(new StringBuilder().append(String.valueOf(x + 1).toString()).append(String.valueOf(y)
                                .toString()).toString()));

                        if (otherCell.getTag() == null) {

                            ImageView crossMark = TaggedImageFactory.createTaggedImage(otherCell, false, "tachado", panel, R.drawable.cruz_roja);
                            crossMark.setLayoutParams(otherCell.getLayoutParams());
                            panel.gamePanel.addView(crossMark);

                        }

                    }
                    if (ListContainsChecker.appendAndCheck(y + 1, new StringBuilder().append(String.valueOf(x + 1).toString()), panel.answerCells)) {

                        TextView otherCell = panel.findViewById(Integer.parseInt(new StringBuilder().append(String.valueOf(x + 1).toString()).append(String.valueOf(y + 1)
                                .toString()).toString()));

                        if (otherCell.getTag() == null) {

                            ImageView crossMark = TaggedImageFactory.createTaggedImage(otherCell, false, "tachado", panel, R.drawable.cruz_roja);
                            crossMark.setLayoutParams(otherCell.getLayoutParams());
                            panel.gamePanel.addView(crossMark);

                        }

                    }

                }
            }

            // Win check. On a 10 × 10 grid with 15 answer cells, the game ends when extraCells
            // reaches 85 entries; until then the method returns here.
            if (panel.extraCells.size() != panel.rowCount * panel.columnCount - panel.answerCells.size()) {
                return;
            }

            // completed true tells finishGame that the game was won.
            panel.completed = true;
            JuegoPanelOculto.finishGame(panel);

        }
    }
}
