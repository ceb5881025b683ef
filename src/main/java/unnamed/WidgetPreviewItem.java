package unnamed;

/** One widget in the widget gallery: its preview, its name and the background drawn under the preview. */
public class WidgetPreviewItem {
    public int widgetPreview;
    public String name;
    public int backgroundPreview;

    public WidgetPreviewItem(int widgetPreview, String name, int backgroundPreview) {
        this.widgetPreview = widgetPreview;
        this.name = name;
        this.backgroundPreview = backgroundPreview;
    }
}
