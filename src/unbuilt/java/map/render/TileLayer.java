package map.render;

import java.util.ArrayList;

import km.i_2;

import tm.g_2;
import tm.k_2;

public class TileLayer extends mm.c_2 implements lm.c_2 {

    public final ArrayList<km.c_2> points;

    public final class TileListener extends tm.a_2 {

        public int lastX = -1;

        public int lastY = -1;

        public int lastZoom = -1;

        @Override
        public synchronized void c(final g_2 tile) {
            final km.f_2 position = tile.w;
            final int zoom = 1 << position.g;
            final int tileX = (int) (position.a * zoom);
            final int tileY = (int) (position.b * zoom);
            if (tileX != this.lastX || tileY != this.lastY || zoom != this.lastZoom) {
                TileLayer.this.worker.f(100L);
                this.lastX = tileX;
                this.lastY = tileY;
                this.lastZoom = zoom;
            }
            final TileTask task = (TileTask) TileLayer.this.worker.e();
            if (task == null) return;
            c.a(task.tile); // take over the position and buckets of the finished task
            d.h(task.tileData.c);
            d();
        }
    }

    public static final class TileTask {

        public final vm.k_2 tileData;
        public final km.f_2 tile;

        public TileTask() {
            this.tileData = new vm.k_2();
            this.tile = new km.f_2();
        }
    }

    public final class TileBuilder extends fn.c_2 {

        public final gn.a_2 clipper;
        public double[] projected = new double[2];
        public float[] lineBuffer = new float[0];
        public int pointCount;

        public TileBuilder(sm.d_2 mapLayer) {
            super(mapLayer, 0L, new TileTask(), new TileTask());
            // keep scaled coordinates within 32767
            final int maxXy = (int) (32767.0f / k_2.e);
            this.clipper = new gn.a_2(-maxXy, -maxXy, maxXy, maxXy);
        }

        @Override
        public void b(Object buffer) {
            ((TileTask) buffer).tileData.e();
        }

