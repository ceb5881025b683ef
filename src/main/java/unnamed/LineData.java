package unnamed;

import java.util.List;

/**
 * The lines of a LineChart. b() counts them, a(int) gets one, a(boolean) turns value labels on or
 * off. j() tells it a set's values changed; nothing is cached from them, so it has nothing to redo.
 */
public class LineData {
    public final List<ILineDataSet> dataSets;
    public boolean drawValues = true;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public int b() {
        return dataSets.size();
    }

    public ILineDataSet a(int index) {
        return dataSets.get(index);
    }

    public void j() {
    }

    public void a(boolean drawValues) {
        this.drawValues = drawValues;
    }
}
