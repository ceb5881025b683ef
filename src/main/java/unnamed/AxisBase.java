package unnamed;

/** Stand-in for MPAndroidChart's AxisBase: b is setDrawAxisLine, c is setDrawGridLines. */
public class AxisBase extends ComponentBase {
    public boolean drawAxisLine = true;
    public boolean drawGridLines = true;

    public void b(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void c(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }
}
