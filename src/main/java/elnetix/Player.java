/*
 * The RPG character: a name and a class, starting at level 1 with no experience.
 */
package elnetix;

class Player {

    private String name;
    private String characterClass;
    private int level;
    private int experience;

    /** A cancelled dialog gives null; the character is then left as it was. */
    void createCharacter(String name, String characterClass) {
        if (name == null || characterClass == null) {
            return;
        }
        this.name = name;
        this.characterClass = characterClass;
        level = 1;
        experience = 0;
    }

    String getStats() {
        if (name == null) {
            return "No character created yet.";
        }
        return "Name: " + name + "\nClass: " + characterClass + "\nLevel: " + level + "\nExperience: " + experience;
    }
}
