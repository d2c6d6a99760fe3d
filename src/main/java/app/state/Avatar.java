/*
 * Plain mutable record for an avatar: its name, the body part it fits, a rank and unlocked/active
 * flags, with each BodyPart holding a lowercase label.
 */
package app.state;

public class Avatar {
    public String name;
    public BodyPart part;

    public int rank;
    public boolean unlocked;
    public boolean active;

    public enum BodyPart {
        CABEZA("cabeza"),
        OJOS("ojos"),
        BOCA("boca"),
        CUERPO("cuerpo");

        public String label;

        BodyPart(String label) {
            this.label = label;
        }
    }
}
