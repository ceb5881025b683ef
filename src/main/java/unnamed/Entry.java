package unnamed;

/**
 * One point of a chart line, with the object it stands for.
 */
public class Entry {
    public final float x;
    public final float y;
    public final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }
}