        @Override
        public boolean c(Object buffer) {
            final TileTask task = (TileTask) buffer;
            int size = this.pointCount;
            if (TileLayer.this.dirty) {
                synchronized (TileLayer.this.points) {
                    TileLayer.this.dirty = false;
                    size = this.pointCount = TileLayer.this.points.size();
                    final ArrayList<km.c_2> src = TileLayer.this.points;
                    double[] dest = projected;
                    if (size * 2 >= dest.length) {
                        projected = new double[size * 2];
                        dest = projected;
                        lineBuffer = new float[size * 2];
                    }
                    // project to normalized Mercator coordinates
                    for (int i = 0; i < size; ++i) {
                        final km.c_2 geoPoint = src.get(i);
                        dest[i * 2 + 0] = (180.0 + geoPoint.c / 1E6) / 360.0;
                        final double sinLatitude = Math.sin(geoPoint.b / 1E6 * 0.017453292519943295d);
                        dest[i * 2 + 1] = 0.5 - Math.log((1.0 + sinLatitude) / (1.0 - sinLatitude)) / 12.566370614359172d;
                    }
                }
            }
            if (size == 0) {
                if (task.tileData.c != null) {
                    task.tileData.e();
                    a.n();
                }
                return true;
            }

            vm.f_2 tileDataLayer;
            if (TileLayer.this.settings.m == 0 && TileLayer.this.settings.p == null) {
                tileDataLayer = (vm.f_2) task.tileData.g(0, 0);
            } else {
                tileDataLayer = (vm.g_2) task.tileData.g(0, 1);
            }

            tileDataLayer.l = TileLayer.this.settings;

            if (!TileLayer.this.settings.i && TileLayer.this.settings.j > 1.0) {
                tileDataLayer.m = (float) Math.pow(TileLayer.this.settings.j, Math.max(Math.log(task.tile.c) / Math.log(2.0) - 12.0, 0.0));
            }
            a.g(task.tile);
            final km.f_2 position = task.tile;
            final int zoom = position.g;
            final double scale = position.c = 1 << zoom;
            final double xo = position.a;
            final double yo = position.b;
            final int tileSize = i_2.e;
            final double pixelScale = tileSize * scale;
            // half the map width in pixels at this zoom
            final int halfWidth = tileSize << zoom - 1;
            int x = (int) ((projected[0] - xo) * pixelScale);
            int y = (int) ((projected[1] - yo) * pixelScale);
            // wrap x across the antimeridian, flip records the direction
            int flip;
            if (x > halfWidth) {
                x -= halfWidth * 2;
                flip = -1;
            } else if (x < -halfWidth) {
                x += halfWidth * 2;
                flip = 1;
            } else {
                flip = 0;
            }

            final gn.a_2 clipper = this.clipper;
            float x1 = x;
            float y1 = y;
            clipper.c(x1, y1);

            final float[] coord = lineBuffer;
            coord[0] = x1;
            coord[1] = y1;
            int xp = 2;

            final float minDist = 3.0f;
            float[] rect = null;
            for (int i = 2, end = size * 2; i < end; i += 2) {
                int x2 = (int) ((projected[i + 0] - xo) * pixelScale);
                int y2 = (int) ((projected[i + 1] - yo) * pixelScale);
                int flipDirection;
                if (x2 > halfWidth) {
                    x2 -= halfWidth * 2;
                    flipDirection = -1;
                } else if (x2 < -halfWidth) {
                    x2 += halfWidth * 2;
                    flipDirection = 1;
                } else {
                    flipDirection = 0;
                }
                if (flip != flipDirection) {
                    if (xp > 2) tileDataLayer.h(coord, xp, false);
                    clipper.c((float) x2, (float) y2);
                    coord[0] = x2;
                    coord[1] = y2;
                    x1 = x2;
                    y1 = y2;
                    flip = flipDirection;
                } else {
                    final int outcode = clipper.b((float) x2, (float) y2);
                    if (outcode == 0) {
                        final float dx = x2 - x1;
                        final float dy = y2 - y1;
                        // skip points too close to the last added one
                        if (xp != 0 && !(dx < -minDist || dx > minDist || dy < -minDist || dy > minDist)) {
                            continue;
                        }
                        coord[xp++] = x2;
                        coord[xp++] = y2;
                        x1 = x2;
                        y1 = y2;
                        continue;
                    }
                    if (xp > 2) tileDataLayer.h(coord, xp, false);
                    if (outcode == -1) {
                        if (rect == null) {
                            rect = new float[4];
                        }
                        rect[0] = clipper.h;
                        rect[1] = clipper.i;
                        rect[2] = clipper.j;
                        rect[3] = clipper.k;
                        tileDataLayer.h(rect, 4, false);
                        x1 = x2;
                        y1 = y2;
                    }
                    if (clipper.e != 0) {
                        xp = 0;
                        continue;
                    }
                    coord[0] = x1;
                    coord[1] = y1;
                }
                xp = 2;
            }
            if (xp > 2) tileDataLayer.h(coord, xp, false);
            a.n();
            return true;
        }
    }

    public TileLayer(sm.d_2 mapLayer, int color, float width) {
        super(mapLayer);
        this.settings = new zm.d_2(color, width, 1);
        this.points = new ArrayList<>();
        this.d = new TileListener();
        this.worker = new TileBuilder(mapLayer);
    }

    @Override
    public boolean c(lm.b_2 bigMessage, lm.d_2 mapWidget) {
        return false;
    }

    public void k(km.c_2 geoPoint) {
        synchronized (this.points) {
            this.points.add(geoPoint);
        }
        this.worker.f(10L);
        this.dirty = true;
    }

    public final TileBuilder worker;

    public zm.d_2 settings;

    public boolean dirty;
}
