package unnamed;

/** Stand-in for MPAndroidChart's Entry: a point of a line, with the object it stands for. */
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
