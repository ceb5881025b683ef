/*
 * Holds one process-wide angle and passes each new value to every transformer in the registry,
 * while a visibility tracker starts or pauses a view updater. init must run before start or stop,
 * since both use the tracker it creates.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.startapp.android.publish.ads.banner.banner3d.Banner3DSize;

public final class TiltSensorManager implements AngleReceiver, VisibilityTracker.Listener {
    public static TiltSensorManager instance;
    public AngleTracker tracker;
    public TransformerRegistry registry;
    public float angle;

    /**
     * Lazily creates the shared instance on the first call; later calls return that same object.
     */
    public static TiltSensorManager getInstance() {
        if (instance == null) {
            instance = new TiltSensorManager(new Banner3DSize(), new TrackerFactory());
        }

        return instance;
    }

    public TiltSensorManager(Banner3DSize size, TrackerFactory trackerFactory) {
        this.angle = 0.0F;
    }

    public final void init(Context context) {
        this.tracker = new AngleTracker(new Handler(), context, new OrientationProvider(), this);
    }

    public final void start() {
        VisibilityTracker.getInstance().setListener(this);
        VisibilityTracker.getInstance().start();
        // The updater starts at once only when already visible; afterwards onVisibilityChanged
        // starts or pauses it.
        if (VisibilityTracker.getInstance().isVisible()) {
            ViewUpdater.getInstance().start();
        }

        this.tracker.start();
    }

    public final void stop() {
        ViewUpdater.getInstance().stop();
        VisibilityTracker.getInstance().stop();
        this.tracker.stop();
    }

    public final float getAngle() {
        return this.angle;
    }

    @Override
    public final void setAngle(float angle) {
        this.angle = angle;
        // The registry is fetched on the first angle and cached for later calls.
        if (this.registry == null) {
            this.registry = TransformerRegistry.getInstance();
        }

        for (Transformer transformer : this.registry.getTransformers()) {
            transformer.getAngleReceiver().onAngleChanged(angle);
        }

    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // Hidden pauses the updater rather than stopping it; only stop() stops it.
        if (visible) {
            ViewUpdater.getInstance().start();
            return;
        }
        ViewUpdater.getInstance().pause();

    }
}
