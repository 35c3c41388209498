/*
 * An immutable chip value made of text and colour. equals and hashCode compare the same two
 * fields, so Tags work as map keys and in sets.
 */
package telvotia.com.astrologyapp.activities;

/**
 * A filter chip: its text and colour. Equal when both match.
 */
public class Tag {
    private final String text;
    private final int color;

    public Tag(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Tag)) return false;
        Tag tag = (Tag) o;
        return color == tag.color && (text == null ? tag.text == null : text.equals(tag.text));
    }

    @Override
    public int hashCode() {
        // Null text hashes as 0: a Tag with null text and colour 5 hashes to 5, which fits equals
        // treating two null texts as equal.
        return 31 * (text != null ? text.hashCode() : 0) + color;
    }
}
