package unnamed;

/**
 * What both chart axes have: b is setDrawAxisLine, c is setDrawGridLines. The chart draws no axis
 * (NowFragment switches both off), so the flags are only kept.
 */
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
