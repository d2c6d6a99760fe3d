package app.ui;

/**
 * The snapshot coordinator under the name KeyedLoader and PrizeLoader use.
 */
public class GameRepository extends SnapshotOpener {
}
