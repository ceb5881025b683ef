package unnamed;

import java.util.List;

/** Stand-in for MPAndroidChart's LineData: the lines of a LineChart. */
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
