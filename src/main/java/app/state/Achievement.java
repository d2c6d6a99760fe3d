/*
 * Plain holder for one achievement's key, display text and unlocked flag; all its fields are
 * public and can be changed.
 */
package app.state;

/**
 * One achievement of a game: id is the key stored in puntuaciones ("logro_..."), description the
 * text shown, unlocked whether its row was found.
 */
public class Achievement {
    public String id;
    public String description;
    public boolean unlocked;

    public Achievement(String id, String description, boolean unlocked) {
        this.id = id;
        this.description = description;
        this.unlocked = unlocked;
    }
}
