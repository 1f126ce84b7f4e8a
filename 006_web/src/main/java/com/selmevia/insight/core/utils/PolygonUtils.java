package com.selmevia.insight.core.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Polygon helpers for annotation shapes.
 */
public final class PolygonUtils {

    private PolygonUtils() {
    }

    /**
     * Simplifies each polygon (a list of x,y points) with the Douglas-Peucker method: points
     * closer than tolerance to the line kept between their neighbours are dropped. The first and
     * last points always stay; a tolerance of 0 or less keeps every point.
     */
    public static List<List<double[]>> simplify(List<List<double[]>> polygons, double tolerance) {
        List<List<double[]>> simplified = new ArrayList<List<double[]>>();
        for (List<double[]> polygon : polygons) {
            if (polygon.size() < 3 || tolerance <= 0d) {
                simplified.add(new ArrayList<double[]>(polygon));
                continue;
            }
            boolean[] keep = new boolean[polygon.size()];
            keep[0] = true;
            keep[polygon.size() - 1] = true;
            mark(polygon, 0, polygon.size() - 1, tolerance, keep);
            List<double[]> kept = new ArrayList<double[]>();
            for (int i = 0; i < polygon.size(); i++) {
                if (keep[i]) {
                    kept.add(polygon.get(i));
                }
            }
            simplified.add(kept);
        }
        return simplified;
    }

    private static void mark(List<double[]> points, int first, int last, double tolerance, boolean[] keep) {
        double farthest = -1d;
        int index = -1;
        for (int i = first + 1; i < last; i++) {
            double distance = distance(points.get(i), points.get(first), points.get(last));
            if (distance > farthest) {
                farthest = distance;
                index = i;
            }
        }
        if (index >= 0 && farthest > tolerance) {
            keep[index] = true;
            mark(points, first, index, tolerance, keep);
            mark(points, index, last, tolerance, keep);
        }
    }

    /** Distance of p from the segment a-b (from a itself when a and b coincide). */
    private static double distance(double[] p, double[] a, double[] b) {
        double dx = b[0] - a[0];
        double dy = b[1] - a[1];
        double lengthSquared = dx * dx + dy * dy;
        if (lengthSquared == 0d) {
            return Math.hypot(p[0] - a[0], p[1] - a[1]);
        }
        double t = Math.max(0d, Math.min(1d, ((p[0] - a[0]) * dx + (p[1] - a[1]) * dy) / lengthSquared));
        return Math.hypot(p[0] - (a[0] + t * dx), p[1] - (a[1] + t * dy));
    }
}
