package app.callbacks;

import android.view.View;
import android.widget.RelativeLayout;

import evdavik.pasatiempos.JuegoTorresActivity;

//  ClickListener for drop cells (selected tower destinations).
public class TorresTileDropListener implements View.OnClickListener {
    public final JuegoTorresActivity activity;

    @Override
    public void onClick(View v) {
        // Cell views are tagged with their cell name, and towers with "torre" plus the name of the
        // cell they occupy.
        String cellName = (String) v.getTag();
        // If the game isn't ended, a tower is selected, and the cell is highlighted
        if (!activity.gameEnded && activity.selectedTower != null && activity.highlightedCells.contains(cellName)) {
            // Update the selected tower's position in the UI
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.selectedTower.getLayoutParams();
            // The tower moves to the cell's current x and y, set as its top and left margins.
            layoutParams.setMargins((int) v.getX() + JuegoTorresActivity.towerMargin, (int) v.getY(), 0, 0);
            activity.selectedTower.setLayoutParams(layoutParams);

            // Find the selected tower's index by its current tag
            String oldTag = (String) activity.selectedTower.getTag();
            // The old tag is looked up, so tags must stay unique and match the entries in
            // occupiedTowers.
            int cellIndex = activity.occupiedTowers.indexOf(oldTag);

            // Update position in the data structure and tag
            activity.occupiedTowers.set(cellIndex, "torre" + cellName);
            activity.selectedTower.setTag("torre" + cellName);

            // Deselect the tower and clear highlighted cells
            activity.selectedTower.setSelected(false);
            activity.selectedTower = null;
            activity.clearHighlights();

            // Check if the game has ended, i.e., if all cells in the center of the board are occupied
            boolean allCenterCellsOccupied = activity.occupiedTowers.contains("torre44") &&
                    activity.occupiedTowers.contains("torre45") &&
                    activity.occupiedTowers.contains("torre54") &&
                    activity.occupiedTowers.contains("torre55");

            // If the game has ended, display final screen and stop timer
            if (allCenterCellsOccupied) {
                activity.gameEnded = true;
                // The timer is cancelled so TorresEndCallback cannot report a loss after the win.
                activity.secondTimer.cancel();
                JuegoTorresActivity.showGameOver(activity, true);
            }
        }
    }

    public TorresTileDropListener(JuegoTorresActivity activity) {
        this.activity = activity;
    }
}
